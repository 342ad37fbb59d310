/*
 * Persists the user's profile, two login markers and a separate set of billing details in the
 * app's default SharedPreferences, with one key for each setter/getter pair. Each setter writes
 * with commit(), which saves before returning, and ignores its boolean result. Getters never yield
 * null for an absent key: strings default to "", the login check to false and the flag to 0. Every
 * instance, and any other code using the same default preferences, sees the same values.
 */
package com.dalrenor.shopifyobjects;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserSessionManager {
    /**
     * Points at the package's default preferences file; each accessor reads or writes it directly,
     * and this object caches nothing.
     */
    private SharedPreferences prefs;

    public UserSessionManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setName(String name) {
        // Passing null removes the key, after which getName returns "" again; the same holds for
        // every string setter here.
        prefs.edit().putString("name", name).commit();
    }

    public String getName() {
        return prefs.getString("name", "");
    }
    public void setEmail(String email) {
        prefs.edit().putString("email", email).commit();
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }
    public void setMobile(String mobile) {
        prefs.edit().putString("mobile", mobile).commit();
    }

    public String getMobile() {
        return prefs.getString("mobile", "");
    }
    /**
     * "emailid" is a separate key from "email", so setEmail and setEmailId do not update each
     * other.
     */
    public void setEmailId(String emailId) {
        prefs.edit().putString("emailid", emailId).commit();
    }

    public String getEmailId() {
        return prefs.getString("emailid", "");
    }
    public void setStreet(String street) {
        prefs.edit().putString("street", street).commit();
    }

    public String getStreet() {
        return prefs.getString("street", "");
    }
    public void setState(String state) {
        prefs.edit().putString("state", state).commit();
    }

    public String getState() {
        return prefs.getString("state", "");
    }
    public void setCity(String city) {
        prefs.edit().putString("city", city).commit();
    }

    public String getCity() {
        return prefs.getString("city", "");
    }
    public void setLocality(String locality) {
        prefs.edit().putString("locality", locality).commit();
    }

    public String getLocality() {
        return prefs.getString("locality", "");
    }
    public void setZip(String zip) {
        prefs.edit().putString("zip", zip).commit();
    }

    public String getZip() {
        return prefs.getString("zip", "");
    }
    public void setCountry(String country) {
        prefs.edit().putString("country", country).commit();
    }

    public String getCountry() {
        return prefs.getString("country", "");
    }


    /**
     * A string marker under "loggedinstatus", separate from the boolean "loginCheck" below. This
     * class never writes both together, so callers that use both must keep them in step.
     */
    public void setIsUserLoggedIn(String isLoggedIn) {
        prefs.edit().putString("loggedinstatus", isLoggedIn).commit();
    }

    public String getIsUserLoggedIn() {
        return prefs.getString("loggedinstatus", "");
    }

    /**
     * Stored as a boolean; reading "loginCheck" after a different type was stored under it throws
     * ClassCastException.
     */
    public void setLoginCheck(boolean isLoggedIn){
        prefs.edit().putBoolean("loginCheck", isLoggedIn).commit();
    }
    public boolean getLoginCheck(){
        return prefs.getBoolean("loginCheck",false);
    }

    public void setPhotoUrl(String photoUrl) {
        prefs.edit().putString("photourl", photoUrl).commit();
    }

    public String getPhotoUrl() {
        return prefs.getString("photourl", "");
    }

    /**
     * Writes the key "faceBookID"; the getter's differently capitalised name reads that same key.
     */
    public void setFaceBookID(String id) {
        prefs.edit().putString("faceBookID", id).commit();
    }

    public String getFaceBookId() {
        return prefs.getString("faceBookID", "");
    }
    /**
     * "address", "userAddress", "deliveryAddress" and "billingaddress" are four independent keys,
     * and setting one leaves the others unchanged.
     */
    public void setAddress(String address) {
        prefs.edit().putString("address", address).commit();
    }

    public String getAddress() {
        return prefs.getString("address", "");
    }
    /**
     * "id" and "userid" are independent keys, so setId does not change getUserId.
     */
    public void setId(String id) {
        prefs.edit().putString("id", id).commit();
    }

    public String getId() {
        return prefs.getString("id", "");
    }

    public void setProfileStatus(String status) {
        prefs.edit().putString("profilestatus", status).commit();
    }

    public String getProfileStatus() {
        return prefs.getString("profilestatus", "");
    }
    public void setBillingName(String name){
        prefs.edit().putString("billingname",name).commit();
    }
    public String getBillingName(){
        return prefs.getString("billingname","");
    }
    public void setBillingMobile(String mobile){
        prefs.edit().putString("billingmobile",mobile).commit();
    }

    public String getBillingMobile(){
        return prefs.getString("billingmobile","");
    }

    public void setBillingEmail(String email){
        prefs.edit().putString("billingemail",email).commit();
    }
    public String getBillingEmail(){
        return prefs.getString("billingemail","");
    }
    public void setBillingStreet(String street){
        prefs.edit().putString("billingstreet",street).commit();
    }
    public String getBillingStreet(){
        return prefs.getString("billingstreet","");
    }
    public void setBillingState(String state) {
        prefs.edit().putString("billingstate",state).commit();
    }
    public String getBillingState(){
        return prefs.getString("billingstate","");
    }
    public void setBillingCity(String city){
        prefs.edit().putString("billingcity",city).commit();
    }
    public String getBillingCity(){
        return prefs.getString("billingcity","");
    }

    public void setBillingAddress(String address){
        prefs.edit().putString("billingaddress",address).commit();
    }
    public String getBillingAddress(){
        return prefs.getString("billingaddress","");
    }
    public void setBillingLocality(String locality){
        prefs.edit().putString("billinglocality",locality).commit();
    }
    public String getBillingLocality(){
        return prefs.getString("billinglocality","");
    }
    /**
     * The billing postcode is kept under "billingpincode", apart from "zip", so billing and
     * profile addresses can differ.
     */
    public void setBillingPincode(String pincode){
        prefs.edit().putString("billingpincode",pincode).commit();
    }
    public String getBillingPincode(){
        return prefs.getString("billingpincode","");
    }



    public void setBillingCountry(String country){
        prefs.edit().putString("billingcountry",country).commit();
    }
    public String getBillingCountry(){
        return prefs.getString("billingcountry","");
    }

    /**
     * Stored as an int; getFlag returns 0 when the flag was never set, which cannot be told apart
     * from a stored 0.
     */
    public void setFlag(int flag) {
        prefs.edit().putInt("flag", flag).commit();
    }

    public int getFlag(){
        return prefs.getInt("flag",0);
    }

    public void setUserAddress(String address) {
        prefs.edit().putString("userAddress", address).commit();
    }

    public String getUserAddress() {
        return prefs.getString("userAddress", "");
    }

    public void setDeliveryAddress(String address) {
        prefs.edit().putString("deliveryAddress", address).commit();
    }

    public String getDeliveryAddress() {
        return prefs.getString("deliveryAddress", "");
    }
    public void setUserId(String id) {
        prefs.edit().putString("userid",id).commit();
    }

    public String getUserId() {
        return prefs.getString("userid", "");
    }
}
