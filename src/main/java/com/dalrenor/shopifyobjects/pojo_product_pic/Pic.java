/*
 * Gson data holder for one product picture record; each value comes under a numeric JSON key and a
 * named key, and the two are read into separate fields that nothing keeps in step. @Expose marks
 * every field, so all of them are read and written even when Gson is built to skip fields lacking
 * that annotation.
 */
package com.dalrenor.shopifyobjects.pojo_product_pic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pic {

    /**
     * Filled from key "0"; it and id are independent, so setting one leaves the other unchanged.
     */
    @SerializedName("0")
    @Expose
    private String _0;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("1")
    @Expose
    private String _1;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("2")
    @Expose
    private String _2;
    /**
     * Holds the thumbnail value exactly as received; it is not checked or resolved here.
     */
    @SerializedName("product_thumb_image")
    @Expose
    private String productThumbImage;
    @SerializedName("3")
    @Expose
    private String _3;
    @SerializedName("image_title")
    @Expose
    private String imageTitle;

    public String get0() {
        return _0;
    }

    public void set0(String _0) {
        this._0 = _0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String get1() {
        return _1;
    }

    public void set1(String _1) {
        this._1 = _1;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String get2() {
        return _2;
    }

    public void set2(String _2) {
        this._2 = _2;
    }

    public String getProductThumbImage() {
        return productThumbImage;
    }

    public void setProductThumbImage(String productThumbImage) {
        this.productThumbImage = productThumbImage;
    }

    public String get3() {
        return _3;
    }

    public void set3(String _3) {
        this._3 = _3;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }
}
