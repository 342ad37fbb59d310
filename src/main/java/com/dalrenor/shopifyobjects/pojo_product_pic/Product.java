/*
 * Gson data holder for one product record with its pictures. The JSON carries most values twice,
 * under a numeric key from "0" to "15" and under a named key, and each lands in its own field with
 * no link between them. Every value is kept as received: text fields stay strings, two fields take
 * whatever JSON type arrives, and pics holds the nested list of Pic records from this same
 * package. The class has only the default constructor and plain accessors, so any checks or
 * conversions belong to callers.
 */
package com.dalrenor.shopifyobjects.pojo_product_pic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    /**
     * Key "0" pairs with id below; the pattern repeats for each number up to "15", each numeric
     * field sitting just before its named partner.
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
    @SerializedName("product_code")
    @Expose
    private String productCode;
    @SerializedName("2")
    @Expose
    private String _2;
    @SerializedName("product_sku")
    @Expose
    private String productSku;
    @SerializedName("3")
    @Expose
    private String _3;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("4")
    @Expose
    private String _4;
    @SerializedName("product_description")
    @Expose
    private String productDescription;
    @SerializedName("5")
    @Expose
    private String _5;
    @SerializedName("product_category")
    @Expose
    private String productCategory;
    @SerializedName("6")
    @Expose
    private String _6;
    @SerializedName("product_sub_category")
    @Expose
    private String productSubCategory;
    @SerializedName("7")
    @Expose
    private String _7;
    @SerializedName("product_type")
    @Expose
    private String productType;
    @SerializedName("8")
    @Expose
    private String _8;
    @SerializedName("product_image")
    @Expose
    private String productImage;
    @SerializedName("9")
    @Expose
    private String _9;
    /**
     * Price stays a string; callers must parse it before doing arithmetic, and a JSON number under
     * this key is read as its text.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("10")
    @Expose
    private String _10;
    /**
     * Quantity is a string too, so the same parsing rule as the price applies.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value itself: a string, a Double
     * for any number, a Boolean, a map, a list or null.
     */
    @SerializedName("11")
    @Expose
    private Object _11;
    /**
     * Same open typing as key "11", so callers must check the runtime type before casting the
     * value from getProductPosition.
     */
    @SerializedName("product_position")
    @Expose
    private Object productPosition;
    @SerializedName("12")
    @Expose
    private String _12;
    @SerializedName("update_time")
    @Expose
    private String updateTime;
    @SerializedName("13")
    @Expose
    private String _13;
    @SerializedName("created_time")
    @Expose
    private String createdTime;
    @SerializedName("14")
    @Expose
    private String _14;
    /**
     * Status is kept as raw text; no value is checked against any set of states here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("15")
    @Expose
    private String _15;
    /**
     * The flag arrives as text, not a boolean, so callers compare strings to read it.
     */
    @SerializedName("hasoption")
    @Expose
    private String hasoption;
    /**
     * Unlike the fields above, value has no numeric twin key.
     */
    @SerializedName("value")
    @Expose
    private String value;
    /**
     * Stays null when the JSON has no "pics" key, so callers must check getPics for null before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("pics")
    @Expose
    private List<Pic> pics = null;

    public String get0() {
        return _0;
    }

    public void set0(String _0) {
        this._0 = _0;
    }

    /**
     * Returns the named-key id; get0 returns the separately stored key "0" value.
     */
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

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String get2() {
        return _2;
    }

    public void set2(String _2) {
        this._2 = _2;
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public String get3() {
        return _3;
    }

    public void set3(String _3) {
        this._3 = _3;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String get4() {
        return _4;
    }

    public void set4(String _4) {
        this._4 = _4;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String get5() {
        return _5;
    }

    public void set5(String _5) {
        this._5 = _5;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String get6() {
        return _6;
    }

    public void set6(String _6) {
        this._6 = _6;
    }

    public String getProductSubCategory() {
        return productSubCategory;
    }

    public void setProductSubCategory(String productSubCategory) {
        this.productSubCategory = productSubCategory;
    }

    public String get7() {
        return _7;
    }

    public void set7(String _7) {
        this._7 = _7;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String get8() {
        return _8;
    }

    public void set8(String _8) {
        this._8 = _8;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String get9() {
        return _9;
    }

    public void set9(String _9) {
        this._9 = _9;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String get10() {
        return _10;
    }

    public void set10(String _10) {
        this._10 = _10;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns whatever object Gson built for key "11"; for example a JSON 3 comes back as the
     * Double 3.0.
     */
    public Object get11() {
        return _11;
    }

    public void set11(Object _11) {
        this._11 = _11;
    }

    /**
     * Callers must test the returned object's type, as this may return a String, Double, map, list
     * or null.
     */
    public Object getProductPosition() {
        return productPosition;
    }

    public void setProductPosition(Object productPosition) {
        this.productPosition = productPosition;
    }

    public String get12() {
        return _12;
    }

    public void set12(String _12) {
        this._12 = _12;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String get13() {
        return _13;
    }

    public void set13(String _13) {
        this._13 = _13;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String get14() {
        return _14;
    }

    public void set14(String _14) {
        this._14 = _14;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String get15() {
        return _15;
    }

    public void set15(String _15) {
        this._15 = _15;
    }

    /**
     * Returns the raw text; comparing it to a particular value is up to the caller.
     */
    public String getHasoption() {
        return hasoption;
    }

    public void setHasoption(String hasoption) {
        this.hasoption = hasoption;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Pic> getPics() {
        return pics;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show through getPics.
     */
    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

}
