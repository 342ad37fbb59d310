/*
 * Gson data holder for one category offer: an offer code, an amount and an offer picture, each
 * received under a numeric key and a named key and stored in separate fields.
 */
package com.dalrenor.shopifyobjects.pojo_products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Categoryimageoffer {

/**
 * Key "0" pairs with id; the two are stored independently and never synced.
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
@SerializedName("offercode")
@Expose
private String offercode;
@SerializedName("2")
@Expose
private String _2;
/**
 * The amount stays a string, so callers parse it before computing with it.
 */
@SerializedName("amount")
@Expose
private String amount;
@SerializedName("3")
@Expose
private String _3;
/**
 * Holds the picture value as received.
 */
@SerializedName("offerpic")
@Expose
private String offerpic;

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

public String getOffercode() {
return offercode;
}

public void setOffercode(String offercode) {
this.offercode = offercode;
}

public String get2() {
return _2;
}

public void set2(String _2) {
this._2 = _2;
}

public String getAmount() {
return amount;
}

public void setAmount(String amount) {
this.amount = amount;
}

public String get3() {
return _3;
}

public void set3(String _3) {
this._3 = _3;
}

public String getOfferpic() {
return offerpic;
}

public void setOfferpic(String offerpic) {
this.offerpic = offerpic;
}

}
