/*
 * Package-wide static strings hold the product choice being built for the cart; ShowCaseActivity
 * sets options, ThumbImage and amount before constructing DialogInterface.
 */
package com.dalrenor.shopifyobjects;

public class StaticVariablesProductInfo {
    static String ThumbImage;
    static String amount;
    static String categoryid;
    static String subCatId;
    static String Productid;
    static String quantity;
    static String options;
    static String disAmt;
    static String picEntire;
    static String picSelected;
    static String Type;
    static String disID;
}
