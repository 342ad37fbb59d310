/*
 * Builds the home screen: it fills the navigation drawer from the session and the launching
 * intent, wires drawer entries to other screens, and fetches the product catalogue asynchronously
 * with Retrofit. A successful response is flattened into BeanItemsMain entries in alProducts,
 * which ProductAdapter shows as vertical rows, each holding a horizontal HorizontalScrollAdapter
 * of subcategories. Target screens get their data through static fields (RkrActivity.id,
 * ProductsItemsActivity.id, StaticVariablesProductInfo, RkrInnerItemsActivity.alItemsMobile), each
 * set just before startActivity. onResume reads the cart table of the local database opened in
 * onCreate to show or hide the cart badge.
 */
package com.dalrenor.shopifyobjects;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.dalrenor.shopifyobjects.customfonts.MyTextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeActivity extends AppCompatActivity {
    Intent intentph;
    LinearLayout lay_customcase, lay_customtshirt, lay_customcup, lay_contactus,
            lay_orders, lay_abt;
    RecyclerView recyclerViewProducts;
    LinearLayoutManager linearLayoutManager;
    /**
     * Written only by the catalogue callback, which clears and refills it on each successful
     * response, and read directly by ProductAdapter at bind time.
     */
    ArrayList<BeanItemsMain> alProducts = new ArrayList<>();
    /**
     * Endpoint for the RestAdapter in getCategories; the path of RegisterAPI.getCat is resolved
     * against it.
     */
    String url = "https://store.example/api/getproducts.php";
    DrawerLayout mDrawerLayout;
    RelativeLayout rlcart;
    TextView toolbar_txt_qty , nav_email;
    public TextView nav_name;
    public ImageView iv_pic;
    /**
     * Hold the nested profile JSON from the "userProfile" extra: the whole object, its "picture"
     * object and that object's "data" object.
     */
    JSONObject response, profile_pic_data, profile_pic_url;
    /**
     * Assigned from the background thread started in onCreate, so it stays null until that
     * download finishes.
     */
    Bitmap image_new;
    DotProgressBar dot_progress_bar;
    TextView tvBtnServices;
    UserSessionManager sessionManager;
    String jsondata;
    ProductAdapter productAdapter;
    /**
     * Opened in onCreate and queried in every onResume; the lifecycle runs onCreate before
     * onResume, so it is open by the first query.
     */
    SQLiteDatabase PrintU;
    Boolean firsttime = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        lay_customcase = findViewById(R.id.lay_customcase);
        lay_customtshirt = findViewById(R.id.lay_customtshirt);
        lay_customcup= findViewById(R.id.lay_customcup) ;
        lay_contactus =findViewById(R.id.lay_contactus);
        lay_abt = findViewById(R.id.lay_abt);
        lay_orders = findViewById(R.id.lay_orders);
        nav_name = findViewById(R.id.nav_name);
        nav_email = findViewById(R.id.nav_email);
        rlcart = findViewById(R.id.rlcart);
        iv_pic = findViewById(R.id.iv_pic);
        rlcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, CartActivity.class));
            }
        });
        toolbar_txt_qty = findViewById(R.id.toolbar_txt_qty);

        sessionManager=new UserSessionManager(this);


        nav_email.setText(sessionManager.getEmail());
        nav_name.setText(sessionManager.getName());
        Log.d("statusLogin", "home_activity " + sessionManager.getEmail() + "\n" + sessionManager.getName());
        // An empty or blank mobile number hides the orders entry, and no click listener is
        // attached to it in that case.
        if (sessionManager.getMobile().trim().equals("")) {
            lay_orders.setVisibility(View.GONE);
        } else {
            lay_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(HomeActivity.this, MyOrdersActivity.class));
                }
            });
        }
        getIntent();
        lay_abt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAbout();

            }
        });

        // First of several loads into iv_pic; Glide cancels an earlier request on the same view
        // when a new one starts, so the last load started below decides the picture shown.
        Glide.with(getApplicationContext()).load(sessionManager.getPhotoUrl())

                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_pic);

        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        tvBtnServices = findViewById(R.id.tvBtnServices);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Returns at once; the response is handled later in the Callback, so the progress bar
        // shows while the rest of onCreate runs.
        getCategories();

        // The extra is expected to be JSON nested as picture.data.url.
        jsondata = getIntent().getStringExtra("userProfile");

        // A missing extra, a missing key or malformed JSON is caught and only printed, leaving
        // iv_pic with whatever load came before.
        try {
            response = new JSONObject(jsondata);
            profile_pic_data = new JSONObject(response.getString("picture"));
            profile_pic_url = new JSONObject(profile_pic_data.getString("data"));
            Glide.with(this).load(profile_pic_url.getString("url"))
                    .override(300, 300).into(iv_pic);


        } catch (Exception e) {
            e.printStackTrace();
        }

        tvBtnServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, CustomActivity.class);
                startActivity(intent);
            }
        });
        lay_customcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RkrActivity reads this static id, so it must be set before the activity starts;
                // each of the three entries sets its own value.
                RkrActivity.id="4";
                startActivity(new Intent(HomeActivity.this,RkrActivity.class));
            }
        });
        lay_customtshirt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RkrActivity.id="5";
                startActivity(new Intent(HomeActivity.this,RkrActivity.class));
            }
        });
        lay_customcup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RkrActivity.id="6";
                startActivity(new Intent(HomeActivity.this,RkrActivity.class));
            }
        });

        // Opened with MODE_PRIVATE and created if absent; onResume expects it to contain
        // tblCartnew.
        PrintU=openOrCreateDatabase("printu", MODE_PRIVATE,null);
        // Reads and parses the same extra a second time, starting a new load of its url into
        // iv_pic.
        jsondata = getIntent().getStringExtra("userProfile");

        try {
            response = new JSONObject(jsondata);
            profile_pic_data = new JSONObject(response.getString("picture"));
            profile_pic_url = new JSONObject(profile_pic_data.getString("data"));
            Glide.with(this).load(profile_pic_url.getString("url"))
                    .override(300, 300).into(iv_pic);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty session photo URL starts a later load into iv_pic, so it wins over the
        // intent's picture.
        if (!sessionManager.getPhotoUrl().equals("")) {
            Glide.with(this).load(sessionManager.getPhotoUrl()).into(iv_pic);
        }
        if (!sessionManager.getPhotoUrl().equals("")) {
            // Glide's get() blocks until the bitmap is ready, so this 320 by 240 download runs on
            // its own thread; interruption or a failed load is only printed and leaves image_new
            // unchanged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        image_new = Glide.with(HomeActivity.this)
                                .load(sessionManager.getPhotoUrl())
                                .asBitmap()
                                .into(320, 240) // Width and height
                                .get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // DiskCacheStrategy.NONE keeps this load out of Glide's disk cache, so it is fetched
            // from the network again rather than read from disk.
            Glide.with(this).load(sessionManager.getPhotoUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_pic);
        }
        lay_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so back and outside taps don't close it; only its two buttons
                // do.
                final Dialog dialoginner = new Dialog(HomeActivity.this);
                dialoginner.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialoginner.setCancelable(false);
                dialoginner.setContentView(R.layout.layout_dev);
                Button btn_cancel = dialoginner.findViewById(R.id.btn_cancel);
                Button btn_continue = dialoginner.findViewById(R.id.btn_continue);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoginner.dismiss();
                    }
                });


                btn_continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without CALL_PHONE the press only asks for it (request code 1) and
                        // returns with the dialog still open; the call is placed only by a press
                        // made after the permission is granted.
                        if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(HomeActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        dialoginner.dismiss();

                        // ACTION_CALL dials straight away without the dialer's confirmation, which
                        // is why the runtime permission check above is needed.
                        intentph = new Intent(Intent.ACTION_CALL);
                        intentph.setData(Uri.parse("tel:" + "(+91)5550100000"));
                        startActivity(intentph);
                    }
                });

                dialoginner.show();
            }
        });
    }

    /**
     * Shows the about layout in an AlertDialog stretched to the full display size with a
     * transparent window, so only the layout's own background is visible.
     */
    private void dialogAbout() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot true, inflate returns the throwaway LinearLayout parent with the about
        // layout inside it, and that wrapper becomes the dialog view.
        final View view = inflater.inflate(R.layout.dialog_aboutus, new LinearLayout(this), true);
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        // The dialog has not been shown yet, so this dismiss has no visible effect.
        alertDialog.dismiss();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Pixel size of the default display, used as the dialog window's width and height.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;


        alertDialog.getWindow().setLayout(width, height);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts rows, not quantities: a cart of three rows shows "3" whatever each row's amount;
        // zero rows hide the cart icon entirely.
        Cursor CH =PrintU.rawQuery("SELECT * FROM tblCartnew", null);
        if(CH.getCount()==0){
            rlcart.setVisibility(View.GONE);
        }else {
            rlcart.setVisibility(View.VISIBLE);
            toolbar_txt_qty.setText("" + CH.getCount());
        }
        CH.close();
    }

    /**
     * Shows the progress dots and hides the list until a response is parsed; on network failure it
     * calls itself again after a delay.
     */
    private void getCategories() {
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();
        RegisterAPI api = restAdapter.create(RegisterAPI.class);

        api.getCat(new retrofit.Callback<Response>() {
            @Override
            public void success(Response result, Response response) {

                try {
                    // Only the first line of the body is read, so the whole JSON document must
                    // arrive on a single line.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                    String resp = reader.readLine();
                    try {
                        org.json.JSONObject jobj = new org.json.JSONObject(resp);

                        // Cleared before the "value" check, so a "false" response still ends with
                        // an empty list shown in a new adapter.
                        alProducts.clear();
                        // getString returns the text form of the value, so both a JSON boolean
                        // true and the string "true" pass.
                        if (jobj.getString("value").equals("true")) {




                            JSONArray jsonCategory = jobj.getJSONArray("category");
                            for (int i = 0; i < jsonCategory.length(); i++) {

                                // Set only when a product inside an enabled subcategory is enabled
                                // and has at least one pic; a category whose enabled products all
                                // have empty "pics" arrays is dropped even though its subcategory
                                // lists were filled.
                                Boolean hasProducts = false;
                                ArrayList<String> alSubID = new ArrayList<>();
                                ArrayList<String> alSubPicture = new ArrayList<>();
                                ArrayList<String> alSubName = new ArrayList<>();
                                ArrayList<BeanItemsProductSubcategory> al = new ArrayList<>();
                                String id_prod = jsonCategory.getJSONObject(i).getString("id");
                                String name_prod = jsonCategory.getJSONObject(i).getString("name");
                                String picture = "";
                                String offercode = "N/A";
                                String offeramount = "0";


                                // With hasimage other than "true" the defaults stay: an empty
                                // picture, which hides the promo card in ProductAdapter, offer
                                // code "N/A" and amount "0". Otherwise only the first entry of
                                // categoryimageoffer is used.
                                if (jsonCategory.getJSONObject(i).getString("hasimage").equals("true")) {
                                    picture = jsonCategory.getJSONObject(i).getJSONArray("categoryimageoffer").getJSONObject(0).getString("offerpic");
                                    offercode = jsonCategory.getJSONObject(i).getJSONArray("categoryimageoffer").getJSONObject(0).getString("offercode");
                                    offeramount = jsonCategory.getJSONObject(i).getJSONArray("categoryimageoffer").getJSONObject(0).getString("amount");
                                }
                                if (jsonCategory.getJSONObject(i).getString("value").equals("true")) {

                                    JSONArray jsonSubCategory = jsonCategory.getJSONObject(i).getJSONArray("subcategory");
                                    for (int j = 0; j < jsonSubCategory.length(); j++) {
                                        // The three subcategory lists grow together, so index j of
                                        // each refers to the same subcategory;
                                        // HorizontalScrollAdapter relies on this. A subcategory is
                                        // added even when none of its products are enabled.
                                        if (jsonSubCategory.getJSONObject(j).getString("value").equals("true")) {

                                            alSubID.add(jsonSubCategory.getJSONObject(j).getString("id"));
                                            alSubPicture.add(jsonSubCategory.getJSONObject(j).getString("sub_image"));
                                            alSubName.add(jsonSubCategory.getJSONObject(j).getString("sub_name"));

                                            JSONArray jsonSubProduct = jsonSubCategory.getJSONObject(j).getJSONArray("product");

                                            for (int k = 0; k < jsonSubProduct.length(); k++) {
                                                // These keys are read before the product's "value"
                                                // check, so disabled products must carry them too; a
                                                // missing key throws JSONException, the remaining
                                                // catalogue is skipped, and the progress bar stays
                                                // visible with the list hidden.
                                                String id_subcat = jsonSubProduct.getJSONObject(k).getString("id");
                                                String product_image = jsonSubProduct.getJSONObject(k).getString("product_image");
                                                String product_name = jsonSubProduct.getJSONObject(k).getString("product_name");
                                                String price = jsonSubProduct.getJSONObject(k).getString("product_price");
                                                if (jsonSubProduct.getJSONObject(k).getString("value").equals("true")) {

                                                    JSONArray pics = jsonSubProduct.getJSONObject(k).getJSONArray("pics");
                                                    ArrayList<String> alProductThumb = new ArrayList<String>();
                                                    ArrayList<String> alProductTitle = new ArrayList<String>();
                                                    ArrayList<String> alProductID = new ArrayList<String>();

                                                    for (int tt = 0; tt < pics.length(); tt++) {
                                                        alProductThumb.add(pics.getJSONObject(tt).getString("product_thumb_image"));
                                                        alProductID.add(pics.getJSONObject(tt).getString("product_id"));
                                                        alProductTitle.add(pics.getJSONObject(tt).getString("image_title"));
                                                        hasProducts = true;
                                                    }
                                                    // Each product bean records its parent subcategory
                                                    // id so HorizontalScrollAdapter can pick out one
                                                    // subcategory's products from this flat list.
                                                    al.add(new BeanItemsProductSubcategory(jsonSubCategory.getJSONObject(j).getString("id"),
                                                            id_subcat, product_image, product_name, price,
                                                            alProductThumb, alProductTitle, alProductID));
                                                }
                                            }
                                        }
                                    }
                                }
                                if (hasProducts) {
                                    BeanItemsMain beanItemsMain = new BeanItemsMain(id_prod, picture, name_prod, offercode, offeramount, alSubID, alSubPicture, alSubName, al);
                                    alProducts.add(beanItemsMain);
                                }
                            }

                        }

                        // Reached only when parsing finishes without an exception; a new adapter
                        // and layout manager are set on each successful response.
                        dot_progress_bar.setVisibility(View.GONE);
                        recyclerViewProducts.setVisibility(View.VISIBLE);


                        productAdapter = new ProductAdapter();
                        linearLayoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
                        recyclerViewProducts.setLayoutManager(linearLayoutManager);
                        recyclerViewProducts.setAdapter(productAdapter);


                    } catch (JSONException err) {
                        err.printStackTrace();
                    }

                } catch (Exception e) {
                    // Catches failures outside JSON parsing, such as reading the response body.
                    e.printStackTrace();
                }


            }

            // Retries every 3 seconds while the activity is alive, showing a toast on each
            // failure; the isFinishing and isDestroyed check stops the loop once the screen
            // closes.
            @Override
            public void failure(RetrofitError error) {
                // The request is sent again in a few seconds, while this screen is open
                recyclerViewProducts.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            getCategories();
                        }
                    }
                }, 3000);
                Log.e("msg", String.valueOf(error));
                Toast.makeText(HomeActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds one row per BeanItemsMain, reading alProducts directly, so it reflects the list's
     * contents at bind time.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        int recentPos = -1;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.main_products, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            viewHolder.tv_itemname.setText(alProducts.get(position).getName());
            // A blank picture hides both the image and its card; the picture was empty when the
            // category had no offer image.
            if (!alProducts.get(position).getPicture().trim().equalsIgnoreCase("")) {
                // shown again in a row recycled from a category without a picture
                viewHolder.iv_promo.setVisibility(View.VISIBLE);
                viewHolder.crd_image.setVisibility(View.VISIBLE);
                Glide.with(HomeActivity.this).load(alProducts.get(position).getPicture()).into(viewHolder.iv_promo);
            }else{
                viewHolder.iv_promo.setVisibility(View.GONE);
                viewHolder.crd_image.setVisibility(View.GONE);
            }
            // The listener captures the bound position and sets the static id
            // ProductsItemsActivity reads, before starting it.
            viewHolder.iv_promo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductsItemsActivity.id = alProducts.get(position).getId();
                    startActivity(new Intent(HomeActivity.this,ProductsItemsActivity.class));

                }
            });

            // A new layout manager and inner adapter are created on every bind, so a recycled row
            // never keeps the previous category's subcategories.
            viewHolder.rvInnerItem.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.rvInnerItem.setAdapter(new HorizontalScrollAdapter(alProducts.get(position),
                    alProducts.get(position).getSubId(),
                    alProducts.get(position).getSubName(),
                    alProducts.get(position).getSubPicture(), alProducts.get(position).getInnerBean()));

        }

        @Override
        public int getItemCount() {
            // Guards the count read; alProducts is initialised at declaration and only cleared
            // afterwards.
            if (alProducts == null)
                return 0;
            else
                return alProducts.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_itemname;
            ImageView iv_promo;
            RecyclerView rvInnerItem;
            CardView crd_main,crd_image;

            public ViewHolder(View itemView) {
                super(itemView);
                crd_main = itemView.findViewById(R.id.crd_main);
                iv_promo = itemView.findViewById(R.id.iv_promo);
                rvInnerItem = itemView.findViewById(R.id.rvInnerItem);
                tv_itemname = itemView.findViewById(R.id.tv_itemname);
                crd_image = itemView.findViewById(R.id.crd_image);
            }
        }
    }

    /**
     * Shows one card per subcategory of a single category, using the parallel id, name and picture
     * lists built together in getCategories plus that category's flat product list.
     */
    class HorizontalScrollAdapter extends RecyclerView.Adapter<HorizontalScrollAdapter.HorizontalScrollViewHolder> {
        ArrayList<String> arrayListID, arrayListName, arrayListPicture;
        ArrayList<BeanItemsProductSubcategory> bean;
        BeanItemsMain mainbean;

        public HorizontalScrollAdapter(BeanItemsMain mainbean, ArrayList<String> arrayListID, ArrayList<String> arrayListName, ArrayList<String> arrayListPicture,
                                       ArrayList<BeanItemsProductSubcategory> bean) {
            this.arrayListID = arrayListID;
            this.arrayListName = arrayListName;
            this.arrayListPicture = arrayListPicture;
            this.bean = bean;
            this.mainbean = mainbean;
        }

        @Override
        public HorizontalScrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_for_each_product, parent, false);

            return new HorizontalScrollViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HorizontalScrollViewHolder holder, final int position) {
            // Indexes the picture and name lists with the same position as arrayListID, which
            // holds only because the three lists were filled together.
            Glide.with(HomeActivity.this).load(arrayListPicture.get(position)).into(holder.imagemug);
            holder.tv_title.setText(arrayListName.get(position));


            holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps only this subcategory's products: with ids ["7", "9"] and a tap at
                    // position 1, only beans whose getSubCatIdId() is "9" are passed on.
                    ArrayList<BeanItemsProductSubcategory> al = new ArrayList<>();
                    for (int i = 0; i < bean.size(); i++) {
                        if (bean.get(i).getSubCatIdId().equals(arrayListID.get(position))) {
                            al.add(bean.get(i));
                        }
                    }
                    // These static fields carry the category id, offer amount and code and
                    // subcategory id to the next screen and must be set before startActivity.
                    StaticVariablesProductInfo.Type = "Product";
                    StaticVariablesProductInfo.categoryid = mainbean.getId();
                    StaticVariablesProductInfo.disAmt = mainbean.getOfferamount();
                    StaticVariablesProductInfo.disID = mainbean.getOffercode();
                    StaticVariablesProductInfo.subCatId = arrayListID.get(position);
                    Intent intent=new Intent(HomeActivity.this,RkrInnerItemsActivity.class);
                    RkrInnerItemsActivity.alItemsMobile = al;

                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // The id list drives the count; the name and picture lists are indexed with the same
            // positions.
            return arrayListID.size();
        }

        public class HorizontalScrollViewHolder extends RecyclerView.ViewHolder {
            ImageView imagemug;
            MyTextView tv_title;
            CardView crdMain;
            public HorizontalScrollViewHolder(View itemView) {
                super(itemView);
                imagemug = itemView.findViewById(R.id.imageviewmug);
                tv_title = itemView.findViewById(R.id.tv_title);
                crdMain = itemView.findViewById(R.id.crdMain);
            }
        }
    }

}
