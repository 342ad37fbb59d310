/*
 * Gson data holder for one product that can also be passed between Android components as a
 * Parcelable. Gson fills the fields from JSON, where most values arrive under both a numeric key
 * and a named key; writeToParcel then flattens 31 string fields in a fixed order and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two Object fields
 * and the pics list are not written, so a copy rebuilt from a parcel has all three null. The class
 * declares only the Parcel constructor, so no no-arg constructor exists.
 */
package com.dalrenor.shopifyobjects.pojo_products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product implements Parcelable
{

    /**
     * Key "0" pairs with id, and so on up to "15"; each pair is stored apart and travels
     * separately through the parcel.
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
     * Price is a string here and in the parcel; callers parse it before arithmetic.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("10")
    @Expose
    private String _10;
    /**
     * Quantity is a string as well; parse it before comparing amounts.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    /**
     * Object-typed, so Gson stores whatever JSON type arrives; this field and productPosition are
     * left out of the parcel.
     */
    @SerializedName("11")
    @Expose
    private Object _11;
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
     * Status is raw text, passed through the parcel unchanged.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("15")
    @Expose
    private String _15;
    @SerializedName("hasoption")
    @Expose
    private String hasoption;
    @SerializedName("value")
    @Expose
    private String value;
    /**
     * Holds this package's Pic records from JSON; it is not parcelled, so it is null in any copy
     * rebuilt by CREATOR.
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
     * Returns whatever object Gson built, for example a Double 3.0 for a JSON 3; it is null after
     * unparcelling.
     */
    public Object get11() {
        return _11;
    }

    public void set11(Object _11) {
        this._11 = _11;
    }

    /**
     * Callers test the runtime type before casting; null after unparcelling.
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

    /**
     * Returns the list set by Gson or setPics; after unparcelling it is null.
     */
    public List<Pic> getPics() {
        return pics;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    /**
     * Reads the 31 strings in exactly the order writeToParcel wrote them; a read out of step
     * shifts every later field, and _11, productPosition and pics are left null.
     */
    protected Product(Parcel in)
    {
        // Position 1 of 31; null strings written by writeString come back as null here.
        this._0= in.readString();
        this.id = in.readString();
        this._1 = in.readString();
        this.productCode = in.readString();
        this._2 = in.readString();
        this.productSku = in.readString();
        this._3 = in.readString();
        this.productName = in.readString();
        this._4 = in.readString();
        this.productDescription = in.readString();
        this._5 = in.readString();
        this.productCategory = in.readString();
        this._6 = in.readString();
        this.productSubCategory = in.readString();
        this._7 = in.readString();
        this.productType = in.readString();
        this._8 = in.readString();
        this.productImage = in.readString();
        this._9 = in.readString();
        this.productPrice = in.readString();
        this._10 = in.readString();
        // Position 22; the next read is position 23, _12, because _11 and productPosition are
        // skipped on both sides.
        this.quantity = in.readString();
        this._12 = in.readString();
        this.updateTime = in.readString();
        this._13 = in.readString();
        this.createdTime = in.readString();
        this._14 = in.readString();
        this.status = in.readString();
        this._15 = in.readString();
        this.hasoption = in.readString();
        // Position 31, the last value; nothing follows it in the parcel.
        this.value = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a Product from a parcel,
     * so renaming it breaks unparcelling.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        // Returns an array of the given size with every slot null, used when a parcel holds an
        // array of products.
        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };


    /**
     * Zero means the flattened content carries no file descriptors, which holds since only strings
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 31 strings; the flags argument changes nothing. Any field added here needs a read at
     * the same position in the Parcel constructor: for example, a write inserted after productName
     * with no matching read makes _4 receive the new value and productDescription receive _4's.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Position 1; writeString accepts null, so unset fields need no guard.
        parcel.writeString(this._0);
        parcel.writeString(this.id);
        parcel.writeString(this._1 );
        parcel.writeString(this.productCode);
        parcel.writeString(this._2 );
        parcel.writeString(this.productSku );
        parcel.writeString(this._3 );
        parcel.writeString(this.productName );
        parcel.writeString(this._4 );
        parcel.writeString(this.productDescription );
        parcel.writeString(this._5 );
        parcel.writeString(this.productCategory );
        parcel.writeString(this._6 );
        parcel.writeString(this.productSubCategory );
        parcel.writeString(this._7 );
        parcel.writeString(this.productType );
        parcel.writeString(this._8 );
        parcel.writeString(this.productImage );
        parcel.writeString(this._9 );
        parcel.writeString(this.productPrice );
        parcel.writeString(this._10 );
        // Position 22; _11 and productPosition are skipped between here and _12.
        parcel.writeString(this.quantity );
        parcel.writeString(this._12 );
        parcel.writeString(this.updateTime );
        parcel.writeString(this._13 );
        parcel.writeString(this.createdTime );
        parcel.writeString(this._14 );
        parcel.writeString(this.status );
        parcel.writeString(this._15 );
        parcel.writeString(this.hasoption );
        // Position 31; pics follows in no position, so the list never enters the parcel.
        parcel.writeString(this.value );

    }
}
