/*
 * Holds one product record as strings: Gson fills it from JSON, and Android carries it between
 * components through a Parcel. The JSON has ten numeric keys, "0" to "9", interleaved with ten
 * named keys, so the class has twenty string fields and no conversion or validation. The Parcel
 * constructor and writeToParcel handle the same twenty strings in the same order, and that shared
 * order is what lets a written Product be rebuilt. Getters and setters only expose each field.
 */
package com.dalrenor.shopifyobjects.pojo_services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {
	/**
	 * Android looks up this public static field by its name CREATOR when unparceling, so it must
	 * keep that name. createFromParcel hands the Parcel to the protected constructor, and newArray
	 * returns an array of nulls of the requested size.
	 */
	public static final Creator<Product> CREATOR = new Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel in) {
			return new Product(in);
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
	@SerializedName("0")
	@Expose

	private String field0;
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("1")
	@Expose
	private String field1;
	@SerializedName("product_code")
	@Expose
	private String productCode;
	@SerializedName("2")
	@Expose
	private String field2;
	@SerializedName("product_sku")
	@Expose
	private String productSku;
	@SerializedName("3")
	@Expose
	private String field3;
	@SerializedName("product_sub_category")
	@Expose
	private String productSubCategory;
	@SerializedName("4")
	@Expose

	private String field4;
	@SerializedName("product_name")
	@Expose
	private String productName;
	@SerializedName("5")
	@Expose

	private String field5;
	@SerializedName("product_image")
	@Expose
	private String productImage;
	@SerializedName("6")
	@Expose
	private String field6;
	@SerializedName("custom_case_image")
	@Expose
	private String customCaseImage;
	@SerializedName("7")
	@Expose
	private String field7;
	/**
	 * The price stays the raw JSON string; nothing here parses it, so callers must convert it and
	 * handle null or non-numeric text themselves.
	 */
	@SerializedName("product_price")
	@Expose
	private String productPrice;
	@SerializedName("8")
	@Expose
	private String field8;
	/**
	 * Kept as text like every other field, so any numeric use needs parsing by the caller.
	 */
	@SerializedName("radius")
	@Expose
	private String radius;
	@SerializedName("9")
	@Expose

	private String field9;

	/**
	 * The date is stored exactly as received, with no parsing or format check.
	 */
	@SerializedName("date")
	@Expose
	private String date;

	/**
	 * Reads must follow the exact order writeToParcel writes, because a Parcel holds values by
	 * position, not by name. If one read is dropped or moved, every later value lands in the wrong
	 * field. For example, without the id read, id would get field1's value and productCode would
	 * get field2's. readString gives back null where null was written.
	 */
	protected Product(Parcel in) {
		field0 = in.readString();
		id = in.readString();
		field1 = in.readString();
		productCode = in.readString();
		field2 = in.readString();
		productSku = in.readString();
		field3 = in.readString();
		productSubCategory = in.readString();
		field4 = in.readString();
		productName = in.readString();
		field5 = in.readString();
		productImage = in.readString();
		field6 = in.readString();
		customCaseImage = in.readString();
		field7 = in.readString();
		productPrice = in.readString();
		field8 = in.readString();
		radius = in.readString();
		field9 = in.readString();
		date = in.readString();
	}

	/**
	 * @return The 0
	 */
	public String get0() {
		// Returns the raw value bound to key "0", or null if the JSON lacked it.
		return field0;
	}

	/**
	 * @param field0 The 0
	 */
	public void set0(String field0) {
		this.field0 = field0;
	}

	/**
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return The 1
	 */
	public String get1() {
		return field1;
	}

	/**
	 * @param field1 The 1
	 */
	public void set1(String field1) {
		this.field1 = field1;
	}

	/**
	 * @return The productCode
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode The product_code
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * @return The 2
	 */
	public String get2() {
		return field2;
	}

	/**
	 * @param field2 The 2
	 */
	public void set2(String field2) {
		this.field2 = field2;
	}

	/**
	 * @return The productSku
	 */
	public String getProductSku() {
		return productSku;
	}

	/**
	 * @param productSku The product_sku
	 */
	public void setProductSku(String productSku) {
		this.productSku = productSku;
	}

	/**
	 * @return The 3
	 */
	public String get3() {
		return field3;
	}

	/**
	 * @param field3 The 3
	 */
	public void set3(String field3) {
		this.field3 = field3;
	}

	/**
	 * @return The productSubCategory
	 */
	public String getProductSubCategory() {
		return productSubCategory;
	}

	/**
	 * @param productSubCategory The product_sub_category
	 */
	public void setProductSubCategory(String productSubCategory) {
		this.productSubCategory = productSubCategory;
	}

	/**
	 * @return The 4
	 */
	public String get4() {
		return field4;
	}

	/**
	 * @param field4 The 4
	 */
	public void set4(String field4) {
		this.field4 = field4;
	}

	/**
	 * @return The productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName The product_name
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @return The 5
	 */
	public String get5() {
		return field5;
	}

	/**
	 * @param field5 The 5
	 */
	public void set5(String field5) {
		this.field5 = field5;
	}

	/**
	 * @return The productImage
	 */
	public String getProductImage() {
		return productImage;
	}

	/**
	 * @param productImage The product_image
	 */
	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	/**
	 * @return The 6
	 */
	public String get6() {
		return field6;
	}

	/**
	 * @param field6 The 6
	 */
	public void set6(String field6) {
		this.field6 = field6;
	}

	/**
	 * @return The customCaseImage
	 */
	public String getCustomCaseImage() {
		return customCaseImage;
	}

	/**
	 * @param customCaseImage The custom_case_image
	 */
	public void setCustomCaseImage(String customCaseImage) {
		this.customCaseImage = customCaseImage;
	}

	/**
	 * @return The 7
	 */
	public String get7() {
		return field7;
	}

	/**
	 * @param field7 The 7
	 */
	public void set7(String field7) {
		this.field7 = field7;
	}

	/**
	 * @return The productPrice
	 */
	public String getProductPrice() {
		// Returns the price text unchanged, for example "12.50" stays a String.
		return productPrice;
	}

	/**
	 * @param productPrice The product_price
	 */
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * @return The 8
	 */
	public String get8() {
		return field8;
	}

	/**
	 * @param field8 The 8
	 */
	public void set8(String field8) {
		this.field8 = field8;
	}

	/**
	 * @return The radius
	 */
	public String getRadius() {
		return radius;
	}

	/**
	 * @param radius The radius
	 */
	public void setRadius(String radius) {
		this.radius = radius;
	}

	/**
	 * @return The 9
	 */
	public String get9() {
		return field9;
	}

	/**
	 * @param field9 The 9
	 */
	public void set9(String field9) {
		this.field9 = field9;
	}

	/**
	 * @return The date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date The date
	 */
	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written and no file descriptors go into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the constructor, so a new field has to go in at the same position
		// in both places. The flags argument is not used here. writeString accepts null, so unset
		// fields survive the round trip as null.
		dest.writeString(field0);
		dest.writeString(id);
		dest.writeString(field1);
		dest.writeString(productCode);
		dest.writeString(field2);
		dest.writeString(productSku);
		dest.writeString(field3);
		dest.writeString(productSubCategory);
		dest.writeString(field4);
		dest.writeString(productName);
		dest.writeString(field5);
		dest.writeString(productImage);
		dest.writeString(field6);
		dest.writeString(customCaseImage);
		dest.writeString(field7);
		dest.writeString(productPrice);
		dest.writeString(field8);
		dest.writeString(radius);
		dest.writeString(field9);
		dest.writeString(date);
	}
}
