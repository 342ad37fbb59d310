package com.dalrenor.shopifyobjects;

import android.graphics.Bitmap;

/**
 * One row of tblCartnew as the cart shows it: a "Product" row keeps its picture URL, any other
 * row its decoded picture.
 */
public class BeanCart {

    int Id;
    String Type;
    Bitmap Picture;
    String Quantity;
    String Amount;
    String PictureUrl;

    public BeanCart(int id, String type, Bitmap picture, String quantity, String amount, String pictureUrl) {
        Id = id;
        Type = type;
        Picture = picture;
        Quantity = quantity;
        Amount = amount;
        PictureUrl = pictureUrl;
    }

    public int getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public Bitmap getPicture() {
        return Picture;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getAmount() {
        return Amount;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }
}
