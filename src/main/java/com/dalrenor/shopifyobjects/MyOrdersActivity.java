/*
 * Fetches the signed-in user's orders from a remote endpoint and lists them one per row. onCreate
 * calls getOrders, which hides the list behind a progress indicator and posts the user id from
 * UserSessionManager through Retrofit. It then parses the reply into BeanItemsOrders objects in
 * alProducts, and only after that builds ProductAdapter and attaches it. The adapter reads
 * alProducts directly by index, so that list is shared state that must be filled before the
 * adapter is set. A reply with no orders, or a network failure, shows a toast and closes the
 * screen.
 */
package com.dalrenor.shopifyobjects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyOrdersActivity extends AppCompatActivity
{
    /**
     * Shown while the order request is in flight; hidden again only when a successful reply has
     * been parsed.
     */
    DotProgressBar dot_progress_bar;

    RecyclerView recyclerViewProducts;
    private RecyclerView.LayoutManager mLayoutManager;
    ProductAdapter productAdapter;
    UserSessionManager sessionManager;


    private Bitmap theBitmap = null;
    String urlCustom = "https://shop.example/api/myorders.php";
    /**
     * Backing list for ProductAdapter; cleared and refilled by each successful reply in getOrders.
     */
    ArrayList<BeanItemsOrders> alProducts = new ArrayList<BeanItemsOrders>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customitems);

        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        sessionManager = new UserSessionManager(this);

        // Loads the orders once the layout and session exist, since getOrders needs both views and
        // sessionManager already set.
        getOrders();

    }
    private void getOrders()
    {
        // The list stays hidden until a reply whose "value" is "true" is parsed; any other outcome
        // leaves the indicator up or closes the screen.
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);

        // A new Retrofit adapter is built per call with urlCustom as its base. Retrofit delivers
        // the callback below on the main thread, so it may touch views directly.
        RestAdapter adapter1 = new RestAdapter.Builder().setEndpoint(urlCustom).build();
        RegisterAPI api1 = adapter1.create(RegisterAPI.class);
        api1.getMyOders(sessionManager.getUserId(),new Callback<Response>()
        {

            @Override
            public void success(Response arg0, Response arg1)
            {
                String result;
                BufferedReader reader;
                JSONArray jsonarray;
                JSONObject jsonobj;

                try
                {
                    reader = new BufferedReader(new InputStreamReader(arg0.getBody().in()));
                    // Only the first line of the body is read, so the JSON reply must fit on one
                    // line; a multi-line body fails to parse and lands in the JSONException
                    // handler.
                    result = reader.readLine();

                    try
                    {
                        jsonobj = new JSONObject(result);
                        // Cleared before parsing so that a repeated fetch replaces the list rather
                        // than appending to it.
                        alProducts.clear();
                        // A reply such as {"value":"true","out":[...]} lists orders; any other
                        // "value" is treated as no orders, and a missing "value" key throws and is
                        // only logged.
                        if(jsonobj.getString("value").equals("true"))
                        {
                            jsonarray = jsonobj.getJSONArray("out");

                            for(int i=0;i<jsonarray.length();i++)
                            {
                                // All eight keys must be present, because getString throws
                                // JSONException on a missing key. That abandons the whole loop
                                // with the progress indicator still showing.
                                String id = jsonarray.getJSONObject(i).getString("id");
                                String bookingid = jsonarray.getJSONObject(i).getString("bookingid");
                                String type = jsonarray.getJSONObject(i).getString("type");
                                String amount = jsonarray.getJSONObject(i).getString("amount");
                                String quantity = jsonarray.getJSONObject(i).getString("quantity");
                                String status = jsonarray.getJSONObject(i).getString("status");
                                String thumbimage = jsonarray.getJSONObject(i).getString("thumbimage");
                                String picentire = jsonarray.getJSONObject(i).getString("picentire");
                                BeanItemsOrders bean = new BeanItemsOrders(id,bookingid,type,amount,quantity,status,thumbimage,picentire);
                                alProducts.add(bean);
                            }
                            dot_progress_bar.setVisibility(View.GONE);
                            recyclerViewProducts.setVisibility(View.VISIBLE);

                            // The adapter is built only after alProducts is complete, since it
                            // reads the list by index on each bind.
                            productAdapter = new ProductAdapter();
                            recyclerViewProducts.setHasFixedSize(true);

                            // A span count of 1 makes the grid a single column, one order per row.
                            mLayoutManager = new GridLayoutManager(MyOrdersActivity.this,1);
                            recyclerViewProducts.setLayoutManager(mLayoutManager);
                            recyclerViewProducts.setAdapter(productAdapter);
                        }
                        else
                        {
                            Toast.makeText(MyOrdersActivity.this, "No Orders", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError e)
            {
                // Covers network and HTTP errors; the screen closes rather than staying on the
                // loading indicator.
                Log.e("msg", String.valueOf(e));
                Toast.makeText(MyOrdersActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
                finish();
            }

        });
    }

    /**
     * Decodes Base64 text into a Bitmap. Malformed Base64 throws IllegalArgumentException and
     * yields null. Bytes that are not a decodable image make decodeByteArray return null as well,
     * so callers must accept null.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
                    encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * Binds each entry of alProducts to a cart_myorders row, and the item count follows the list's
     * current size.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>{

        int recentPos = -1;

        public ProductAdapter() {

        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View vh = getLayoutInflater().inflate(R.layout.cart_myorders, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(vh);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int i) {
            final BeanItemsOrders bean = alProducts.get(i);

            // An empty status string shows "Just Ordered" instead of a blank field.
            if(bean.getStatus().equals(""))
            {
                holder.tv_status.setText("Just Ordered");
            }
            else
            {
                holder.tv_status.setText(bean.getStatus());
            }


            // A non-empty getPicProduct value is handed to Glide, which loads it off the main
            // thread; otherwise getPicService is decoded as Base64.
            if(!bean.getPicProduct().equals(""))
            {
                Glide.with(MyOrdersActivity.this).load(bean.getPicProduct()).into(holder.iv_image);
            }
            else
            {
                // Base64 decoding runs on a background thread. The result is posted back with
                // runOnUiThread because views may only be changed on the UI thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bm = StringToBitMap(bean.getPicService());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // set image to ImageView, unless the row shows another order by now
                                if (holder.getAdapterPosition() == i) {
                                    holder.iv_image.setImageBitmap(bm);
                                }
                            }
                        });
                    }
                });
            }
            holder.tvQty.setText(bean.getQuantity());
            holder.tv_type.setText(bean.getType());
            holder.tvMrp.setText(bean.getAmount());

        }

        @Override
        public int getItemCount() {
            // The null guard returns 0, so an unset list shows no rows.
            return alProducts == null ? 0 : alProducts.size();
        }

        /**
         * Looks up a row's views once when it is inflated, so later binds reuse them instead of
         * searching the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_image;
            TextView tv_type;
            TextView tvQty;
            TextView tvMrp;
            TextView tv_status;
            LinearLayout laydelete;


            public ViewHolder(View view) {
                super(view);
                iv_image = view.findViewById(R.id.iv_image);
                tv_type = view.findViewById(R.id.tv_type);
                tvQty = view.findViewById(R.id.tvQty);
                tvMrp= view.findViewById(R.id.tvMrp);
                tv_status= view.findViewById(R.id.tv_status);
                laydelete = view.findViewById(R.id.laydelete);


            }
        }
    }


}
