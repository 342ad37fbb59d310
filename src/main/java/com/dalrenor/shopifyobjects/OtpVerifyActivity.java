/*
 * Lets the user enter the one-time code and completes login. The sign-in button compares the
 * PinView text with OtpActivity.sOTP and, on a match, opens CheckOutActivity and marks the session
 * logged in. A 60-second countdown hides the resend link until it ends. Resending draws a new
 * code, stores it in sOTP and posts it to the server. While the screen is started, a receiver
 * watches incoming SMS, takes the text after " is " as the code, fills the PinView and triggers
 * sign-in itself.
 */
package com.dalrenor.shopifyobjects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;

import java.security.SecureRandom;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtpVerifyActivity extends Activity
{

    PinView pinView;
    TextView txt_sign_in, tv_mobile, tvResendOtp, tvOtpTimer;
    UserSessionManager session;
    ProgressDialog progressDialog;
    Handler handler;
    CountDownTimer mCountDownTimer;
    /**
     * Holds the last resent code, and stays empty until the resend link is first used.
     */
    String sRandomNum = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);

        pinView = findViewById(R.id.pinView);
        txt_sign_in = findViewById(R.id.txt_sign_in);
        tv_mobile = findViewById(R.id.tv_mobile);
        tvResendOtp = findViewById(R.id.tvResendOtp);
        tvOtpTimer = findViewById(R.id.tvOtpTimer);
        session = new UserSessionManager(OtpVerifyActivity.this);
        tv_mobile.setText(session.getMobile());

        txt_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mismatch does nothing, with no message and no state change, so the user can
                // edit the code and try again.
                if (pinView.getText().toString().trim().equals(OtpActivity.sOTP)) {
                    startActivity(new Intent(OtpVerifyActivity.this, CheckOutActivity.class));
                    new UserSessionManager(OtpVerifyActivity.this).setIsUserLoggedIn("true");
                    finish();
                }


            }
        });

        // Runs for 60 seconds with one tick per second; each resend restarts it.
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {

                // A five-digit millisecond count means 10 seconds or more, e.g. 45000 gives
                // "00:45". Fewer digits get a padding zero, e.g. 9000 gives "00:09".
                if (("" + millisUntilFinished).length() == 5) {
                    tvOtpTimer.setText("00:" + millisUntilFinished / 1000);
                } else {
                    tvOtpTimer.setText("00:0" + millisUntilFinished / 1000);
                }
            }

            public void onFinish() {
                tvOtpTimer.setVisibility(View.GONE);
                tvResendOtp.setVisibility(View.VISIBLE);

            }
        }.start();


        pinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    txt_sign_in.performClick();
                    return true;
                }
                return false;
            }
        });

        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // nextInt(900000) + 100000 spans 100000 to 999999, so resent codes have six
                    // digits while the first code has four.
                    sRandomNum = String.valueOf(new SecureRandom().nextInt((999999 - 100000) + 1) + 100000);
                    // The new code is sent to the stored mobile as OtpActivity sends the first, and
                    // is from now on the one that the check accepts.
                    OtpActivity.sOTP = sRandomNum;
                    new RestAdapter.Builder().setEndpoint("https://shop.example/api/getotp.php").build().create(RegisterAPI.class)
                            .getOtp(session.getMobile(), sRandomNum, new Callback<Response>() {
                                // The reply body is ignored; only a connection failure is
                                // reported.
                                @Override
                                public void success(Response arg0, Response arg1) {
                                }

                                @Override
                                public void failure(RetrofitError e) {
                                    Toast.makeText(OtpVerifyActivity.this, "Error in Connection", Toast.LENGTH_SHORT).show();
                                }
                            });

                    // The link is hidden and the timer restarted right away, without waiting for
                    // the server's reply.
                    tvOtpTimer.setVisibility(View.VISIBLE);
                    tvResendOtp.setVisibility(View.GONE);
                    mCountDownTimer.start();
                }
            }
        });

    }

    /**
     * Reads the raw PDUs from an SMS_RECEIVED broadcast; a missing "pdus" extra throws inside the
     * try and ends in the error toast.
     */
    private void messageFromInbox(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            try
            {
                Object[] pdus = (Object[]) bundle.get("pdus");
                // Each PDU is one part of a message, and each part in turn fills the PinView and
                // attempts sign-in.
                for (int i = 0; i < pdus.length; i++)
                {
                    SmsMessage smsMessage = SmsMessage
                            .createFromPdu((byte[]) pdus[i]);
                    smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();
                    // the code follows the word "is" in the message text, not "is" inside a word
                    String sPinHash = message.substring(message.indexOf(" is ")+4,message.length());
                    pinView.setText(sPinHash);
                    // Sign-in runs at once, so a message whose trailing text is exactly the code
                    // logs in without a tap.
                    txt_sign_in.performClick();

                }
            }
            catch (Exception e)
            {
                Log.e("SmsReceiver", "Exception smsReceiver" + e);
                Toast.makeText(OtpVerifyActivity.this, "Error in getting OTP. Please resend OTP again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Defers handling by one second through a Handler, then reads the message from the broadcast
     * intent itself.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
                // Created on the main thread where onReceive runs, so the delayed read can update
                // views.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messageFromInbox(intent);
                    }
                }, 1000);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered here and removed in onStop, so SMS are handled only while the screen is
        // started. The two calls must stay paired, because unregistering a receiver that is not
        // registered throws.
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops any pending delayed SMS read, so neither touches views
        // after the activity is gone.
        mCountDownTimer.cancel();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network; both null and a
        // network that is not connected count as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
