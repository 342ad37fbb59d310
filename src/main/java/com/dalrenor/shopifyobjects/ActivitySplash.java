/*
 * Shows a splash screen with a logo loaded through Glide, then after a fixed delay opens the home
 * screen if the user session reports a login, or the login screen if it does not. The delayed step
 * is posted to a Handler created in onCreate, so it runs on the main thread. After starting the
 * next screen it calls finish(), which removes the splash from the back stack.
 */
package com.dalrenor.shopifyobjects;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.GoogleApiClient;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Delay in milliseconds before leaving the splash, so 3000 is three seconds. It is static and
     * not final, so every instance shares one value.
     */
    private static int SPLASH_TIME_OUT = 3000;

    UserSessionManager session;
    ImageView iv_print, ivU;

    private GoogleApiClient mGoogleApiClient = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        iv_print = findViewById(R.id.iv_print);
        session = new UserSessionManager(this);
        Glide.with(this)
                .load(R.drawable.logo_print)
                .into(iv_print);


        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserSessionManager checkLogin = new UserSessionManager(ActivitySplash.this);
                // This second session manager is used only for the log line; the branch below
                // reads the session created in onCreate.
                String loginState = "loginstatus: " + checkLogin.getLoginCheck();
                Log.d("statuslogin", loginState);

                Intent i;
                // A true login flag goes to HomeActivity and anything else goes to LoginActivity,
                // so there is no third outcome.
                if (session.getLoginCheck()) {
                    i = new Intent(ActivitySplash.this, HomeActivity.class);
                } else {
                    i = new Intent(ActivitySplash.this, LoginActivity.class);
                }
                Log.d("Logoutresponse", "" + session.getLoginCheck());
                startActivity(i);
               // Called after startActivity so that pressing Back on the next screen does not
               // return to the splash.
               finish();
            }
        }, SPLASH_TIME_OUT);

    }

}
