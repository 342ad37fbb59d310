/*
 * Loads one category's catalogue from the server and shows its subcategories as a two-column grid
 * of picture cells. Only categories with at least one product that has a picture are kept.
 * onCreate starts an asynchronous Retrofit request. Its success callback parses the nested
 * category, subcategory, product and picture JSON into BeanItemsMain objects. It then flattens
 * their subcategory ids, names and pictures into three parallel lists, and only after that
 * attaches the adapter. A tapped cell hands its category's products, offer and subcategory id to
 * the inner product screen through static fields, and a failed request is retried every three
 * seconds while the screen is open.
 */
package com.dalrenor.shopifyobjects;

import android.content.Intent;
import android.graphics.Bitmap;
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

public class ProductsItemsActivity extends AppCompatActivity {

    RecyclerView recyclerViewProducts;
    /**
     * Category id posted as the form field "id"; it is static and read by getCategoriesCustom
     * during onCreate, so it must hold the wanted category before this screen is created, and the
     * same value is copied into StaticVariablesProductInfo.categoryid.
     */
    static String id = "";
    /**
     * Id of the category that owns the most recently tapped grid cell; written in the cell click
     * handler and, being static, still readable after this screen closes.
     */
    static String sCatIDClick;
    ProductAdapter productAdapter;
    DotProgressBar dot_progress_bar;
    private RecyclerView.LayoutManager mLayoutManager;
    private Bitmap theBitmap = null;
    /**
     * subId, subPicture and subName are index-aligned flat lists: entry i of each describes grid
     * cell i, in the order the categories and their subcategories came from the server.
     */
    ArrayList<String> subId = new ArrayList<>();
    ArrayList<String> subPicture = new ArrayList<>();
    ArrayList<String> subName = new ArrayList<>();
    String urlCustom = "https://shop.example/shop/getproductindividual.php";
    /**
     * Categories kept by the parse, cleared at the start of each successful reply and searched
     * again on every cell tap to find the tapped subcategory's category.
     */
    ArrayList<BeanItemsMain> alProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customitems);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        // The request is asynchronous, so onCreate returns with the progress dots showing and the
        // grid hidden; the callback runs on the main thread only after onCreate has finished, so
        // the static values set below are already in place.
        getCategoriesCustom();
        StaticVariablesProductInfo.Type = "Product";
        StaticVariablesProductInfo.categoryid = id;
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the progress dots, posts the static id and parses the reply in the callback; it is
     * also the retry entry point, so each call builds a fresh request with the same id.
     */
    private void getCategoriesCustom() {
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);
        // The base address comes from urlCustom and the path from the RegisterAPI annotation;
        // Retrofit 1 on Android delivers callbacks on the main thread, which is why the callback
        // can change views directly.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(urlCustom).build();
        RegisterAPI api = restAdapter.create(RegisterAPI.class);
        api.getProductsIndividual(id, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                BufferedReader reader = null;
                String output = "";
                try {
                    reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                    // Only the first line of the body is read, so the whole JSON reply has to
                    // arrive on one line; a multi-line body yields an incomplete string and a
                    // JSONException.
                    output = reader.readLine();
                    try {
                        JSONObject jsonObjectOfCategory = new JSONObject(output);
                        // Cleared before the top-level "value" check, so a reply whose "value" is
                        // not "true" leaves no categories and an empty grid.
                        alProducts.clear();
                        if (jsonObjectOfCategory.getString("value").equals("true")) {
                            JSONArray jsonArrayOfCategory = jsonObjectOfCategory.getJSONArray("category");
                            for (int k = 0; k < jsonArrayOfCategory.length(); k++) {

                                String categoryId, categoryName, categoryOfferpicture, catOfferCode, catOfferAmt;
                                boolean validSubcategory = false;
                                ArrayList<String> catSubId = new ArrayList<>();
                                ArrayList<String> catSubPictuer = new ArrayList<>();
                                ArrayList<String> catSubName = new ArrayList<>();
                                ArrayList<BeanItemsProductSubcategory> allInnerProducts = new ArrayList<>();
                                categoryId = jsonArrayOfCategory.getJSONObject(k).getString("id");
                                categoryName = jsonArrayOfCategory.getJSONObject(k).getString("name");
                                // Only the first entry of categoryimageoffer is used; a category
                                // without an image gets an empty picture, offer code "N/A" and
                                // amount "0", and these become the discount values passed on when
                                // one of its cells is tapped.
                                if (jsonArrayOfCategory.getJSONObject(k).getString("hasimage").equals("true")) {
                                    categoryOfferpicture = jsonArrayOfCategory.getJSONObject(k).getJSONArray("categoryimageoffer").getJSONObject(0).getString("offerpic");
                                    catOfferCode = jsonArrayOfCategory.getJSONObject(k).getJSONArray("categoryimageoffer").getJSONObject(0).getString("offercode");
                                    catOfferAmt = jsonArrayOfCategory.getJSONObject(k).getJSONArray("categoryimageoffer").getJSONObject(0).getString("amount");
                                } else {
                                    categoryOfferpicture = "";
                                    catOfferCode = "N/A";
                                    catOfferAmt = "0";
                                }
                                // Ids, names and pictures are recorded for every subcategory
                                // flagged "true", even one whose products end up without pictures,
                                // so such a subcategory still gets a grid cell whenever its
                                // category is kept.
                                if (jsonArrayOfCategory.getJSONObject(k).getString("value").equals("true")) {
                                    JSONArray jsonArrayOfSubCat = jsonArrayOfCategory.getJSONObject(k).getJSONArray("subcategory");
                                    for (int l = 0; l < jsonArrayOfSubCat.length(); l++) {
                                        JSONObject objSubCatValue = jsonArrayOfSubCat.getJSONObject(l);
                                        if (objSubCatValue.getString("value").equals("true")) {
                                            catSubId.add(jsonArrayOfSubCat.getJSONObject(l).getString("id"));
                                            catSubPictuer.add(jsonArrayOfSubCat.getJSONObject(l).getString("sub_image"));
                                            catSubName.add(jsonArrayOfSubCat.getJSONObject(l).getString("sub_name"));
                                            JSONArray jsonArrayOfProduct = jsonArrayOfSubCat.getJSONObject(l).getJSONArray("product");
                                            for (int m = 0; m < jsonArrayOfProduct.length(); m++) {
                                                JSONObject objProductValue = jsonArrayOfProduct.getJSONObject(m);
                                                String productId = objProductValue.getString("id");
                                                String productImage = jsonArrayOfProduct.getJSONObject(m).getString("product_image");
                                                String productName = jsonArrayOfProduct.getJSONObject(m).getString("product_name");
                                                String productPrice = jsonArrayOfProduct.getJSONObject(m).getString("product_price");
                                                // A product flagged "true" becomes a bean even when
                                                // its pics array is empty, but only a product with
                                                // pictures makes its category visible.
                                                if (jsonArrayOfProduct.getJSONObject(m).getString("value").equals("true")) {
                                                    JSONArray jsonArrayProductPics = jsonArrayOfProduct.getJSONObject(m).getJSONArray("pics");
                                                    ArrayList<String> allpics = new ArrayList<>();
                                                    ArrayList<String> allTitles = new ArrayList<>();
                                                    ArrayList<String> allPicIds = new ArrayList<>();
                                                    // allpics, allPicIds and allTitles stay
                                                    // index-aligned per picture.
                                                    for (int n = 0; n < jsonArrayProductPics.length(); n++) {
                                                        allpics.add(jsonArrayProductPics.getJSONObject(n).getString("product_thumb_image"));
                                                        allPicIds.add(jsonArrayProductPics.getJSONObject(n).getString("product_id"));
                                                        allTitles.add(jsonArrayProductPics.getJSONObject(n).getString("image_title"));
                                                        // a category is shown only if at least one of its products has a picture
                                                        validSubcategory = true;
                                                    }
                                                    // Each product bean carries its subcategory id,
                                                    // which the inner screen compares with
                                                    // StaticVariablesProductInfo.subCatId to pick the
                                                    // tapped subcategory's products.
                                                    BeanItemsProductSubcategory bean = new BeanItemsProductSubcategory(jsonArrayOfSubCat.getJSONObject(l).getString("id"), productId, productImage, productName, productPrice, allpics, allTitles, allPicIds);
                                                    allInnerProducts.add(bean);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Example: a category whose two subcategories hold products with 0
                                // and 3 pictures is kept, and both subcategories get cells; a
                                // category whose products all have 0 pictures is dropped together
                                // with all its subcategories.
                                if (validSubcategory) {
                                    BeanItemsMain beanItemsMain = new BeanItemsMain(categoryId, categoryOfferpicture, categoryName, catOfferCode, catOfferAmt, catSubId, catSubPictuer, catSubName, allInnerProducts);
                                    alProducts.add(beanItemsMain);
                                }
                            }
                        }
                        // The visibility switch comes only after parsing succeeds; if reading or
                        // parsing throws, the exception is printed and the progress dots stay on
                        // screen with the grid hidden.
                        dot_progress_bar.setVisibility(View.GONE);
                        recyclerViewProducts.setVisibility(View.VISIBLE);
                        // Flattening keeps the category order: categories A with subcategories s1,
                        // s2 and B with s3 give cells 0 = s1, 1 = s2 and 2 = s3 in all three
                        // lists.
                        for (int i = 0; i < alProducts.size(); i++) {
                            subId.addAll(alProducts.get(i).getSubId());
                            subName.addAll(alProducts.get(i).getSubName());
                            subPicture.addAll(alProducts.get(i).getSubPicture());
                        }
                        // The adapter is created only here, after the flat lists are filled, so
                        // the RecyclerView has no adapter until the first successful reply.
                        productAdapter = new ProductAdapter();
                        recyclerViewProducts.setHasFixedSize(true);
                        mLayoutManager = new GridLayoutManager(ProductsItemsActivity.this, 2);
                        recyclerViewProducts.setLayoutManager(mLayoutManager);
                        recyclerViewProducts.setAdapter(productAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
                Toast.makeText(ProductsItemsActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds cell i to entry i of the flat subcategory lists and opens the inner screen for the
     * tapped subcategory.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        int recentPos = -1;

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imagemug;
            TextView tv_title;
            CardView crdMain;

            public ViewHolder(View v) {
                super(v);
                imagemug = v.findViewById(R.id.imageviewmug);
                tv_title = v.findViewById(R.id.tv_title);
                crdMain = v.findViewById(R.id.crdMain);
            }
        }

        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = getLayoutInflater().inflate(R.layout.rowsalemobileitem, viewGroup, false);
            ProductAdapter.ViewHolder vh = new ProductAdapter.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ProductAdapter.ViewHolder ViewHolder, final int position) {
            // subPicture, subName and subId are read at the same position, which holds only while
            // the three lists keep the same length and order.
            Glide.with(ProductsItemsActivity.this).load(subPicture.get(position)).into(ViewHolder.imagemug);
            ViewHolder.tv_title.setText(subName.get(position));
            // Selecting the title lets a long name scroll as a marquee, and a repeat limit of -1
            // keeps it scrolling without end.
            ViewHolder.tv_title.setSelected(true);
            ViewHolder.tv_title.setMarqueeRepeatLimit(-1);
            ViewHolder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The inner screen receives the product list through its static field and
                    // filters it by StaticVariablesProductInfo.subCatId. subCatId must therefore
                    // be set before startActivity. The products and offer come from the category
                    // that holds the tapped cell.
                    ArrayList<BeanItemsProductSubcategory> beanItemsProductSubcategories = new ArrayList<>();
                    // Starts from the first category and then takes the last category whose
                    // subcategory ids contain the tapped id, so if two categories share a
                    // subcategory id the later one wins; every cell comes from a kept category, so
                    // the list is not empty when a cell is tapped.
                    BeanItemsMain category = alProducts.get(0);
                    for (BeanItemsMain main : alProducts) {
                        if (main.getSubId().contains(subId.get(position))) {
                            category = main;
                        }
                    }
                    beanItemsProductSubcategories.addAll(category.getInnerBean());
                    StaticVariablesProductInfo.disAmt = category.getOfferamount();
                    StaticVariablesProductInfo.disID = category.getOffercode();
                    StaticVariablesProductInfo.subCatId = subId.get(position);
                    sCatIDClick = category.getId();
                    ProductsItemsActivityInner.alItemsMobile = beanItemsProductSubcategories;
                    startActivity(new Intent(ProductsItemsActivity.this, ProductsItemsActivityInner.class));
                }
            });
        }


        @Override
        public int getItemCount() {
            // One cell per flattened subcategory id.
            if (subId == null) {
                return 0;
            }
            return subId.size();
        }
    }


}
