/*
 * Runs a checkout screen that loads the shopper's details, lets them confirm a main and a delivery
 * address, takes payment through Razorpay Checkout and then books the locally stored cart on the
 * server. The steps are chained through asynchronous Retrofit callbacks. onCreate calls
 * RegisterProfile, whose accepted reply calls GetuserDetails to fill the form. The submit button
 * validates the form and calls updateProfile, whose accepted reply opens payment, and
 * onPaymentSuccess reads the cart table so that Book can post it. The form fields, the
 * UserSessionManager, the parallel cart lists and the PrintU database handle are shared across
 * these steps.
 */
package com.dalrenor.shopifyobjects;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements PaymentResultListener so that the Razorpay outcome of startPayment comes back to
 * onPaymentSuccess or onPaymentError on this activity.
 */
public class CheckOutActivity extends AppCompatActivity implements PaymentResultListener{
    EditText mobile;
    Button btn_submit;
    TextView tv_Phone;
    /**
     * Main address fields: prefilled from the session at the end of onCreate, then overwritten by
     * GetuserDetails, and sent as the first set of values in updateProfile.
     */
    EditText et_Name,et_Email,etstreetadd,et_state,et_city,et_locality,etZip,etCountry;
    /**
     * Endpoint for RegisterProfile, which looks the user up by the mobile number stored in the
     * session.
     */
    public static final String UPLOAD_URL = "https://backend.example/app/register.php";
    /**
     * Endpoint for GetuserDetails, whose JSON reply fills both address sets.
     */
    public static final String GetUserDetails_URL = "https://backend.example/app/getuserdetails.php";
    /**
     * Endpoint for updateProfile; an accepted reply from it is what opens payment.
     */
    public static final String UPDate_URL = "https://backend.example/app/updateuser.php";
    Button btn_continue;
    UserSessionManager session;
    /**
     * Delivery address fields. They are filled from the session, from GetuserDetails' billing_*
     * keys, or copied from the main fields on submit when the checkbox is ticked.
     */
    EditText etdelName,tv_delPhone,etdelEmail,etdelstreetadd,et_delstate,et_delcity,et_dellocality,etdelCountry,etdelZip;
    String sMobileNumber;
    String sRandomNum;
    LinearLayout layPhone;
    final int RECEIVE_PERMISSION_CODE = 100;
    CheckBox checkBox;
    LinearLayout layout_delivery;
    /**
     * Booking endpoint used by Book after a successful payment.
     */
    String url = "https://backend.example/app/book.php";
    /**
     * These lists run in parallel: index i in each list describes the same cart row. PrepareUpload
     * fills them and Book sends them whole.
     */
    ArrayList<String> type = new ArrayList<String>();
    ArrayList<String> categoryid = new ArrayList<String>();
    ArrayList<String> subcategoryid = new ArrayList<String>();
    ArrayList<String> productid = new ArrayList<String>();
    ArrayList<String> thumbimage = new ArrayList<String>();
    ArrayList<String> discountamount = new ArrayList<String>();
    ArrayList<String> discountid = new ArrayList<String>();
    ArrayList<String> options = new ArrayList<String>();
    ArrayList<String> amount = new ArrayList<String>();
    ArrayList<String> quantity = new ArrayList<String>();
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> imagefull = new ArrayList<String>();
    /**
     * Opened by PrepareUpload. When the cart has rows it stays open until Book's callback, which
     * deletes the cart through it and then closes it.
     */
    SQLiteDatabase PrintU;
    String sChangedNo = "";
    String sRetryRandomNum = "";
    ImageView iv_back;
    String sOtp = "";
    String userHouse1 = "";
    String userLandmark1 = "";
    String userCityState1 = "";
    String userPincode1 = "";
    String deliveryHouse1 = "";
    String deliveryLandmark1 = "";
    String deliveryCityState1 = "";
    String deliveryPincode1 = "";
    static String userid = "";
    String userDeliveryAddress = "";
    /**
     * Read as whole currency units; startPayment appends two zeros to turn it into the smallest
     * unit.
     */
    static int total;
    AlertDialog dialogMob;
    private static final String TAG = "CheckOutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        tv_Phone =findViewById(R.id.tv_Phone);
        layPhone=findViewById(R.id.layPhone);
        et_Name=findViewById(R.id.etName);
        et_Email =findViewById(R.id.etEmail);
        etstreetadd=findViewById(R.id.etstreetadd);
        et_state=findViewById(R.id.et_state);
        et_city=findViewById(R.id.et_city);
        et_locality=findViewById(R.id.et_locality);
        etZip=findViewById(R.id.etZip);
        et_locality=findViewById(R.id.et_locality);
        etCountry=findViewById(R.id.etCountry);
        btn_submit=findViewById(R.id.btn_submit);
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Holds the stored profile and billing values that the setup below and the submit handler
        // read and write.
        session=new UserSessionManager(this);
        checkBox=findViewById(R.id.checkBox);

