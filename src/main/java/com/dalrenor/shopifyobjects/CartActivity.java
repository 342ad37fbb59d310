/*
 * Shows the saved cart from the local "printu" SQLite database, totals it and lets the user apply
 * a percentage promo code before going on to the OTP screen. onCreate reads every tblCartnew row
 * into alCart and a running total, then ProductAdapter binds alCart to a one-column grid. Deleting
 * a row removes it from the table and relaunches this activity, so the count and total are always
 * rebuilt from the database. validatePromo posts the code to a remote endpoint and, on acceptance,
 * lowers total and stores the discount in static fields. SMS parsing and the receiver registered
 * in onStart and unregistered in onStop fill a PIN view from incoming messages.
 */
package com.dalrenor.shopifyobjects;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsMessage;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chaos.view.PinView;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CartActivity extends AppCompatActivity {
    /**
     * Database handle opened in onCreate and shared by the cart load and the delete button in each
     * row.
     */
    SQLiteDatabase PrintU;
    TextView tvCheck,tvCount,tvTotal;
    ArrayList<BeanCart> alCart=new ArrayList<>();
    /**
     * Running sum of the two multiplied columns over all rows, later lowered in place once a promo
     * code is accepted; it starts at zero on every new instance.
     */
    int total=0;
    ImageView iv_back;
    ProductAdapter productAdapter;
    RecyclerView recyclerViewProducts;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressDialog progressDialog;
    final int RECEIVE_PERMISSION_CODE = 100;
    PinView pView;
    String sMobileNumber,sRandomNum,verify="https://api.example/app/getotp.php",userDetails="https://api.example/app/getuserdetails.php";
    UserSessionManager session;
    EditText mobile;
    AlertDialog dialogMob;
    Handler handler;
    EditText edt_promo;
    Button btn_promo;
    /**
     * These are static, so that CheckOutActivity books the promo code and amount. Each cart opened,
     * the restart after a delete too, starts with none, and a rejected code is not kept.
     */
    static String sOTP,sPromoValue="",sPromoCode="",sPromoAmount="";

    /**
     * Endpoint used by validatePromo as the RestAdapter base URL.
     */
    String url = "https://api.example/app/promovalidate.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        sPromoCode = "";
        sPromoAmount = "";
        tvCheck=findViewById(R.id.tvCheck);
        iv_back=findViewById(R.id.iv_back);
        recyclerViewProducts=findViewById(R.id.recyclerviewProducts);
        tvCount=findViewById(R.id.tvCount);
        tvTotal=findViewById(R.id.tvTotal);
        btn_promo=findViewById(R.id.btn_promo);
        edt_promo=findViewById(R.id.edt_promo);
        // An empty field is rejected locally; otherwise the code is stored in the static field
        // first, because validatePromo sends sPromoCode rather than reading the field.
        btn_promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(edt_promo.getText().toString().equals(""))
                    Toast.makeText(CartActivity.this, "Please enter a promo code", Toast.LENGTH_SHORT).show();
                else{
                    sPromoCode=edt_promo.getText().toString();
                    validatePromo();
                }
            }
        });
        // Not cancelable, so it stays until the load finishes; it is cancelled only on the
        // non-empty path.
        progressDialog=new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Loading");
        progressDialog.show();
        PrintU=openOrCreateDatabase("printu",MODE_PRIVATE,null);
        // The Runnable's run is called directly, so the query runs on the calling thread and
        // finishes before the click listeners below are attached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor  cursor= PrintU.rawQuery("SELECT * FROM tblCartnew",null);
                // An empty cart closes the activity at once, and nothing is bound.
                if(cursor.getCount()==0){
                    finish();
                }
                else{
                    alCart.clear();
                    final int count=cursor.getCount();
                    while(cursor.moveToNext()){
                        // Each row adds the product of columns 11 and 12; for example values 2 and
                        // 150 add 300 to total.
                        total+=Integer.parseInt(cursor.getString(11))*Integer.parseInt(cursor.getString(12));
                        // Rows typed "Product" keep column 5 and have no bitmap, while any other
                        // type decodes column 7 from Base64 into an in-memory image.
                        if(cursor.getString(1).equalsIgnoreCase("Product")){
                            alCart.add(new BeanCart(Integer.parseInt(cursor.getString(0)),cursor.getString(1),null,cursor.getString(12),cursor.getString(11),cursor.getString(5)));
                        }
                        else{
                            Bitmap bitmap=StringToBitMap(cursor.getString(7));
                            alCart.add(new BeanCart(Integer.parseInt(cursor.getString(0)),cursor.getString(1),bitmap,cursor.getString(12),cursor.getString(11),null));
                        }
                    }
                    // Because this already runs on the main thread, runOnUiThread runs the block
                    // immediately, before cursor.close below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            tvCount.setText(count+"");
                            tvTotal.setText(total+"");
                            productAdapter=new ProductAdapter();
                            recyclerViewProducts.setHasFixedSize(true);
                            mLayoutManager = new GridLayoutManager(CartActivity.this,1);
                            recyclerViewProducts.setLayoutManager(mLayoutManager);
                            recyclerViewProducts.setAdapter(productAdapter);
                        }
                    });
                }
                cursor.close();
            }
        }).run();

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current total, discounted if a promo was accepted, to CheckOutActivity
                // through its static field before OTP verification starts.
                CheckOutActivity.total=total;
                startActivity(new Intent(CartActivity.this,OtpActivity.class));
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        session = new UserSessionManager(this);
    }

    /**
     * Opens the URI read-only and decodes it. BitmapFactory returns null for data it can't decode,
     * and a failure to close is only printed, so the image is still returned.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        try {
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Any decode exception, such as malformed Base64, yields null instead of propagating, and
     * decodeByteArray also gives null for bytes that are not an image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Binds alCart rows to cart_row views; it reads the outer activity's list and database
     * directly rather than keeping its own copy.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>{
        int recentPos=-1;
        class ViewHolder extends RecyclerView.ViewHolder {

           TextView tv_type, tvQty, tvMrp;
            ImageView iv_image;
            LinearLayout laydelete;

            public ViewHolder(View view) {
                super(view);
                iv_image = view.findViewById(R.id.iv_image);
                tv_type = view.findViewById(R.id.tv_type);
                tvQty = view.findViewById(R.id.tvQty);
                tvMrp = view.findViewById(R.id.tvMrp);
                laydelete = view.findViewById(R.id.laydelete);
            }
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=getLayoutInflater().inflate(R.layout.cart_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.tv_type.setText(alCart.get(position).getType());
            holder.tvQty.setText(alCart.get(position).getQuantity());
           holder.tvMrp.setText(alCart.get(position).getAmount());
            // Rows without an in-memory bitmap load their image through Glide from the row's URL;
            // others show the decoded bitmap directly.
            if(alCart.get(position).getPicture() == null)
                Glide.with(CartActivity.this)
                        .load(alCart.get(position).getPictureUrl())
                        .into(holder.iv_image);
            else
                holder.iv_image.setImageBitmap(alCart.get(position).getPicture());

            holder.laydelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirmation dialog with no title; it can't be dismissed by tapping outside,
                    // only by its two buttons.
                    final Dialog dialog = new Dialog(CartActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_removefromcart);

                    Button btn_ok = dialog.findViewById(R.id.btn_ok);
                    Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletes by the row's ID, then finishes and restarts this activity,
                            // because total only ever accumulates and must be recomputed from the
                            // remaining rows.
                            PrintU.execSQL("DELETE FROM tblCartnew where ID='"+alCart.get(position).getId()+"';");
                            alCart.remove(position);
                            finish();
                            startActivity(new Intent(CartActivity.this,CartActivity.class));
                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });

        }
        @Override
        public int getItemCount() {
            // Returns 0 for a null list, otherwise one item per cart row.
            if(alCart==null) {
                return 0;
            }
            else{
                return alCart.size();
            }
        }
    }

    /**
     * Sends sPromoCode to the promo endpoint under a non-cancelable progress dialog, which is
     * dismissed on every success and failure path.
     */
    private void validatePromo() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Booking....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        RegisterAPI api = restAdapter.create(RegisterAPI.class);
        api.promovalidate(sPromoCode, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                BufferedReader reader = null;
                String output = "";
                try {
                    reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                    // Only the first line of the reply body is read and parsed as a JSON object.
                    output = reader.readLine();
                    reader.close();
                    output = output.trim();
                    JSONObject jsonObject = new JSONObject(output);
                    // Accepted when the "value" field's text is "true"; the discount percentage is
                    // then read from the nested "out" object.
                    if(jsonObject.getString("value").equals("true")){
                        JSONObject jobj=jsonObject.getJSONObject("out");
                        int percent=Integer.parseInt(jobj.getString("discountpercentage"));
                        // Integer arithmetic truncates; for example total 455 at 15 percent gives
                        // 6825/100 = 68, so sPromoAmount is "68" and total becomes 387.
                        int amount=total*percent/100;
                        sPromoAmount=amount+"";
                        total= total- ((total*percent)/100);
                        tvTotal.setText(total+"");
                        // Both controls are locked so the discount, which changes total in place,
                        // can't be applied a second time.
                        btn_promo.setEnabled(false);
                        edt_promo.setEnabled(false);

                        final Dialog dialog = new Dialog(CartActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_promo);
                        TextView tv_info=dialog.findViewById(R.id.tv_info);
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        tv_info.setText("Congratulation!! you have availed a discount of \u20b9 "+amount+" on the mrp.");
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else{
                        // A rejected code is cleared so it is not carried forward with the order.
                        sPromoCode = "";
                        Toast.makeText(CartActivity.this, "Invalid Promo Code", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // an unreadable reply does not accept the code
                    sPromoCode = "";
                    Toast.makeText(CartActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e("msg", String.valueOf(error));
                // A network or HTTP failure also clears the code, so only a parsed, accepted reply
                // leaves it set.
                sPromoCode = "";
                progressDialog.dismiss();
                Toast.makeText(CartActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the mobile-number dialog, prefilled from the session, and generates a fresh
     * four-digit OTP in sOTP each time it runs.
     */
    private void dialogMobile() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_mobile, new LinearLayout(this), true);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this)
                .setView(view);
        AlertDialog dialogMobile = alertDialogBuilderUserInput.create();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        dialogMobile.getWindow().setLayout(width, height);
        dialogMobile.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView img_next = view.findViewById(R.id.img_next);
         final EditText et_mobile= view.findViewById(R.id.et_mobile);
        session = new UserSessionManager(this);
        // A logged-in session opens checkout and finishes this activity, but the rest of the
        // method still runs and shows the dialog.
        if(session.getIsUserLoggedIn().equals("true")){
            startActivity(new Intent(CartActivity.this,CheckOutActivity.class));
                finish();
        }
        if(!session.getMobile().equals(""))
        et_mobile.setText(session.getMobile());
        // Zero-padded to four digits; for example nextInt returning 7 gives "0007".
        sOTP=String.format("%04d", new SecureRandom().nextInt(10000));
        // The keyboard's Done action is routed to the same handler as tapping next.
        et_mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean handled = false;
                if (id == EditorInfo.IME_ACTION_DONE) {
                    img_next.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input shorter than ten characters is refused; otherwise the trimmed number is
                // saved to the session.
                if(et_mobile.getText().toString().length()<10){
                    Toast.makeText(CartActivity.this, "Enter a valid mobile number", Toast.LENGTH_SHORT).show();
                }
                else{
                    session.setMobile(et_mobile.getText().toString().trim());

                }
            }
        });
        dialogMobile.show();

    }


    /**
     * Reads the number from the mobile field, draws a new random number and closes the mobile
     * dialog.
     */
    private void proceedToReceiveMessage() {
        sMobileNumber = mobile.getText().toString().trim();
        sRandomNum = String.valueOf(generateNumber());
        dialogMob.cancel();

    }
    /**
     * nextInt(200000) gives 0 to 199999, so the result is always six digits, from 100000 to
     * 299999.
     */
    public int generateNumber() {
        SecureRandom rng = new SecureRandom();
        int number = rng.nextInt(200000) + 100000;
        return number;
    }

    /**
     * Handles only SMS_RECEIVED broadcasts and waits one second before parsing the message; each
     * broadcast replaces the stored handler.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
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


    // Reads the incoming SMS and puts the text after "is" into the PIN view
    private void messageFromInbox(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                Object[] pdus = (Object[]) bundle.get("pdus");
                // Each PDU overwrites the PIN view, so with several parts the last one's text
                // remains.
                for (int i = 0; i < pdus.length; i++) {
                    final SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    sms.getDisplayOriginatingAddress();
                    String messageBody = sms.getDisplayMessageBody();
                    // Takes everything from three characters after the first "is"; for example
                    // "Your OTP is 4821" has "is" at index 9, so the text from index 12, "4821",
                    // is used.
                    String message = messageBody.substring(messageBody.indexOf("is") + 3, messageBody.length());
                    pView.setText(message);
                }

            } catch (Exception e) {
                Log.e("SmsReceiver", "Exception smsReceiver" + e);
                Toast.makeText(CartActivity.this, "Error in getting OTP. Please resend OTP again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Registers the SMS receiver for as long as the activity is visible; it must pair with onStop,
     * because unregistering a receiver that is not registered throws.
     */
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
