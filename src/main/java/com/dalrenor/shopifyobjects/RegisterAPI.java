/*
 * Declares the Retrofit 1 calls the app makes to its shop server. Each method is asynchronous: it
 * returns void, and the raw Response reaches the given Callback, whose caller reads and parses the
 * body itself. Methods marked @FormUrlEncoded send their @Field arguments as form fields of a POST
 * body, while the @GET methods send no arguments. Every path is appended to the endpoint of the
 * RestAdapter that creates the interface.
 */
package com.dalrenor.shopifyobjects;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface RegisterAPI {
    @FormUrlEncoded
    @POST("/register")
    void login(
            @Field("number") String number,
            Callback<Response> callback
    );


    @GET("/shop/getproducts.php")
    void getCat(Callback<Response> callback);

    @GET("/store.example/storeandroid/test.php")
    void getCat1(Callback<Response> callback);

    @GET("/store.example/storeandroid/test2.php")
    void getCat11(Callback<Response> callback);

    @GET("/shop/getcustom.php")
    void getCatCustom(Callback<Response> callback);

    @FormUrlEncoded
    @POST("/shop/getcustomindividual.php")
    void getCatCustomIndividual(@Field("id") String id, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/shop/getproductindividual.php")
    void getProductsIndividual(@Field("id") String id, Callback<Response> callback);


    @FormUrlEncoded
    @POST("/promovalidate")
    void promovalidate(
            @Field("promocode") String promocode,
            Callback<Response> callback);


    @FormUrlEncoded
    @POST("/shop/getpicofproduct.php")
    void getPicOfProduct(
            @Field("id") String id,
            Callback<Response> callback);


    @FormUrlEncoded
    @POST("/shop/getoptions.php")
    void getItems(
            @Field("subcatid") String subcatid,
            Callback<Response> callback);


    @FormUrlEncoded
    @POST("/shop/getoptionsservice.php")
    void getItemsservice(
            @Field("subcatid") String subcatid,
            Callback<Response> callback);


    @FormUrlEncoded
    @POST("/getcustomcaseproduct")
    void subItems(
            @Field("subid") String subid,
            Callback<Response> callback);


    /**
     * Each list is sent as one repeated form field per element under its bracketed name, so a list
     * of three ids yields three productid[] fields; values of different lists line up only by
     * position, so callers must keep every per-item list in the same item order.
     */
    @FormUrlEncoded
    @POST("/shop/book.php")
    void Book(
            @Field("userid") String userid,
            @Field("promocode") String promocode,
            @Field("promoamount") String promoamount,
            @Field("type[]") ArrayList<String> type,
            @Field("categoryid[]") ArrayList<String> categoryid,
            @Field("subcategoryid[]") ArrayList<String> subcategoryid,
            @Field("productid[]") ArrayList<String> productid,
            @Field("thumbimage[]") ArrayList<String> thumbimage,
            @Field("discountamount[]") ArrayList<String> discountamount,
            @Field("discountid[]") ArrayList<String> discountid,
            @Field("options[]") ArrayList<String> options,
            @Field("amount[]") ArrayList<String> amount,
            @Field("quantity[]") ArrayList<String> quantity,
            @Field("image[]") ArrayList<String> image,
            @Field("imagefull[]") ArrayList<String> imagefull,
            Callback<Response> callback);


    @FormUrlEncoded
    @POST("/getotp")
    void getOtp(
            @Field("mobile") String mobile,
            @Field("otp") String otp,

            Callback<Response> callback);


    @FormUrlEncoded
    @POST("/shop/myorders.php")
    void getMyOders(
            @Field("uid") String uid,
            Callback<Response> callback);


    @FormUrlEncoded
    @POST("/shop/getuserdetails.php")
    void getUserDetails(
            @Field("number") String mobile,

            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/shop/register.php")
    void registerProfile(
            @Field("number") String number, Callback<Response> callback);


    /**
     * Every argument is its own form field, so each update sends all 20 profile values, the
     * shipping set followed by the billing set, under the names given in the annotations.
     */
    @FormUrlEncoded
    @POST("/shop/updateuser.php")
    void updateProfile(
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("street") String street,
            @Field("state") String state,
            @Field("city") String city,
            @Field("address") String address,
            @Field("locality") String locality,
            @Field("country") String country,
            @Field("pincode") String pincode,

            @Field("billing_name") String billing_name,
            @Field("billing_mobile") String billing_mobile,
            @Field("billing_email") String billing_email,
            @Field("billing_street") String billing_street,
            @Field("billing_state") String billing_state,
            @Field("billing_city") String billing_city,
            @Field("billing_address") String billing_address,
            @Field("billing_locality") String billing_locality,
            @Field("billing_pincode") String billing_pincode,
            @Field("billing_country") String billing_country, Callback<Response> callback);

}
