/*
 * Holds one top-level catalog entry: an ID, a picture, a name, an offer code and an offer amount.
 * It also keeps three lists of sub-entry IDs, pictures and names, and a list of nested
 * BeanItemsProductSubcategory records. Every scalar is a String, including offeramount, so any
 * arithmetic must parse it first. Getters and setters pass list references straight through with
 * no copying.
 */
package com.dalrenor.shopifyobjects;

import java.util.ArrayList;

public class BeanItemsMain {

    /**
     * The three sub lists each hold one field of the sub-entries. Nothing here keeps their sizes
     * equal, so code that reads index i from all three must check every size.
     */
    ArrayList<String> subId = new ArrayList<>();
    ArrayList<String> subPicture = new ArrayList<>();
    ArrayList<String> subName = new ArrayList<>();
    String Id;
    String Picture;
    String Name;
    String offercode;
    String offeramount;
    /**
     * The constructor always overwrites this initializer with its argument, so the field is null
     * if null is passed.
     */
    ArrayList<BeanItemsProductSubcategory> innerBean  = new ArrayList<>();

    /**
     * The arguments are in a different order from the fields: the offer fields come before the
     * three sub lists, and innerBean comes last. Swapping two String arguments still compiles.
     */
    public BeanItemsMain(String id, String picture, String name, String offercode, String offeramount, ArrayList<String> subId, ArrayList<String> subPicture, ArrayList<String> subName, ArrayList<BeanItemsProductSubcategory> innerBean) {
        Id = id;
        Picture = picture;
        Name = name;
        this.offercode = offercode;
        this.offeramount = offeramount;
        this.subId = subId;
        this.subPicture = subPicture;
        this.subName = subName;
        this.innerBean = innerBean;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOffercode() {
        return offercode;
    }

    public void setOffercode(String offercode) {
        this.offercode = offercode;
    }

    public String getOfferamount() {
        return offeramount;
    }

    public void setOfferamount(String offeramount) {
        this.offeramount = offeramount;
    }

    public ArrayList<String> getSubId() {
        return subId;
    }

    public void setSubId(ArrayList<String> subId) {
        this.subId = subId;
    }

    public ArrayList<String> getSubPicture() {
        return subPicture;
    }

    public void setSubPicture(ArrayList<String> subPicture) {
        this.subPicture = subPicture;
    }

    public ArrayList<String> getSubName() {
        return subName;
    }

    public void setSubName(ArrayList<String> subName) {
        this.subName = subName;
    }

    /**
     * Returns the live list, so adding to it changes this entry.
     */
    public ArrayList<BeanItemsProductSubcategory> getInnerBean() {
        return innerBean;
    }

    public void setInnerBean(ArrayList<BeanItemsProductSubcategory> innerBean) {
        this.innerBean = innerBean;
    }
}