        layout_delivery=findViewById(R.id.layout_delivery);
        etdelName=findViewById(R.id.etdelName);
        tv_delPhone=findViewById(R.id.tv_delPhone);
        etdelEmail=findViewById(R.id.etdelEmail);
        etdelstreetadd=findViewById(R.id.etdelstreetadd);
        et_delstate=findViewById(R.id.et_delstate);
        et_delcity=findViewById(R.id.et_delcity);
        et_dellocality=findViewById(R.id.et_dellocality);
        etdelCountry=findViewById(R.id.etdelCountry);
        etdelZip=findViewById(R.id.etdelZip);
        // Only a default; the comparison below decides the real state and the visibility of the
        // delivery section.
        checkBox.setChecked(true);

        // Equal user and delivery addresses mean "deliver to my address": the section is hidden
        // and prefilled from the user's own details. Otherwise it is shown and prefilled with the
        // stored billing values.
        if(session.getUserAddress().equals(session.getDeliveryAddress())){
            checkBox.setChecked(true);
            layout_delivery.setVisibility(LinearLayout.GONE);
            etdelName.setText(session.getName());
            tv_delPhone.setText(session.getMobile());
            etdelEmail.setText(session.getEmailId());
            etdelstreetadd.setText(session.getStreet());
            et_delstate.setText(session.getState());
            et_delcity.setText(session.getCity());
            et_dellocality.setText(session.getLocality());
            etdelCountry.setText(session.getCountry());
            etdelZip.setText(session.getZip());
        }
        else {
            layout_delivery.setVisibility(LinearLayout.VISIBLE);
            checkBox.setChecked(false);
            etdelName.setText(session.getBillingName());
            tv_delPhone.setText(session.getBillingMobile());
            etdelEmail.setText(session.getBillingEmail());
            etdelstreetadd.setText(session.getBillingStreet());
            et_delstate.setText(session.getBillingState());
            et_delcity.setText(session.getBillingCity());
            et_dellocality.setText(session.getBillingLocality());
            etdelCountry.setText(session.getBillingCountry());
            etdelZip.setText(session.getBillingPincode());
        }

