package com.dalrenor.shopifyobjects.pojo_product_pic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the reply that carries a product with its pictures.
 */
public class ProductPicture {

    @SerializedName("product")
    @Expose
    private List<Product> product = null;

    public List<Product> getProduct() {
        return product;
    }
}
