package com.dalrenor.shopifyobjects;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores user profile, address, billing and login fields in the app's default shared preferences,
 * one fixed key per field. Renaming a key leaves values saved under the old name unreadable. Each
 * key must keep one type: "flag" holds an int and "loginCheck" a boolean, and reading either as a
 * string throws ClassCastException.
 */
public class UserSessionManager {
    private SharedPreferences prefs;

    public UserSessionManager(Context context) {
        // Default preferences are shared with anything else in the app that uses them, so these
        // keys must not clash with other settings.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setName(String name) {
        // commit() writes to disk synchronously and blocks the calling thread until done; every
        // setter here does the same.
        prefs.edit().putString("name", name).commit();
    }

    public String getName() {
        // Every string getter returns an empty string when the key was never set, so an unset
        // field looks the same as one saved as empty.
        String name = prefs.getString("name", "");
        return name;
    }
    public void setEmail(String name) {
        prefs.edit().putString("email", name).commit();
    }

    public String getEmail() {
        String name = prefs.getString("email", "");
        return name;
    }
    public void setMobile(String name) {
        prefs.edit().putString("mobile", name).commit();
    }

    public String getMobile() {
        String name = prefs.getString("mobile", "");
        return name;
    }
    /**
     * Stored under "emailid", separate from the "email" key used by setEmail, so the two can hold
     * different values.
     */
    public void setEmailId(String name) {
        prefs.edit().putString("emailid", name).commit();
    }

    public String getEmailId() {
        String name = prefs.getString("emailid", "");
        return name;
    }
    public void setStreet(String name) {
        prefs.edit().putString("street", name).commit();
    }

    public String getStreet() {
        String name = prefs.getString("street", "");
        return name;
    }
    public void setState(String name) {
        prefs.edit().putString("state", name).commit();
    }

    public String getState() {
        String name = prefs.getString("state", "");
        return name;
    }
    public void setCity(String name) {
        prefs.edit().putString("city", name).commit();
    }

    public String getCity() {
        String name = prefs.getString("city", "");
        return name;
    }
    public void setLocality(String name) {
        prefs.edit().putString("locality", name).commit();
    }

    public String getLocality() {
        String name = prefs.getString("locality", "");
        return name;
    }
    public void setZip(String name) {
        prefs.edit().putString("zip", name).commit();
    }

    public String getZip() {
        String name = prefs.getString("zip", "");
        return name;
    }
    public void setCountry(String name) {
        prefs.edit().putString("country", name).commit();
    }

    public String getCountry() {
        String name = prefs.getString("country", "");
        return name;
    }


    /**
     * This string status and the boolean "loginCheck" are independent keys, and setting one does
     * not change the other.
     */
    public void setIsUserLoggedIn(String isLoggedIn) {
        prefs.edit().putString("loggedinstatus", isLoggedIn).commit();
    }

    public String getIsUserLoggedIn() {
        String val=prefs.getString("loggedinstatus", "");
        return val;
    }

    public void setLoginCheck(boolean isLoggedIn){
        prefs.edit().putBoolean("loginCheck", isLoggedIn).commit();
    }
    public boolean getLoginCheck(){
        // Defaults to false before the first setLoginCheck call.
        boolean isLoggedIn = prefs.getBoolean("loginCheck",false);
        return isLoggedIn;
    }

    public void setPhotoUrl(String name) {
        prefs.edit().putString("photourl", name).commit();
    }

    public String getPhotoUrl() {
        String name = prefs.getString("photourl", "");
        return name;
    }

    public void setFaceBookID(String id) {
        prefs.edit().putString("faceBookID", id).commit();
    }

    public String getFaceBookId() {
        String id = prefs.getString("faceBookID", "");
        return id;
    }
    public void setAddress(String id) {
        prefs.edit().putString("address", id).commit();
    }

    public String getAddress() {
        String id = prefs.getString("address", "");
        return id;
    }
    public void setId(String id) {
        prefs.edit().putString("id", id).commit();
    }

    public String getId() {
        String id = prefs.getString("id", "");
        return id;
    }

    public void setProfileStatus(String id) {
        prefs.edit().putString("profilestatus", id).commit();
    }

    public String getProfileStatus() {
        String id = prefs.getString("profilestatus", "");
        return id;
    }
    /**
     * Billing fields use their own "billing" keys and stay separate from the profile address
     * fields above.
     */
    public void setBillingName(String Name){
        prefs.edit().putString("billingname",Name).commit();
    }
    public String getBillingName(){
        String name=prefs.getString("billingname","");
        return name;
    }
    public void setBillingMobile(String mobile){
        prefs.edit().putString("billingmobile",mobile).commit();
    }

    public String getBillingMobile(){
        String mobile=prefs.getString("billingmobile","");
        return mobile;
    }

    public void setBillingEmail(String mail){
        prefs.edit().putString("billingemail",mail).commit();
    }
    public String getBillingEmail(){
        String mail=prefs.getString("billingemail","");
        return mail;
    }
    public void setBillingStreet(String street){
        prefs.edit().putString("billingstreet",street).commit();
    }
    public String getBillingStreet(){
        String street=prefs.getString("billingstreet","");
        return street;
    }
    public void setBillingState(String state) {
        prefs.edit().putString("billingstate",state).commit();
    }
    public String getBillingState(){
        String state=prefs.getString("billingstate","");
        return state;
    }
    public void setBillingCity(String city){
        prefs.edit().putString("billingcity",city).commit();
    }
    public String getBillingCity(){
        String city=prefs.getString("billingcity","");
        return city;
    }

    public void setBillingAddress(String address){
        prefs.edit().putString("billingaddress",address).commit();
    }
    public String getBillingAddress(){
        String address=prefs.getString("billingaddress","");
        return address;
    }
    public void setBillingLocality(String locality){
        prefs.edit().putString("billinglocality",locality).commit();
    }
    public String getBillingLocality(){
        String locality=prefs.getString("billinglocality","");
        return locality;
    }
    public void setBillingPincode(String pincode){
        prefs.edit().putString("billingpincode",pincode).commit();
    }
    public String getBillingPincode(){
        String pincode=prefs.getString("billingpincode","");
        return pincode;
    }



    public void setBillingCountry(String country){
        prefs.edit().putString("billingcountry",country).commit();
    }
    public String getBillingCountry(){
        String country=prefs.getString("billingcountry","");
        return country;
    }

    public void setFlag(int flag) {
        prefs.edit().putInt("flag", flag).commit();
    }

    public int getFlag(){
        // Returns 0 when no flag has been saved.
        int i=prefs.getInt("flag",0);
        return i;
    }

    public void setUserAddress(String name) {
        prefs.edit().putString("userAddress", name).commit();
    }

    public String getUserAddress() {
        String address = prefs.getString("userAddress", "");
        return address;
    }

    public void setDeliveryAddress(String name) {
        prefs.edit().putString("deliveryAddress", name).commit();
    }

    public String getDeliveryAddress() {
        String email = prefs.getString("deliveryAddress", "");
        return email;
    }
    /**
     * "userid" and "id" are separate keys, and each setter updates only its own.
     */
    public void setUserId(String id) {
        prefs.edit().putString("userid",id).commit();
    }

    public String getUserId() {
        String email = prefs.getString("userid", "");
        return email;
    }
}
