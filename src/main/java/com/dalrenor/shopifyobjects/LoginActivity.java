/*
 * Runs the sign-in screen: on create it initializes the Facebook SDK, logs the app's signing-key
 * hashes, makes sure a cart table exists in the private SQLite database "printu", and wires the
 * skip, Google and Facebook buttons. A Google sign-in is launched for a result and comes back
 * through onActivityResult to handleSignInResult. A Facebook login reaches the registered
 * FacebookCallback, whose success path calls getUserDetails to fetch the profile with a Graph
 * request. Both success paths write name, email and photo address into UserSessionManager, set the
 * login flag, open HomeActivity and finish this screen; skip opens HomeActivity without touching
 * the session.
 */
package com.dalrenor.shopifyobjects;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout btnSkip;
    LinearLayout btnCustomFBLogin;
    LinearLayout btnCustomGoogleLogin;
    Context mcontext;
    private static final String EMAIL = "email";
    private CallbackManager callbackManager;
    LoginButton fbloginButton;
    UserSessionManager session;

    /**
     * Request code that onActivityResult compares against to tell the Google sign-in result apart
     * from every other result.
     */
    int RC_SIGN_IN = 888;
    private SignInButton btnGSignIn;

    SQLiteDatabase PrintU;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        mcontext = this;
        printKeyHash(mcontext);
        callbackManager = CallbackManager.Factory.create();
        {
            btnCustomGoogleLogin = findViewById(R.id.btnCustomGoogleLogin);
            btnCustomFBLogin = findViewById(R.id.btnCustomFBLogin);
            // Both custom layouts first point at this activity's onClick; the Google one is
            // replaced further down by a listener that launches the sign-in intent directly.
            btnCustomFBLogin.setOnClickListener(this);
            btnCustomGoogleLogin.setOnClickListener(this);
        }
        btnSkip = findViewById(R.id.btnSkip);

        session = new UserSessionManager(LoginActivity.this);

        // Opens or creates the private database, creates the cart table only when absent so repeat
        // launches keep existing rows, and closes the connection straight away.
        PrintU = openOrCreateDatabase("printu", MODE_PRIVATE, null);
        PrintU.execSQL("CREATE TABLE IF NOT EXISTS tblCartnew(ID INTEGER PRIMARY KEY AUTOINCREMENT,type VARCHAR,categoryid VARCHAR,subCatId VARCHAR,Productid VARCHAR,ThumbImage VARCHAR,picSelectedUri VARCHAR,picEntire VARCHAR,disAmt VARCHAR,disID VARCHAR,options VARCHAR,amount VARCHAR,quantity VARCHAR);");
        PrintU.close();

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules this screen's destruction, so the following
                // startActivity still runs, and back from HomeActivity does not return here.
                finish();
                Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(i);
            }
        });


        // Default sign-in options plus the email scope, so the returned account carries an email
        // address for the session.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        printKeyHash(this);
        btnCustomGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });


        fbloginButton=findViewById(R.id.fbloginButton);
        // Asks for email access in addition to the default public profile, so the later Graph
        // request can return an email field.
        fbloginButton.setReadPermissions(Arrays.asList(EMAIL));
        // This second manager overwrites the one created earlier; the button registers with it,
        // and onActivityResult forwards to the field, which now holds it.
        callbackManager = CallbackManager.Factory.create();

        fbloginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("comingdata", ""+loginResult.getAccessToken().toString());
                getUserDetails(loginResult);
            }

            @Override
            public void onCancel() {
                Log.e("comingdata", "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("comingdata", "onError");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // startActivityForResult used to send/receive messages from external Activity
        // Result returned inside this parameter

        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            // Results other than Google sign-in are forwarded to the Facebook manager that the
            // button registered with, so its FacebookCallback runs on every try.
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * getResult throws ApiException for a failed or cancelled attempt; that is only logged,
     * leaving the session untouched and the user on this screen. On success email, display name
     * and photo URI string are stored before HomeActivity opens; a missing photo URI becomes the
     * text "null" through string concatenation.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount acct = completedTask.getResult(ApiException.class);
            session.setEmail(acct.getEmail());
            session.setName(acct.getDisplayName());
            session.setPhotoUrl(acct.getPhotoUrl()+"");
            session.setLoginCheck(true);
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            Log.d("statusLogin", "Gmail_Result "+session.getEmail()+ "\n"+session.getName()+ " " +acct.getEmail());
            Log.d("Logoutresponse", "LoginSuccess-->" + session.getLoginCheck());
            if (acct != null) {
                String givenName = acct.getGivenName();
                Log.d("username", givenName);
                Log.d("username", acct.getId());
                Log.d("email", acct.getEmail());
                Log.d("family", acct.getFamilyName());
            }


            startActivity(intent);
            finish();

        } catch (ApiException e) {
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());

        }
    }

    /**
     * Logs, for each certificate the package is signed with, the SHA digest of its bytes encoded
     * in Base64 with flag 0 (DEFAULT, which ends in a line break). Exceptions, such as an unknown
     * package name, are caught and logged rather than thrown to the caller.
     */
    public static void printKeyHash(Context context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));

                Log.e("Key_Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Key_Hash", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("Key_Hash", e.toString());
        } catch (Exception e) {
            Log.e("Key_Hash", e.toString());
        }
    }


        /**
         * Requests id, name, email and a 120 by 120 picture with the token from the login result;
         * executeAsync returns at once and the callback runs when the response arrives. The
         * callback stores fields through optString, which yields an empty string for a missing
         * field, then opens HomeActivity with the raw profile JSON as the userProfile extra.
         */
        protected void getUserDetails(LoginResult loginResult)
        {
            GraphRequest data_request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            session.setLoginCheck(true);
                            session.setName(object.optString("name"));
                            session.setEmail(object.optString("email"));
                            session.setFaceBookID(object.optString("id"));

                            try {
                                // The returned picture URL is only tested here; the stored photo
                                // address is built from the stored Facebook id with the large
                                // picture type. If picture or data is absent, getJSONObject throws
                                // JSONException, which is caught, so the photo address keeps its
                                // earlier value and navigation still follows.
                                if(object.getJSONObject("picture").getJSONObject("data").getString("url")!=null){
                                    session.setPhotoUrl("https://graph.facebook.com/"+session.getFaceBookId()+"/picture?type=large");
                                }else{
                                    session.setPhotoUrl("");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("statuslogin", "faceBook "+session.getName()+","+session.getEmail()+","+session.getFaceBookId());
                            Intent intent = new Intent(mcontext, HomeActivity.class);
                            intent.putExtra("userProfile", object.toString());
                            startActivity(intent);
                            finish();
                        }
                    });
            Bundle permission_param = new Bundle();
            permission_param.putString("fields", "id,name,email,picture.width(120).height(120)");
            data_request.setParameters(permission_param);
            data_request.executeAsync();
        }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btnCustomFBLogin:
                // The custom layout delegates to the LoginButton, whose click starts the Facebook
                // login flow that ends in the registered callback.
                fbloginButton.performClick();
                break;
            case R.id.btnCustomGoogleLogin:
                btnGSignIn.performClick();
                break;
        }
    }
}
