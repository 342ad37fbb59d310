/*
 * Top of the product catalogue reply: Gson fills category from the JSON "category" array and
 * leaves it null when that key is absent.
 */
package com.dalrenor.shopifyobjects.pojo_products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the product catalogue reply.
 */
public class AllProducts {

    @SerializedName("category")
    @Expose
    private List<Category> category = null;

    public List<Category> getCategory() {
        return category;
    }
}
