/*
 * Gson reads one custom subcategory with the same keys as a catalogue subcategory; absent keys,
 * product included, stay null.
 */
package com.dalrenor.shopifyobjects.pojo_services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a custom subcategory; categoryId picks the design screen of its products.
 */
public class Subcategory {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sub_image")
    @Expose
    private String subImage;
    @SerializedName("sub_name")
    @Expose
    private String subName;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    /**
     * Product here resolves to the pojo_services type of the same package, not the catalogue
     * Product, since no import names another.
     */
    @SerializedName("product")
    @Expose
    private List<Product> product = null;

    public String getId() {
        return id;
    }

    public String getSubImage() {
        return subImage;
    }

    public String getSubName() {
        return subName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<Product> getProduct() {
        return product;
    }
}