        // Changes only visibility. Copying the main fields into the delivery fields happens later,
        // in the submit handler.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkBox.isChecked()){
                    layout_delivery.setVisibility(LinearLayout.GONE);
                } else{
                    layout_delivery.setVisibility(LinearLayout.VISIBLE);
                }
            }
        });

        if(checkBox.isChecked()){

        } else {
            layout_delivery.setVisibility(LinearLayout.VISIBLE);

        }

        // Asynchronous. The session values written into the main fields at the end of onCreate are
        // shown first, then replaced if the register and details replies succeed.
        RegisterProfile();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the string from the EditText objects themselves, not from their text; the
                // ticked and unticked branches below each handle the address in their own way.
                userDeliveryAddress = etdelName + ", "
                        + tv_delPhone + ", "
                        + etdelEmail + ", "
                        + etdelstreetadd + ","
                        + et_delstate + ", "
                        + et_delcity + ","
                        + et_dellocality + ", "
                        + etdelCountry + ", "
                        + etdelZip;

                // The copy runs before validation, so the delivery fields are overwritten even if
                // the check below then rejects the form. The copied values become the billing
                // values that are saved to the session further down.
                if(checkBox.isChecked()){
                    etdelName.setText(et_Name.getText().toString().trim());
                    tv_delPhone.setText(tv_Phone.getText().toString().trim());
                    etdelEmail.setText(et_Email.getText().toString().trim());
                    etdelstreetadd.setText(etstreetadd.getText().toString().trim());
                    et_delstate.setText(et_state.getText().toString().trim());
                    et_delcity.setText(et_city.getText().toString().trim());
                    et_dellocality.setText(et_locality.getText().toString().trim());
                    etdelCountry.setText(etCountry.getText().toString().trim());
                    etdelZip.setText(etZip.getText().toString().trim());

                }
                else {
                    userDeliveryAddress = deliveryHouse1 + ", "
                            + deliveryLandmark1 + ", "
                            + deliveryCityState1 + ", "
                            + deliveryPincode1;

                }

                if(!et_Name.getText().toString().trim().equals("")&&!tv_Phone.getText().toString().trim().equals("")&&
                        et_Email.getText().toString().trim().contains("@")&& et_Email.getText().toString().trim().contains(".")&&
                        !etstreetadd.getText().toString().trim().equals("")&&!et_city.getText().toString().trim().equals("")&&
                        !et_state.getText().toString().trim().equals("")&&
                        !et_locality.getText().toString().trim().equals("")&&
                        !etZip.getText().toString().trim().equals("")&& !etCountry.getText().toString().trim().equals("")){

                }
                else {

                    Toast.makeText(CheckOutActivity.this,"All fields are mandatory",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A separate delivery address gets the same checks. Failing them shows a toast and
                // sends nothing.
                if (!checkBox.isChecked()) {
                    if (!etdelName.getText().toString().trim().equals("") && !tv_delPhone.getText().toString().trim().equals("") &&
                            etdelEmail.getText().toString().trim().contains("@") && etdelEmail.getText().toString().trim().contains(".") &&
                            !etdelstreetadd.getText().toString().trim().equals("") && !et_delcity.getText().toString().trim().equals("") &&
                            !et_delstate.getText().toString().trim().equals("") &&
                            !et_dellocality.getText().toString().trim().equals("") &&
                            !etdelZip.getText().toString().trim().equals("") &&
                            !etdelCountry.getText().toString().trim().equals("")) {

                        updateProfile();
                    } else {
                        Toast.makeText(CheckOutActivity.this, "All fields are mandatory", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The session is written only on this ticked path. The main values also become
                    // the billing values, because the delivery fields were copied from them above.
                    session.setName(et_Name.getText().toString());
                    session.setMobile(tv_Phone.getText().toString());
                    session.setEmail(et_Email.getText().toString());
                    session.setStreet(etstreetadd.getText().toString());
                    session.setState(et_state.getText().toString());
                    session.setCity(et_city.getText().toString());
                    session.setLocality(et_locality.getText().toString());
                    session.setZip(etZip.getText().toString());
                    session.setCountry(etCountry.getText().toString());

                    session.setBillingName(etdelName.getText().toString());
                    session.setBillingMobile(tv_delPhone.getText().toString());
                    session.setBillingEmail(etdelEmail.getText().toString());
                    session.setBillingStreet(etdelstreetadd.getText().toString());
                    session.setBillingState(et_delstate.getText().toString());
                    session.setBillingCity(et_delcity.getText().toString());
                    session.setBillingLocality(et_dellocality.getText().toString());
                    session.setBillingPincode(etdelZip.getText().toString());
                    session.setBillingCountry(etdelCountry.getText().toString());
                    // Sends both address sets; payment opens only if the server accepts the
                    // update.
                    updateProfile();

                }

            }
        });


        // Runs before any network reply arrives, so these session values are what the user sees
        // until GetuserDetails fills the fields.
        if(session.getName()!=null){

            et_Name.setText(session.getName());
            et_Email.setText(session.getEmail());
            tv_Phone.setText(session.getMobile());
            etstreetadd.setText(session.getStreet());
            et_state.setText(session.getState());
            et_city.setText(session.getCity());
            et_locality.setText(session.getLocality());
            etZip.setText(session.getZip());
            etCountry.setText(session.getCountry());
        }
    }

    //..................................payment Integration......................

    public void startPayment() {
        // Opens Razorpay's payment screen. The result arrives later through the
        // PaymentResultListener methods, not as a return value.
        final Checkout co = new Checkout();

        try {
            // With total = 250 the amount string is "250" + "00" = "25000", i.e. 250.00 INR given
            // in paise. The email and phone prefill come from the main fields.
            JSONObject options = new JSONObject();
            options.put("name", "PrintU");
            options.put("description", "Transaction Charges");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            // amount is sent in the smallest currency unit
            options.put("amount", (total + "00"));
            JSONObject preFill = new JSONObject();
            preFill.put("email", "" + et_Email.getText().toString());
            preFill.put("contact", "" + tv_Phone.getText().toString());
            options.put("prefill", preFill);
            // The screen opens on top of this activity, and the listener methods receive the
            // outcome.
            co.open(this, options);
        } catch (Exception e) {
            // A failed JSON put or open shows this toast, and no payment is started.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Booking starts only here, after payment succeeds. An exception while reading the cart or
     * setting up the request is only logged, so the user sees just the success toast.
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
            PrepareUpload();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Only reports the failure. The cart table is left as it was, so a later successful payment
     * books the same rows.
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    //...................................payment Integration...................


    void PrepareUpload(){
        // Creates the "printu" database if it does not exist. rawQuery throws if the tblCartnew
        // table is missing, and that exception reaches onPaymentSuccess's catch.
        PrintU = openOrCreateDatabase("printu", MODE_PRIVATE, null);
        Cursor cursor = PrintU.rawQuery("SELECT * FROM tblCartnew", null);
        // a payment after a refused booking books the cart once, not again on top of the last try
        type.clear();
        categoryid.clear();
        subcategoryid.clear();
        productid.clear();
        thumbimage.clear();
        discountamount.clear();
        discountid.clear();
        options.clear();
        amount.clear();
        quantity.clear();
        image.clear();
        imagefull.clear();
        if(cursor.getCount() ==0){
            // nothing to book; with rows, the booking's answer closes the database
            PrintU.close();
        }
        else {
            // Column 0 is skipped. Columns 1–5 and 8–12 map in order to the lists, and columns 6
            // and 7 hold the image and full image values.
            while(cursor.moveToNext()){
                type.add(cursor.getString(1));
                categoryid.add(cursor.getString(2));
                subcategoryid.add(cursor.getString(3));
                productid.add(cursor.getString(4));
                thumbimage.add(cursor.getString(5));
                discountamount.add(cursor.getString(8));
                discountid.add(cursor.getString(9));
                options.add(cursor.getString(10));
                amount.add(cursor.getString(11));
                quantity.add(cursor.getString(12));
                // Rows of type "product" (case ignored) send empty strings for both images, so
                // every list still gets exactly one entry per row.
                if(cursor.getString(1).equalsIgnoreCase("product")){
                    imagefull.add("");
                    image.add("");
                }
                else {
                    imagefull.add(cursor.getString(7));
                    image.add(cursor.getString(6));
                }
            }
            // Book only reads the lists that are already filled, so closing the cursor below while
            // the request is in flight does not change what is sent.
            Book();
        }
        cursor.close();

    }
    /**
     * Compresses to JPEG at quality 50 and Base64-encodes the bytes. DEFAULT flags wrap the output
     * into lines.
     */
    public  String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,50, baos);
        byte [] b=baos.toByteArray();
        String temp= Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Returns null if the string is not valid Base64. BitmapFactory also returns null when the
     * bytes are not a decodable image.
     */
    public  Bitmap StringToBitMap(String encodedString){
        try{
            byte [] encodeByte=Base64.decode(encodedString,Base64.DEFAULT);
            Bitmap bitmap=BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        }catch(Exception e){
            e.getMessage();
            return null;
        }
    }
    private void Book() {
        // Not cancelable, so the screen stays blocked until one of the callbacks below dismisses
        // the dialog.
        final ProgressDialog progressDialog = new ProgressDialog(CheckOutActivity.this);
        progressDialog.setTitle("Booking....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url) //Setting the Root URL
                .build();
        RegisterAPI api = adapter.create(RegisterAPI.class);
        // Sends the user id set by RegisterProfile, the promo values held by CartActivity and the
        // parallel cart lists. All lists must have equal length for the server to pair entries by
        // index.
        api.Book( session.getUserId(),CartActivity.sPromoCode,CartActivity.sPromoAmount,type,categoryid,subcategoryid,productid,
                 thumbimage,discountamount,discountid,options,
                 amount,quantity,image,imagefull, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        try {
                            // Only the first line of the reply is read. A null line makes trim()
                            // throw, which the catch below handles.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));

                            //Reading the output in the string
                            String LogMsg = reader.readLine();
                            // Any first line containing "done" counts as success: "booking done"
                            // passes, "Done" does not.
                            if (LogMsg.trim().contains("done")) {

                                // Clears the cart so that the booked rows are not read again by a
                                // later PrepareUpload.
                                PrintU.execSQL("DELETE FROM tblCartnew;");
                                Toast.makeText(CheckOutActivity.this, "Successful", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Finishes every activity in this task before starting
                                // HomeActivity, so Back does not return to checkout or the cart.
                                finishAffinity();
                                startActivity(intent);

                                Toast.makeText(CheckOutActivity.this,"Booking is successful",Toast.LENGTH_SHORT).show();

                            } else {
                                // The cart rows stay in the table, so the same items are read
                                // again on the next successful payment.
                                Toast.makeText(CheckOutActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // an empty or unreadable reply is no booking either
                            Toast.makeText(CheckOutActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after every success-path outcome, so the database opened by
                        // PrepareUpload is closed whether or not the booking was accepted.
                        PrintU.close();
                        progressDialog.dismiss();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A transport or HTTP failure closes the database and this screen. The
                        // cart rows remain in the table.
                        String error_msg = String.valueOf(error);
                        Log.e("msg", error_msg);
                        PrintU.close();
                        progressDialog.dismiss();
                        CheckOutActivity.this.finish();
                        Toast.makeText(CheckOutActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sends the mobile number stored in the session. Only a reply with status "1" continues the
     * chain to GetuserDetails.
     */
    private void  RegisterProfile() {
        //Creating a rest adapter
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(UPLOAD_URL) //Setting the Root URL
                .build(); //Finally building the adapter

        //Creating object for our interface
        RegisterAPI api = adapter.create(RegisterAPI.class);

        final ProgressDialog progressdialog = new ProgressDialog(CheckOutActivity.this);
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Loading....");
        progressdialog.show();

        // The callback runs after onCreate has returned, so the form may already show session
        // values when it fills in or changes data.
        api.registerProfile(
                session.getMobile(),
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        String LogMsg = "";

                        BufferedReader reader = null;
                        try {
                            //Initializing buffered reader
                            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            //Reading the output in the string
                            LogMsg = reader.readLine();
                        } catch (IOException e) {
                            // A read error leaves LogMsg as "", which the filter below treats as a
                            // server error.
                            e.printStackTrace();
                        }
                        // A reply is rejected when readLine gave null, when it is empty or the
                        // text "null", or when it contains "error", "exception" or "Exception"
                        // anywhere; for example "SQL Exception" shows "Server Error!!".
                        if (LogMsg != null && !LogMsg.equals("") && !LogMsg.equals("null") && !LogMsg.contains("error") && !LogMsg.contains("exception") && !LogMsg.contains("Exception")) {

                            // Only reachable for replies that passed the filter above, since this
                            // text itself contains none of the rejected words.
                            if(LogMsg.contains("cannot select DB")){
                                Toast.makeText(CheckOutActivity.this, "Server Error!!", Toast.LENGTH_LONG).show();
                            }

                            else if(LogMsg.contains("retry")){
                                Toast.makeText(CheckOutActivity.this, "Please Re-try", Toast.LENGTH_LONG).show();
                            }
                            else {
                                try {
                                    progressdialog.dismiss();
                                    // Any reply that is not JSON throws here. The exception is
                                    // only printed, and the user sees no message.
                                    JSONObject jsonObject = new JSONObject(LogMsg);
                                    // Status "0" leaves the form as it is and fetches no details.
                                    if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                                    }
                                    else if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                        // Stores the id that Book later sends with the booking.
                                        session.setUserId(jsonObject.getString("id"));
                                        GetuserDetails();
                                    }

                                } catch ( JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else{
                            Toast.makeText(CheckOutActivity.this, "Server Error!!", Toast.LENGTH_LONG).show();
                        }
                        // Dismisses the dialog on every path. Calling it again after the earlier
                        // dismiss has no further effect.
                        progressdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        //On failure, printing a toast message
                        progressdialog.dismiss();
                        // Failure also ends the chain, so the form keeps the session values.
                        Toast.makeText(CheckOutActivity.this,"Error in Connection",Toast.LENGTH_LONG).show();
                    }
                });
    }


    private void  GetuserDetails() {
        //Creating a rest adapter
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(GetUserDetails_URL) //Setting the Root URL
                .build(); //Finally building the adapter

        //Creating object for our interface
        RegisterAPI api = adapter.create(RegisterAPI.class);

        final ProgressDialog progressdialog = new ProgressDialog(CheckOutActivity.this);
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Loading....");
        progressdialog.show();

        // Looks the user up by the same session mobile number that RegisterProfile used.
        api.getUserDetails(
                session.getMobile(),
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        String LogMsg = "";

                        BufferedReader reader = null;
                        try {
                            //Initializing buffered reader
                            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            //Reading the output in the string
                            LogMsg = reader.readLine();
                        } catch (IOException e) {
                            // As in RegisterProfile, a read error leaves "" and ends in "Server
                            // Error!!".
                            e.printStackTrace();
                        }
                        // Uses the same acceptance filter as RegisterProfile.
                        if (LogMsg != null && !LogMsg.equals("") && !LogMsg.equals("null") && !LogMsg.contains("error") && !LogMsg.contains("exception") && !LogMsg.contains("Exception")) {

                            if(LogMsg.contains("cannot select DB")){
                                Toast.makeText(CheckOutActivity.this, "Server Error!!", Toast.LENGTH_LONG).show();
                            }

                            else if(LogMsg.contains("retry")){
                                Toast.makeText(CheckOutActivity.this, "Please Re-try", Toast.LENGTH_LONG).show();
                            }
                            else {
                                try {
                                    // getString throws JSONException for a missing key, so the
                                    // first absent key stops the filling there. Fields set before
                                    // it keep their new values, and the dismiss after the try
                                    // still runs.
                                    JSONObject object = new JSONObject(LogMsg);
                                    String status = object.getString("status");
                                    if (status.equalsIgnoreCase("1")){
                                        // Uses setId here, while RegisterProfile stores its id
                                        // through setUserId.
                                        session.setId(object.getString("id"));
                                        String name = object.getString("name");
                                        et_Name.setText(name);
                                        String mobile = object.getString("mobile");
                                        tv_Phone.setText(mobile);
                                        String email = object.getString("email");
                                        et_Email.setText(email);
                                        String street = object.getString("street");
                                        etstreetadd.setText(street);
                                        String state = object.getString("state");
                                        et_state.setText(state);
                                        String city = object.getString("city");
                                        et_city.setText(city);
                                        object.getString("address");
                                        String locality = object.getString("locality");
                                        et_locality.setText(locality);
                                        String country = object.getString("country");
                                        etCountry.setText(country);
                                        String pincode = object.getString("pincode");
                                        etZip.setText(pincode);

                                        // The billing_* keys fill the delivery fields, whether or
                                        // not the delivery section is visible.
                                        etdelName.setText(object.getString("billing_name"));
                                        tv_delPhone.setText(object.getString("billing_mobile"));
                                        etdelEmail.setText(object.getString("billing_email"));
                                        etdelstreetadd.setText(object.getString("billing_street"));
                                        et_delstate.setText(object.getString("billing_state"));
                                        et_delcity.setText(object.getString("billing_city"));
                                        et_dellocality.setText(object.getString("billing_locality"));
                                        etdelZip.setText(object.getString("billing_pincode"));
                                        etdelCountry.setText(object.getString("billing_country"));

                                        progressdialog.dismiss();

                                    } else {
                                        Toast.makeText(CheckOutActivity.this,"",Toast.LENGTH_SHORT).show();
                                    }
                                } catch ( JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else{
                            Toast.makeText(CheckOutActivity.this, "Server Error!!", Toast.LENGTH_LONG).show();
                        }
                        // Runs on every success path, including a JSON failure that skipped the
                        // dismiss inside the status "1" branch.
                        progressdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        //On failure, printing a toast message
                        progressdialog.dismiss();
                        Toast.makeText(CheckOutActivity.this,"Error in Connection",Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Sends both address sets from the form. An accepted reply is the only path that leads to
     * startPayment.
     */
    private void updateProfile() {
        //Creating a rest adapter
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(UPDate_URL) //Setting the Root URL
                .build(); //Finally building the adapter

        //Creating object for our interface
        RegisterAPI api = adapter.create(RegisterAPI.class);

        final ProgressDialog progressdialog = new ProgressDialog(CheckOutActivity.this);
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Loading....");
        progressdialog.show();

        // This local manager hides the field of the same name within the method. Only the two
        // address strings below are read from it; everything else comes from the form.
        final UserSessionManager session = new UserSessionManager(CheckOutActivity.this);

        // Arguments are matched to RegisterAPI.updateProfile's parameters by position. The main
        // set passes country before zip, while the delivery set passes zip before country.
        api.updateProfile(
                et_Name.getText().toString().trim(),
                tv_Phone.getText().toString().trim(),
                et_Email.getText().toString().trim(),
                etstreetadd.getText().toString().trim(),
                et_state.getText().toString().trim(),
                et_city.getText().toString().trim(),
                session.getAddress(),
                et_locality.getText().toString().trim(),
                etCountry.getText().toString().trim(),
                etZip.getText().toString().trim(),
                etdelName.getText().toString().trim(),
                tv_delPhone.getText().toString().trim(),
                etdelEmail.getText().toString().trim(),
                etdelstreetadd.getText().toString().trim(),
                et_delstate.getText().toString().trim(),
                et_delcity.getText().toString().trim(),
                session.getBillingAddress(),
                et_dellocality.getText().toString().trim(),
                etdelZip.getText().toString().trim(),
                etdelCountry.getText().toString().trim(),

                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        String LogMsg = "";

                        BufferedReader reader = null;
                        try {
                            //Initializing buffered reader
                            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            //Reading the output in the string
                            LogMsg = reader.readLine();
                        } catch (IOException e) {
                            // A read failure leaves "", so the filter rejects the reply and
                            // payment is not opened.
                            e.printStackTrace();
                        }
                        // Same acceptance rules as in the other two profile requests.
                        if (LogMsg != null && !LogMsg.equals("") && !LogMsg.equals("null") &&
                                !LogMsg.contains("error") && !LogMsg.contains("exception") && !LogMsg.contains("Exception")) {

                            if(LogMsg.contains("cannot select DB")){
                                Toast.makeText(CheckOutActivity.this, "Server Error!!", Toast.LENGTH_LONG).show();
                            }

                            else if(LogMsg.contains("retry")){
                                Toast.makeText(CheckOutActivity.this, "Please Re-try", Toast.LENGTH_LONG).show();
                            }
                            else {
                              // Payment opens only after the server has accepted the profile
                              // update. Its outcome continues in onPaymentSuccess or
                              // onPaymentError.
                              startPayment();
                                }
                        }
                        else{
                            // A rejected reply leaves the user on this screen; submitting again
                            // resends the form.
                            Toast.makeText(CheckOutActivity.this, "Server Error!!", Toast.LENGTH_LONG).show();
                        }
                        progressdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        //On failure, printing a toast message
                        progressdialog.dismiss();
                        // On connection failure no payment is opened, and the user stays on the
                        // form.
                        Toast.makeText(CheckOutActivity.this,"Error in Connection",Toast.LENGTH_LONG).show();
                    }
                });
    }
}
