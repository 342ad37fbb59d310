/*
 * Shows a screen of custom product categories loaded from a remote endpoint, along with a
 * navigation drawer, profile details and a cart badge. onCreate wires up the views and links and
 * then starts getCategoriesCustom. The Retrofit callback of that method parses the JSON reply into
 * alProducts and attaches a vertical ProductAdapter, and each row of that adapter builds a
 * HorizontalScrollAdapter for the row's subcategories. Clicking a subcategory filters the
 * category's products by subcategory id, puts the selection into static fields and opens
 * MobileItemsActivityCustom. onResume counts rows in the local cart table through the database
 * opened in onCreate and closed in onDestroy.
 */
package com.dalrenor.shopifyobjects;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen state lives in fields so that the Retrofit callback and the inner adapters, which run
 * after onCreate returns, can reach the same views and data.
 */
public class CustomActivity extends AppCompatActivity {

    LinearLayout lay_customcase, lay_customtshirt, lay_customcup, lay_abt, lay_orders, lay_contactus;
    TextView tvBtmProducts, toolbar_txt_qty, nav_name, nav_email;
    DrawerLayout mDrawerLayout;
    ImageView iv_pic;
    SQLiteDatabase PrintU;
    UserSessionManager sessionManager;
    JSONObject profile_pic_data, profile_pic_url;
    JSONObject response;
    String jsondata;
    RecyclerView recyclerViewProducts;
    ProductAdapter productAdapter;
    /**
     * Filled by the success callback and read by position in ProductAdapter; it is emptied before
     * each parse, so a later reply replaces the rows instead of appending to them.
     */
    ArrayList<BeanItemsMainCustom> alProducts = new ArrayList<>();
    DotProgressBar dot_progress_bar;
    /**
     * Used as the RestAdapter endpoint in getCategoriesCustom, including on every retry.
     */
    String urlCustom = "https://store.example/api/getcustom.php";
    Boolean firsttime = true;
    RelativeLayout rlcart;
    LinearLayoutManager linearLayoutManager;
    /**
     * Static, so the category id of the last clicked subcategory card stays readable outside this
     * instance.
     */
    static String sCatIDClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);

        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        Toolbar tb = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        lay_contactus = findViewById(R.id.lay_contactus);
        tvBtmProducts = findViewById(R.id.tvBtmProducts);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);

        // Both string arguments are only accessibility descriptions; syncState makes the toolbar
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle abdt = new ActionBarDrawerToggle(CustomActivity.this, mDrawerLayout, tb, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(abdt);
        abdt.syncState();

        tvBtmProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intPro = new Intent(CustomActivity.this, HomeActivity.class);
                startActivity(intPro);
            }
        });

        // The callback runs later, so the progress bar and product list it touches must be looked
        // up before this call, as they are above.
        getCategoriesCustom();

        toolbar_txt_qty = findViewById(R.id.toolbar_txt_qty);

        lay_customcase = findViewById(R.id.lay_customcase);
        lay_customtshirt = findViewById(R.id.lay_customtshirt);
        lay_customcup = findViewById(R.id.lay_customcup);
        lay_abt = findViewById(R.id.lay_abt);
        lay_orders = findViewById(R.id.lay_orders);

        nav_name = findViewById(R.id.nav_name);
        nav_email = findViewById(R.id.nav_email);

        sessionManager = new UserSessionManager(CustomActivity.this);
        nav_email.setText(sessionManager.getEmailId());
        nav_name.setText(sessionManager.getName());

        // The orders link is shown only when the stored mobile number is non-blank after trimming;
        // otherwise it is hidden and gets no listener.
        if (sessionManager.getMobile().trim().equals("")) {
            lay_orders.setVisibility(View.GONE);
        } else {
            lay_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intorders = new Intent(CustomActivity.this, MyOrdersActivity.class);
                    startActivity(intorders);
                }
            });
        }

        rlcart = findViewById(R.id.rlcart);
        rlcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intcart = new Intent(CustomActivity.this, CartActivity.class);
                startActivity(intcart);
            }
        });

        lay_customcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen takes its id from a static field rather than an intent extra,
                // so the field has to be assigned before startActivity.
                RkrActivity.id = "4";
                Intent intcase = new Intent(CustomActivity.this, RkrActivity.class);
                startActivity(intcase);
            }
        });

        lay_customtshirt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this link and the next one open the same activity and differ only in the
                // static id they assign first.
                CustomItemsActivity.id = "5";
                Intent tshirt = new Intent(CustomActivity.this, CustomItemsActivity.class);
                startActivity(tshirt);
            }
        });

        lay_customcup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomItemsActivity.id = "6";
                Intent cup = new Intent(CustomActivity.this, CustomItemsActivity.class);
                startActivity(cup);
            }
        });

        // Opened once here and kept open for the activity's lifetime, because onResume queries it
        // every time the screen comes back.
        PrintU = openOrCreateDatabase("printu", Context.MODE_PRIVATE, null);

        // These setText calls replace the header values set earlier in onCreate, so the drawer
        // ends up showing getEmail() and getName().
        sessionManager = new UserSessionManager(CustomActivity.this);
        nav_email.setText(sessionManager.getEmail());
        nav_name.setText(sessionManager.getName());
        Log.d("statusLogin", "home_activity " + sessionManager.getEmail() + "\n" + sessionManager.getName());

        if (sessionManager.getMobile().trim().equals("")) {
            lay_orders.setVisibility(View.GONE);
        } else {
            lay_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intorders = new Intent(CustomActivity.this, MyOrdersActivity.class);
                    startActivity(intorders);
                }
            });
        }

        iv_pic = findViewById(R.id.iv_pic);

        // Shows the stored photo URL, loading a half-size thumbnail first and caching both the
        // source and the resized image on disk.
        Glide.with(getApplicationContext())
                .load(sessionManager.getPhotoUrl())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_pic);

        // If the extra is missing or the JSON is not in the expected shape, the exception is
        // caught and logged, and the session photo loaded above stays in place.
        jsondata = getIntent().getStringExtra("userProfile");

        try {
            response = new JSONObject(jsondata);
            // getString turns a nested object back into its JSON text, so picture and data parse
            // whether they arrive as objects or as JSON strings. For example,
            // {"picture":{"data":{"url":"u"}}} ends with the URL u.
            profile_pic_data = new JSONObject(response.getString("picture"));
            profile_pic_url = new JSONObject(profile_pic_data.getString("data"));
            // A second load into the same ImageView replaces the earlier Glide request for it, so
            // this 300 by 300 image wins over the session photo.
            Glide.with(CustomActivity.this)
                    .load(profile_pic_url.getString("url"))
                    .override(300, 300)
                    .into(iv_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows the number of rows in tblCartnew, not a total of quantities; for
        // example, three rows show "3". Running this on every resume refreshes the badge after the
        // user returns from the cart.
        Cursor cNew = PrintU.rawQuery("SELECT * FROM tblCartnew", null);
        if (cNew.getCount() == 0) {
            rlcart.setVisibility(View.GONE);
        } else {
            rlcart.setVisibility(View.VISIBLE);
            toolbar_txt_qty.setText(cNew.getCount() + "");
        }
        cNew.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with openOrCreateDatabase in onCreate; onResume cannot run after this point.
        PrintU.close();
    }

    private void getCategoriesCustom() {
        // The list stays hidden behind the progress dots until a reply has been parsed.
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);
        // A fresh adapter and API proxy are built on each call, and that includes each retry.
        RestAdapter registerRest = new RestAdapter.Builder().setEndpoint(urlCustom).build();
        RegisterAPI registerApi = registerRest.create(RegisterAPI.class);
        registerApi.getCatCustom(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                BufferedReader reader = null;
                String output = "";
                try {
                    reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                    // Only the first line of the body is read, so the whole JSON reply must arrive
                    // on a single line.
                    output = reader.readLine();
                    try {
                        JSONObject jobjectcat = new JSONObject(output);
                        alProducts.clear();
                        // The flag is compared as text, so both the boolean true and the string
                        // "true" pass. Any other value leaves alProducts empty, but the empty list
                        // is still attached below.
                        if (jobjectcat.getString("value").equals("true")) {
                            JSONArray jarrayproduct = jobjectcat.getJSONArray("category");
                            for (int jCat = 0; jCat < jarrayproduct.length(); jCat++) {
                                Boolean hasProducts = false;
                                ArrayList<String> arrayListSubID = new ArrayList<>();
                                ArrayList<String> arrayListSubImg = new ArrayList<>();
                                ArrayList<String> arrayListSubName = new ArrayList<>();

                                ArrayList<BeanItemsProductCustom> alProductInner = new ArrayList<>();

                                String ID = jarrayproduct.getJSONObject(jCat).getString("id");
                                String Name = jarrayproduct.getJSONObject(jCat).getString("name");
                                // These are the defaults for categories without an offer image.
                                // The empty picture later makes the adapter hide the promo card.
                                String OfferPic = "";
                                String OfferCode = "N/A";
                                String OfferAmt = "0";
                                if (jarrayproduct.getJSONObject(jCat).getString("hasimage").equals("true")) {
                                    // Only the first element of categoryimageoffer is used, even
                                    // if the array holds more than one.
                                    OfferPic = jarrayproduct.getJSONObject(jCat).getJSONArray("categoryimageoffer").getJSONObject(0).getString("offerpic");
                                    OfferCode = jarrayproduct.getJSONObject(jCat).getJSONArray("categoryimageoffer").getJSONObject(0).getString("offercode");
                                    OfferAmt = jarrayproduct.getJSONObject(jCat).getJSONArray("categoryimageoffer").getJSONObject(0).getString("amount");
                                }
                                if (jarrayproduct.getJSONObject(jCat).getString("value").equals("true")) {
                                    JSONArray jarraycatsub = jarrayproduct.getJSONObject(jCat).getJSONArray("subcategory");
                                    for (int jSub = 0; jSub < jarraycatsub.length(); jSub++) {
                                        // A subcategory whose value is not "true" is skipped along
                                        // with its products, and it gets no card.
                                        if (jarraycatsub.getJSONObject(jSub).getString("value").equals("true")) {
                                            String SubID = jarraycatsub.getJSONObject(jSub).getString("id");
                                            String SubImg = jarraycatsub.getJSONObject(jSub).getString("sub_image");
                                            String SubName = jarraycatsub.getJSONObject(jSub).getString("sub_name");
                                            // These three lists grow together, so index i in each
                                            // one describes the same subcategory;
                                            // HorizontalScrollAdapter relies on that alignment.
                                            arrayListSubID.add(SubID);
                                            arrayListSubImg.add(SubImg);
                                            arrayListSubName.add(SubName);
                                            JSONArray jarrayProducts = jarraycatsub.getJSONObject(jSub).getJSONArray("product");
                                            for (int jPro = 0; jPro < jarrayProducts.length(); jPro++) {
                                                // The flag is set only by reaching a product. For
                                                // example, a category whose two subcategories both
                                                // have empty product arrays keeps the flag false.
                                                hasProducts = true;
                                                String ProID = jarrayProducts.getJSONObject(jPro).getString("id");
                                                String ProImg = jarrayProducts.getJSONObject(jPro).getString("product_image");
                                                String ProName = jarrayProducts.getJSONObject(jPro).getString("product_name");
                                                String ProPrice = jarrayProducts.getJSONObject(jPro).getString("product_price");
                                                String ProCaseImg = jarrayProducts.getJSONObject(jPro).getString("custom_case_image");
                                                String radius = jarrayProducts.getJSONObject(jPro).getString("radius");

                                                // Each product keeps its subcategory id, which the
                                                // card click in HorizontalScrollAdapter later uses
                                                // to filter products.
                                                alProductInner.add(new BeanItemsProductCustom(jarraycatsub.getJSONObject(jSub).getString("id"), ProID, ProImg, ProName, ProPrice, ProCaseImg, radius));
                                            }
                                        }
                                    }
                                }
                                // Only categories that contain at least one product are listed
                                if (hasProducts) {
                                    // A listed category also keeps any of its enabled
                                    // subcategories that have no products, so those still get
                                    // cards.
                                    BeanItemsMainCustom bCat = new BeanItemsMainCustom(ID, OfferPic, Name, OfferCode, OfferAmt, arrayListSubID, arrayListSubImg, arrayListSubName, alProductInner);
                                    alProducts.add(bCat);
                                }
                            }
                        }
                        // This step is reached after any reply that parses, including one whose
                        // value is not "true", and the view then shows an empty list.
                        dot_progress_bar.setVisibility(View.GONE);
                        recyclerViewProducts.setVisibility(View.VISIBLE);
                        productAdapter = new ProductAdapter();
                        linearLayoutManager = new LinearLayoutManager(CustomActivity.this, LinearLayoutManager.VERTICAL, false);
                        recyclerViewProducts.setLayoutManager(linearLayoutManager);
                        recyclerViewProducts.setAdapter(productAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The request is sent again in a few seconds, while this screen is open
                recyclerViewProducts.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pending retry may fire after the user has left, so it is dropped once
                        // the activity is finishing or destroyed.
                        if (!isFinishing() && !isDestroyed()) {
                            getCategoriesCustom();
                        }
                    }
                }, 3000);
                Log.e("msg", String.valueOf(error));
                // Each failure shows its own toast, so repeated failures produce one toast per
                // attempt, about three seconds apart plus the request time.
                Toast.makeText(CustomActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one vertical row per category, each holding a title, an optional offer image and a
     * horizontal strip of subcategories.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        int recentPos = -1;

        class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_promo;
            public TextView tv_itemname;
            public CardView crd_main, crd_image;
            public RecyclerView rvInnerItem;

            public ViewHolder(View view) {
                super(view);
                crd_main = view.findViewById(R.id.crd_main);
                iv_promo = view.findViewById(R.id.iv_promo);
                rvInnerItem = view.findViewById(R.id.rvInnerItem);
                tv_itemname = view.findViewById(R.id.tv_itemname);
                crd_image = view.findViewById(R.id.crd_image);
            }
        }

        public ProductAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
            View view;
            // Uses the activity's inflater with the parent passed in, so the row's layout
            // parameters are resolved against the RecyclerView.
            view = getLayoutInflater().inflate(R.layout.main_products, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_itemname.setText(alProducts.get(position).getName());
            // Both branches set visibility because holders are recycled: a row without an offer
            // picture must undo what an earlier row with a picture made visible.
            if (!alProducts.get(position).getPicture().trim().equalsIgnoreCase("")) {
                holder.iv_promo.setVisibility(View.VISIBLE);
                holder.crd_image.setVisibility(View.VISIBLE);
                Glide.with(CustomActivity.this)
                        .load(alProducts.get(position).getPicture())
                        .into(holder.iv_promo);
            } else {
                holder.iv_promo.setVisibility(View.GONE);
                holder.crd_image.setVisibility(View.GONE);
            }
            // The listener captures the bound position. The category id travels to
            // CustomItemsActivity through its static field, which is set before startActivity.
            holder.iv_promo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomItemsActivity.id = alProducts.get(position).getId();
                    Intent tshirt = new Intent(CustomActivity.this, CustomItemsActivity.class);
                    startActivity(tshirt);
                }
            });
            // Every bind creates a new layout manager and adapter, so a recycled row never keeps
            // the previous category's subcategories.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CustomActivity.this, LinearLayoutManager.HORIZONTAL, false);
            holder.rvInnerItem.setLayoutManager(linearLayoutManager);

            // The row's subcategory lists and the full product list of the category are passed
            // together, so the inner adapter can filter products without going back to alProducts.
            HorizontalScrollAdapter objCatImgAdapter = new HorizontalScrollAdapter(alProducts.get(position), alProducts.get(position).getId(), alProducts.get(position).getSubId(), alProducts.get(position).getSubName(), alProducts.get(position).getSubPicture(), alProducts.get(position).getInnerBean());
            holder.rvInnerItem.setAdapter(objCatImgAdapter);
        }

        @Override
        public int getItemCount() {
            // Reports an item count of zero when the list is null.
            if (alProducts == null)
                return 0;
            else
                return alProducts.size();
        }
    }

    /**
     * Shows one card per subcategory of a single category. It reads the id, name and picture lists
     * at the same index and keeps the category bean for offer details.
     */
    class HorizontalScrollAdapter extends RecyclerView.Adapter<HorizontalScrollAdapter.HorizontalScrollViewHolder> {

        String sCatID;
        ArrayList<String> arrayListID, arrayListName, arrayListPicture;
        ArrayList<BeanItemsProductCustom> bean;
        BeanItemsMainCustom mainbean;

        public HorizontalScrollAdapter(BeanItemsMainCustom mainbean, String sCatID, ArrayList<String> arrayListID, ArrayList<String> arrayListName, ArrayList<String> arrayListPicture, ArrayList<BeanItemsProductCustom> bean) {
            this.sCatID = sCatID;
            this.arrayListID = arrayListID;
            this.arrayListName = arrayListName;
            this.arrayListPicture = arrayListPicture;
            this.bean = bean;
            this.mainbean = mainbean;
        }

        @Override
        public HorizontalScrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_for_each_product, parent, false);
            return new HorizontalScrollViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HorizontalScrollViewHolder holder, final int position) {
            // The image URL and the title for a card come from the same position in their parallel
            // lists.
            Glide.with(CustomActivity.this)
                    .load(arrayListPicture.get(position))
                    .into(holder.imagemug);
            holder.tv_title.setText(arrayListName.get(position));
            holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Products belonging to the clicked subcategory
                    ArrayList<BeanItemsProductCustom> alFilterItems = new ArrayList<>();
                    // Products are matched on subcategory id. For example, products with
                    // subcategory ids 7, 7 and 9 and a click on the card for 7 yield two items.
                    for (int i = 0; i < bean.size(); i++) {
                        if (bean.get(i).getSubCatIdId().equals(arrayListID.get(position))) {
                            alFilterItems.add(bean.get(i));
                        }
                    }
                    // MobileItemsActivityCustom gets its context from these static fields rather
                    // than from intent extras, so all of them are assigned before the activity is
                    // started.
                    sCatIDClick = sCatID;
                    StaticVariablesProductInfo.Type = "Custom";
                    StaticVariablesProductInfo.categoryid = mainbean.getId();
                    // The offer amount and code come from the category bean, which holds "0" and
                    // "N/A" when the category had no offer image.
                    StaticVariablesProductInfo.disAmt = mainbean.getOfferamount();
                    StaticVariablesProductInfo.disID = mainbean.getOffercode();
                    StaticVariablesProductInfo.subCatId = arrayListID.get(position);
                    Intent iMobiles = new Intent(CustomActivity.this, MobileItemsActivityCustom.class);
                    // The filtered list is handed over by reference through a static field, and it
                    // is set before startActivity just like the other values.
                    MobileItemsActivityCustom.alItemsMobile = alFilterItems;
                    startActivity(iMobiles);

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the id list, so the name and picture lists must be at least as
            // long for onBindViewHolder to index them.
            return arrayListID.size();
        }

        public class HorizontalScrollViewHolder extends RecyclerView.ViewHolder {

            ImageView imagemug;
            MyTextView tv_title;
            CardView crdMain;

            /**
             * Looks up each view once so that rebinding a recycled card needs no further
             * findViewById calls.
             */
            public HorizontalScrollViewHolder(View itemView) {
                super(itemView);
                imagemug = itemView.findViewById(R.id.imageviewmug);
                tv_title = itemView.findViewById(R.id.tv_title);
                crdMain = itemView.findViewById(R.id.crdMain);
            }
        }
    }

}
