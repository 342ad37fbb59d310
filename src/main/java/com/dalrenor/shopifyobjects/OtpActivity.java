/*
 * Collects a mobile number and starts a one-time-code login. onCreate asks for READ_SMS, sends a
 * user already flagged as logged in straight to CheckOutActivity, prefills the stored number, and
 * draws a four-digit code into the static sOTP. Pressing next, or Done on the keyboard, saves the
 * number in the session and calls getLogin. getLogin posts the number and code to the server and,
 * on an acceptable reply, opens OtpVerifyActivity. That screen compares the typed code against
 * sOTP, so the value set here is the one it checks.
 */
package com.dalrenor.shopifyobjects;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtpActivity extends Activity
{
    TextView img_next;

    Context mcontext;
    EditText et_mobile;
    String verify = "https://shop.example/api/getotp.php";
    String userDetails = "https://shop.example/api/getuserdetails.php";
    static String sOTP;
    UserSessionManager session;
    /**
     * Request code passed with the permission request and handed back to the activity's
     * permission-result callback.
     */
    int RECEIVE_PERMISSION_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        img_next = findViewById(R.id.img_next);
        mcontext = this;
        et_mobile = findViewById(R.id.et_mobile);

        if (ContextCompat.checkSelfPermission(OtpActivity.this,
                Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(OtpActivity.this,
                    new String[]{ Manifest.permission.READ_SMS},
                    RECEIVE_PERMISSION_CODE);

        }


        session = new UserSessionManager(this);

        // OtpVerifyActivity writes the "true" flag after a correct code, so later visits skip the
        // login steps.
        if(session.getIsUserLoggedIn().equals("true"))
        {
            startActivity(new Intent(OtpActivity.this,CheckOutActivity.class));
            finish();
        }
        if(!session.getMobile().equals(""))
        {
            et_mobile.setText(session.getMobile());
        }

        // nextInt(10000) gives 0 to 9999 and %04d pads the result, e.g. 42 becomes "0042", so the
        // code always has four digits.
        sOTP = String.format("%04d", new SecureRandom().nextInt(10000));

        et_mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i == EditorInfo.IME_ACTION_DONE)
                {
                    // Done on the keyboard acts like tapping next; returning true consumes the
                    // action.
                    img_next.performClick();
                    return true;
                }
                return false;
            }
        });

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is counted before trimming, so surrounding spaces count toward the ten
                // characters; the stored number is trimmed.
                if(et_mobile.getText().toString().length()<10)
                {
                    Toast.makeText(mcontext, "Enter a valid mobile number", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The number must be saved first, because getLogin reads it back from the
                    // session rather than from the field.
                    session.setMobile(et_mobile.getText().toString().trim());
                    getLogin();
                }

            }
        });

    }

    private void getLogin()
    {
        RestAdapter adapter1 = new RestAdapter.Builder().setEndpoint(verify).build();
        RegisterAPI api1 = adapter1.create(RegisterAPI.class);
        // The non-cancelable dialog blocks input until success or failure dismisses it.
        final ProgressDialog progressdialog = new ProgressDialog(this);
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Loading....");
        progressdialog.show();

        UserSessionManager userSessionManager = new UserSessionManager(OtpActivity.this);
        String mobile = userSessionManager.getMobile();
        api1.getOtp(mobile,sOTP,new Callback<Response>()
        {
            @Override
            public void success(Response arg0, Response arg1)
            {
                String result = "";
                BufferedReader reader;

                try
                {
                    reader = new BufferedReader(new InputStreamReader(arg0.getBody().in()));
                    // An IOException leaves result as "", which the check below reports as a
                    // server error.
                    result = reader.readLine();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                // A reply that is empty, is the text "null", or mentions an error or exception
                // counts as failure and keeps the user on this screen to retry.
                if(result==null || result.equals("") || result.equals("null") || result.contains("error") || result.contains("exception")|| result.contains("Exception"))
                {
                    Toast.makeText(mcontext, "Server Error!!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(result.contains("cannot select DB"))
                    {
                        Toast.makeText(mcontext, "Server Error!!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Any other reply is taken as the code having been sent. This screen
                        // closes so that back does not return to it.
                        startActivity(new Intent(OtpActivity.this,OtpVerifyActivity.class));
                        finish();
                    }

                }
                progressdialog.dismiss();

            }

            @Override
            public void failure(RetrofitError e)
            {
                progressdialog.dismiss();
                Toast.makeText(mcontext, "Error in Connection", Toast.LENGTH_SHORT).show();
            }

        });
    }

}
