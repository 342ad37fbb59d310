package com.dalrenor.shopifyobjects;

/**
 * A customizable product: picture is its grid thumbnail (product_image), image the cover that the
 * design screen lays over the photo (custom_case_image), radius the corner curve of that photo.
 */
public class BeanItemsProductCustom {

    String SubCatIdId;
    String Id;
    String Picture;
    String Name;
    String price;
    String Image;
    String Radius;

    public BeanItemsProductCustom(String subCatIdId, String id, String picture, String name, String price, String image, String radius) {
        SubCatIdId = subCatIdId;
        Id = id;
        Picture = picture;
        Name = name;
        this.price = price;
        Image = image;
        Radius = radius;
    }

    public String getSubCatIdId() {
        return SubCatIdId;
    }

    public String getId() {
        return Id;
    }

    public String getPicture() {
        return Picture;
    }

    public String getName() {
        return Name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return Image;
    }

    public String getRadius() {
        return Radius;
    }
}
