/*
 * Of a custom category Gson reads only the subcategory array; other keys are skipped and a missing
 * array stays null.
 */
package com.dalrenor.shopifyobjects.pojo_services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a custom category.
 */
public class Category {

    @SerializedName("subcategory")
    @Expose
    private List<Subcategory> subcategory = null;

    public List<Subcategory> getSubcategory() {
        return subcategory;
    }
}
