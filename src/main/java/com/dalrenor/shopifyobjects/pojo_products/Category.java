/*
 * Gson maps one category object onto these fields by their @SerializedName keys, and each getter
 * returns the field as parsed, so a key missing from the reply reads as null, lists included.
 */
package com.dalrenor.shopifyobjects.pojo_products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a product category. hasimage is the text "true" when categoryimageoffer holds an
 * offer.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as text, not a boolean; compare it as a string, for example
     * "true".equals(getHasimage()), since it may be null.
     */
    @SerializedName("hasimage")
    @Expose
    private String hasimage;
    @SerializedName("categoryimageoffer")
    @Expose
    private List<Categoryimageoffer> categoryimageoffer = null;
    @SerializedName("subcategory")
    @Expose
    private List<Subcategory> subcategory = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHasimage() {
        return hasimage;
    }

    public List<Categoryimageoffer> getCategoryimageoffer() {
        return categoryimageoffer;
    }

    public List<Subcategory> getSubcategory() {
        return subcategory;
    }
}
