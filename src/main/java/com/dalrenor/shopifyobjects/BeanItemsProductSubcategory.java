/*
 * Holds one product inside a subcategory: the parent subcategory ID, the product's own ID, a
 * picture, a name and a price, all kept as Strings. It also keeps three image lists for sources,
 * names and IDs. BeanItemsMain keeps a list of these in its innerBean field.
 */
package com.dalrenor.shopifyobjects;

import java.util.ArrayList;

public class BeanItemsProductSubcategory {

    /**
     * The three image lists are separate, and nothing here makes them the same length, so reading
     * them together by index needs a size check on each.
     */
    ArrayList<String> Images = new ArrayList<>();
    ArrayList<String> ImagesName = new ArrayList<>();
    ArrayList<String> ImagesID = new ArrayList<>();
    String Id;
    String Picture;
    String Name;
    String SubCatIdId;
    /**
     * The price is kept as text, so sorting or summing must parse it, and a non-numeric value
     * fails at that parse, not here.
     */
    String price;


    /**
     * subCatIdId comes before id, and both are Strings, so mixing them up still compiles. The
     * lists are stored without copying.
     */
    public BeanItemsProductSubcategory(String subCatIdId, String id, String picture, String name, String price, ArrayList<String> images, ArrayList<String> imagesName, ArrayList<String> imagesID) {
        SubCatIdId = subCatIdId;
        Id = id;
        Picture = picture;
        Name = name;
        this.price = price;
        Images = images;
        ImagesName = imagesName;
        ImagesID = imagesID;
    }


    public String getSubCatIdId() {
        return SubCatIdId;
    }

    public void setSubCatIdId(String subCatIdId) {
        SubCatIdId = subCatIdId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ArrayList<String> getImagesName() {
        return ImagesName;
    }

    public void setImagesName(ArrayList<String> imagesName) {
        ImagesName = imagesName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


    public ArrayList<String> getImages() {
        return Images;
    }

    public void setImages(ArrayList<String> images) {
        Images = images;
    }

    public ArrayList<String> getImagesID() {
        return ImagesID;
    }

    public void setImagesID(ArrayList<String> imagesID) {
        ImagesID = imagesID;
    }
}
