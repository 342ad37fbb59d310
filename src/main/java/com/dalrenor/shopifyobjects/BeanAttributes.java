/*
 * Holds one option group: a name, an ID, a list of choice names and a list of true/false selection
 * flags for those choices. No code here checks that the two lists have the same length.
 */
package com.dalrenor.shopifyobjects;

import java.util.ArrayList;

public class BeanAttributes {

    String MainOptionName;
    String MainOptionID;
    ArrayList<String> subNames = new ArrayList<>();
    ArrayList<Boolean> subNamesSelected = new ArrayList<>();

    /**
     * Stores the caller's list references as given, without copying. The empty lists from the
     * field initializers are replaced, and a null argument leaves a null field.
     */
    public BeanAttributes(String mainOptionName, String mainOptionID, ArrayList<String> subNames, ArrayList<Boolean> subNamesSelected) {
        MainOptionName = mainOptionName;
        MainOptionID = mainOptionID;
        this.subNames = subNames;
        this.subNamesSelected = subNamesSelected;
    }

    public String getMainOptionName() {
        return MainOptionName;
    }

    public void setMainOptionName(String mainOptionName) {
        MainOptionName = mainOptionName;
    }

    public String getMainOptionID() {
        return MainOptionID;
    }

    public void setMainOptionID(String mainOptionID) {
        MainOptionID = mainOptionID;
    }

    public ArrayList<String> getSubNames() {
        return subNames;
    }

    public void setSubNames(ArrayList<String> subNames) {
        this.subNames = subNames;
    }

    /**
     * Returns the live list, so setting a flag through it changes this bean.
     */
    public ArrayList<Boolean> getSubNamesSelected() {
        return subNamesSelected;
    }

    public void setSubNamesSelected(ArrayList<Boolean> subNamesSelected) {
        this.subNamesSelected = subNamesSelected;
    }
}
