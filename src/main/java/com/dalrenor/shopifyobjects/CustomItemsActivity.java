/*
 * Fetches custom-product categories from a remote endpoint and keeps only those that have at least
 * one product. Each enabled subcategory of a kept category becomes one cell in a two-column grid.
 * onCreate starts the request with getCategoriesCustom and sets the shared product info Type and
 * categoryid. The success callback parses the JSON into alProducts, then flattens each category's
 * subcategory ids, names and pictures into subId, subName and subPicture, which ProductAdapter
 * reads by position. A tap finds the category that holds the tapped subcategory, stores its offer
 * and ids in static fields, and hands its products to CustomItemsActivityInner through a static
 * list before starting that screen. A failed request is sent again after a delay for as long as
 * the screen is open.
 */
package com.dalrenor.shopifyobjects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class CustomItemsActivity extends AppCompatActivity {

    /**
     * Set on each tap to the id of the category that holds the tapped cell.
     * CustomItemsActivityInner compares it with "4", "5" and "6" to choose the design screen.
     */
    static String sCatIDClick;
    private RecyclerView.LayoutManager mLayoutManager;

    DotProgressBar dot_progress_bar;
    RecyclerView recyclerViewProducts;

    ImageView iv_back;

    /**
     * Built again on each successful reply, together with the layout manager and the item
     * decoration.
     */
    ProductAdapter productAdapter;

    String urlCustom = "https://api.example/app/getcustomindividual.php";

    /**
     * Categories from the last parsed reply that had at least one product; cleared at the start of
     * each parse.
     */
    ArrayList<BeanItemsMainCustom> alProducts = new ArrayList<>();

    private Bitmap theBitmap = null;

    /**
     * Sent as the request parameter. Inside the success callback, a local id of the same name
     * shadows it.
     */
    static String id = "";
    /**
     * Parallel lists: index i of subId, subPicture and subName describes the same grid cell, and
     * the size of subId is the adapter's item count.
     */
    ArrayList<String> subId = new ArrayList<>();
    ArrayList<String> subPicture = new ArrayList<>();
    ArrayList<String> subName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customitems);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        iv_back = findViewById(R.id.iv_back);
        // The reply arrives later in a callback, so setting Type and categoryid after this call
        // still happens before any cell can be tapped. The request itself reads only id.
        getCategoriesCustom();
        StaticVariablesProductInfo.Type = "Custom";
        // categoryid takes the static id as it stands when this screen is created.
        StaticVariablesProductInfo.categoryid = id;
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Shows the progress bar, hides the grid and fetches categories. On success it rebuilds
     * alProducts and the grid; on failure it shows a toast and asks again a few seconds later.
     */
    private void getCategoriesCustom() {
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);
        // A new RestAdapter and API proxy are built on every call, including each retry.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(urlCustom).build();
        RegisterAPI api = restAdapter.create(RegisterAPI.class);
        api.getCatCustomIndividual(id,new Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {
                try {
                    // Only the first line of the body is read, so the whole JSON reply must sit on
                    // one line. Any exception before the visibility changes below is only logged,
                    // leaving the progress bar shown and the grid hidden.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                    String resp = reader.readLine();
                    try {
                        JSONObject jsonObject1 = new JSONObject(resp);
                        // Cleared before the top-level "value" check, so a reply whose value isn't
                        // "true" leaves alProducts empty.
                        alProducts.clear();
                        if (jsonObject1.getString("value").equals("true")) {
                            JSONArray jArray = jsonObject1.getJSONArray("category");
                            for (int i6 = 0; i6 < jArray.length(); i6++) {
                                // Turns true at the first product found in any enabled
                                // subcategory. A category without one is dropped along with its
                                // subcategory lists.
                                Boolean existproduct = false;
                                ArrayList<String> StringArrayId = new ArrayList<>();
                                ArrayList<String> StringArrayPicture = new ArrayList<>();
                                ArrayList<String> StringArrayName = new ArrayList<>();
                                ArrayList<BeanItemsProductCustom> beanProductVector = new ArrayList<BeanItemsProductCustom>();
                                String id = jArray.getJSONObject(i6).getString("id");
                                String com_title = jArray.getJSONObject(i6).getString("name");
                                // These defaults stand when the category has no image offer: an
                                // empty picture, offer code "N/A" and amount "0".
                                String offerpic = "";
                                String offercode = "N/A";
                                String amount = "0";
                                if (jArray.getJSONObject(i6).getString("hasimage").equals("true")) {
                                    // Only the first element of categoryimageoffer is read; any
                                    // further offers are ignored.
                                    offerpic = jArray.getJSONObject(i6).getJSONArray("categoryimageoffer").getJSONObject(0).getString("offerpic");
                                    offercode = jArray.getJSONObject(i6).getJSONArray("categoryimageoffer").getJSONObject(0).getString("offercode");
                                    amount = jArray.getJSONObject(i6).getJSONArray("categoryimageoffer").getJSONObject(0).getString("amount");
                                }
                                if (jArray.getJSONObject(i6).getString("value").equals("true")) {
                                    JSONArray jArray1 = jArray.getJSONObject(i6).getJSONArray("subcategory");
                                    for (int i5 = 0; i5 < jArray1.length(); i5++) {
                                        // Subcategories whose own value isn't "true" are skipped,
                                        // so they appear neither as cells nor among the products.
                                        if (jArray1.getJSONObject(i5).getString("value").equals("true")) {
                                            StringArrayId.add(jArray1.getJSONObject(i5).getString("id"));
                                            StringArrayPicture.add(jArray1.getJSONObject(i5).getString("sub_image"));
                                            StringArrayName.add(jArray1.getJSONObject(i5).getString("sub_name"));
                                            JSONArray jArray2 = jArray1.getJSONObject(i5).getJSONArray("product");
                                            for (int i4 = 0; i4 < jArray2.length(); i4++) {
                                                existproduct = true;
                                                String idp = jArray2.getJSONObject(i4).getString("id");
                                                String sub_imagep = jArray2.getJSONObject(i4).getString("product_image");
                                                String sub_namep = jArray2.getJSONObject(i4).getString("product_name");
                                                String sub_amtp = jArray2.getJSONObject(i4).getString("product_price");
                                                String sub_stickerp = jArray2.getJSONObject(i4).getString("custom_case_image");
                                                String radiusp = jArray2.getJSONObject(i4).getString("radius");
                                                // Each product records its subcategory id, which
                                                // CustomItemsActivityInner later compares with
                                                // subCatId to keep only the tapped subcategory's
                                                // products.
                                                beanProductVector.add(new BeanItemsProductCustom(jArray1.getJSONObject(i5).getString("id"),idp, sub_imagep, sub_namep, sub_amtp, sub_stickerp, radiusp));
                                            }
                                        }
                                    }
                                }
                                // StringArrayId, StringArrayPicture and StringArrayName grow
                                // together, so the category's three subcategory lists stay the
                                // same length.
                                if (existproduct) {
                                    BeanItemsMainCustom beanMain = new BeanItemsMainCustom(id, offerpic, com_title, offercode, amount, StringArrayId, StringArrayPicture, StringArrayName, beanProductVector);
                                    alProducts.add(beanMain);
                                }
                            }
                        }
                        dot_progress_bar.setVisibility(View.GONE);
                        recyclerViewProducts.setVisibility(View.VISIBLE);
                        // Flattening follows category order. For example, category A with
                        // subcategories a1 and a2, followed by category B with b1, gives cell 0 =
                        // a1, cell 1 = a2 and cell 2 = b1.
                        for (int i = 0; i < alProducts.size(); i++) {
                            subId.addAll(alProducts.get(i).getSubId());
                            subName.addAll(alProducts.get(i).getSubName());
                            subPicture.addAll(alProducts.get(i).getSubPicture());
                        }
                        productAdapter = new ProductAdapter();
                        recyclerViewProducts.setHasFixedSize(true);
                        // The grid has two columns.
                        mLayoutManager = new GridLayoutManager(CustomItemsActivity.this,2);
                        recyclerViewProducts.setLayoutManager(mLayoutManager);
                        // With spacing 0, every offset the decoration computes is 0.
                        recyclerViewProducts.addItemDecoration(new GridSpacingItemDecoration(4,0,true));
                        recyclerViewProducts.setAdapter(productAdapter);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The request is sent again in a few seconds, while this screen is open
                recyclerViewProducts.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            getCategoriesCustom();
                        }
                    }
                }, 3000);
                Log.e("msg", String.valueOf(error));
                Toast.makeText(CustomItemsActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds a cell's picture and title from subPicture and subName at that position. The number of
     * cells follows the size of subId.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        int recentPos = -1;

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imagemug;
            TextView tv_title;
            CardView crdMain;

            public ViewHolder(View view) {
                super(view);
                imagemug = view.findViewById(R.id.imageviewmug);
                tv_title = view.findViewById(R.id.tv_title);
                crdMain = view.findViewById(R.id.crdMain);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup i_viewgroup, int i) {
            View view;
            view = getLayoutInflater().inflate(R.layout.rowsalemobileitem, i_viewgroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder i_holder, final int i_position) {
            // Glide loads the subcategory picture into the cell image.
            Glide.with(CustomItemsActivity.this).load(subPicture.get(i_position)).into(i_holder.imagemug);
            i_holder.tv_title.setText(subName.get(i_position));
            // Selecting the title lets its marquee run, and a repeat limit of -1 repeats it
            // without end.
            i_holder.tv_title.setSelected(true);
            i_holder.tv_title.setMarqueeRepeatLimit(-1);

            i_holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh list is built on each tap, so the inner screen never filters a list
                    // this screen still reads.
                    ArrayList<BeanItemsProductCustom> itemsMobile = new ArrayList<>();
                    // The products, offer and category id come from the category that holds the
                    // tapped cell. The cell sets subCatId, which the inner screen uses to filter
                    // these products.
                    BeanItemsMainCustom category = alProducts.get(0);
                    // Starting from the first category, the loop keeps the last category whose
                    // subcategory ids contain the tapped id.
                    for (BeanItemsMainCustom main : alProducts) {
                        if (main.getSubId().contains(subId.get(i_position))) {
                            category = main;
                        }
                    }
                    itemsMobile.addAll(category.getInnerBean());
                    StaticVariablesProductInfo.disAmt = category.getOfferamount();
                    StaticVariablesProductInfo.disID = category.getOffercode();
                    StaticVariablesProductInfo.subCatId = subId.get(i_position);
                    sCatIDClick = category.getId();
                    // The inner screen reads this static list, and then filters it, in its
                    // onCreate, so it must be assigned before startActivity.
                    CustomItemsActivityInner.alItemsMobile = itemsMobile;
                    startActivity(new Intent(CustomItemsActivity.this, CustomItemsActivityInner.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            if (subId == null)
                return 0;
            return subId.size();
        }
    }

    /**
     * Splits the spacing among columns so that every column gives up the same total width to gaps.
     * When includeEdge is set, the outer edges also get the full spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division truncates. Take spanCount 4 and spacing 8. Position 5 is column
                // 1, with left 8 - 8/4 = 6 and right 2*8/4 = 4. Column 2 gets left 8 - 16/4 = 4,
                // so the gap between columns 1 and 2 is 4 + 4 = 8.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)


                // Only the first row gets a top offset, while every item gets a bottom offset, so
                // rows end up separated by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Column 0 gets left 0, and the last column gets right 0. With spanCount 4 and
                // spacing 8, column 3 gets left 24/4 = 6 and right 8 - 32/4 = 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // In this mode the gap between rows comes from the top offset of every row after
                // the first.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
