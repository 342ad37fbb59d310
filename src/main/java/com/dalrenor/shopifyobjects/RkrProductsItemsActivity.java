/*
 * Loads one catalogue from the server for the id in `id`, shows its subcategories as tiles in a
 * two-column grid, and opens the product list of a tapped tile. getCategoriesCustom sends the
 * request through Retrofit. Its success callback parses the one-line JSON with Gson, fills the
 * activity's subcategory list, product beans and per-category beans, and then builds the adapter.
 * A failed request shows a toast and is sent again after three seconds. On a tap, the adapter sets
 * sCatIDClick and puts the bean lists into static fields of RkrProductsItemsActivityInner before
 * starting it, so those fields are filled before that screen can read them.
 */
package com.dalrenor.shopifyobjects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.google.gson.Gson;
import com.dalrenor.shopifyobjects.pojo_products.AllProducts;
import com.dalrenor.shopifyobjects.pojo_products.Category;
import com.dalrenor.shopifyobjects.pojo_products.Categoryimageoffer;
import com.dalrenor.shopifyobjects.pojo_products.Pic;
import com.dalrenor.shopifyobjects.pojo_products.Product;
import com.dalrenor.shopifyobjects.pojo_products.Subcategory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RkrProductsItemsActivity extends AppCompatActivity {

    /**
     * Category id of the tapped tile. It is static so that RkrProductsItemsActivityInner can read
     * it to pick the matching category entry.
     */
    static String sCatIDClick;
    DotProgressBar dot_progress_bar;
    RecyclerView recyclerViewProducts;
    ProductAdapter productAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    List<Product> listProducts;
    List<Pic> listProductPic;
    String urlCustom = "https://shop.example/api/getproductindividual.php";
    List<Category> listCategory = new ArrayList<Category>();
    List<Subcategory> listTempSubCategory = new ArrayList<Subcategory>();
    /**
     * Holds every product bean of every category, in response order. It is handed to the inner
     * screen by reference.
     */
    ArrayList<BeanItemsProductSubcategory> beanItemProductsList = new ArrayList<>();
    /**
     * Holds the subcategories of every category, one grid tile each.
     */
    List<Subcategory> listSubCategory = new ArrayList<Subcategory>();
    /**
     * Holds one entry per category added in the success callback. It is handed to the inner screen
     * with the product beans.
     */
    ArrayList<BeanItemsMain> beanItemList = new ArrayList<>();
    /**
     * Sent as the request parameter. It is read each time the request is sent, retries included.
     */
    static String id = "";
    private Bitmap theBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customitems);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        // The request runs asynchronously, so the lines below run before any result arrives.
        getCategoriesCustom();
        StaticVariablesProductInfo.Type="Custom";
        // Stores the same id that the request sends, in shared static state.
        StaticVariablesProductInfo.categoryid=id;

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> {
            finish();
        });


    }

    private void getCategoriesCustom() {
        // The progress dots show and the grid hides until a parsed result swaps them back. After a
        // failure they stay this way through each retry.
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(urlCustom).build();
        RegisterAPI api = restAdapter.create(RegisterAPI.class);
        api.getProductsIndividual(id, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                BufferedReader reader = null;
                String output = "";
                try {
                    reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                    // Only the first line of the body is read, so the whole JSON must arrive on a
                    // single line.
                    output = reader.readLine();
                    reader.close();

                    try {
                        Gson gson = new Gson();
                        AllProducts allProducts = gson.fromJson(output, AllProducts.class);
                        // These values and lists are declared once for the whole response. The
                        // lists' entries accumulate across categories; the offer restarts for each
                        // category. Without an offer the code is "N/A" and the amount "0", as on
                        // Home.
                        String sOfferCode = "N/A", sOfferAmount = "0", sOfferPic = "";
                        // set once any product picture has been seen
                        boolean isHavePic = false;
                        ArrayList<String> alSubItemid = new ArrayList<String>();
                        ArrayList<String> alSubItemImgUrl = new ArrayList<String>();
                        ArrayList<String> alSubItemName = new ArrayList<String>();
                        for (Category cat : allProducts.getCategory()) {
                            String sMainID = cat.getId();
                            String sCatName = cat.getName();
                            sOfferCode = "N/A";
                            sOfferAmount = "0";
                            sOfferPic = "";

                            // Every subcategory joins the grid list, whether or not its category
                            // gets an entry in beanItemList.
                            listSubCategory.addAll(cat.getSubcategory());
                            // The flag arrives as text; "true" in any letter case counts.
                            boolean isHaveOfferDefined = cat.getHasimage().equalsIgnoreCase("true");
                            if (isHaveOfferDefined) {
                                Log.d("testData", "loop: " + cat.getCategoryimageoffer().size());
                                // With several offers, each one overwrites the values of the one
                                // before, so the last one is kept. For example, offers A then B
                                // leave B's code, amount and picture.
                                for (Categoryimageoffer catOffer : cat.getCategoryimageoffer()) {
                                    sOfferCode = catOffer.getOffercode();
                                    sOfferAmount = catOffer.getAmount();
                                    sOfferPic = catOffer.getOfferpic();
                                }
                            }

                            for (Subcategory submain : cat.getSubcategory()) {
                                alSubItemid.add(submain.getId());

                                alSubItemImgUrl.add(submain.getSubImage());
                                alSubItemName.add(submain.getSubName());
                                for (Product prod : submain.getProduct()) {
                                    // each product's own pictures, titles and ids
                                    ArrayList<String> alProduthumbimgs = new ArrayList<String>();
                                    ArrayList<String> alImagetitles = new ArrayList<String>();
                                    ArrayList<String> alProdids = new ArrayList<String>();

                                    for (Pic p : prod.getPics()) {

                                        alProduthumbimgs.add(p.getProductThumbImage());
                                        alProdids.add(p.getProductId());

                                        alImagetitles.add(p.getImageTitle());
                                        isHavePic = true;

                                    }
                                    // The bean ties the product to its subcategory id. The three
                                    // lists run in step, one entry per picture.
                                    BeanItemsProductSubcategory beanItem = new BeanItemsProductSubcategory(submain.getId(),
                                            prod.getId(), prod.getProductImage(),
                                            prod.getProductName(), prod.getProductPrice(), alProduthumbimgs,
                                            alImagetitles, alProdids);
                                    beanItemProductsList.add(beanItem);

                                }
                            }
                            if (isHavePic) {
                                // The entry keeps this category's id and name with the offer
                                // values chosen above. The inner screen later looks it up by that
                                // id.
                                BeanItemsMain beanItemMain = new BeanItemsMain(sMainID, sOfferPic, sCatName, sOfferCode,
                                        sOfferAmount, alSubItemid, alSubItemImgUrl,
                                        alSubItemName, beanItemProductsList);

                                beanItemList.add(beanItemMain);
                            }

                        }
                        // Reached only after parsing succeeds. On a parse error the dots stay
                        // visible and the grid stays hidden.
                        dot_progress_bar.setVisibility(View.GONE);
                        recyclerViewProducts.setVisibility(View.VISIBLE);
                        // The grid shows every subcategory of every category, two per row.
                        productAdapter = new ProductAdapter(listSubCategory);
                        recyclerViewProducts.setHasFixedSize(true);
                        mLayoutManager = new GridLayoutManager(RkrProductsItemsActivity.this, 2);
                        recyclerViewProducts.setLayoutManager(mLayoutManager);
                        recyclerViewProducts.setAdapter(productAdapter);
                    } catch (Exception e) {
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
                        // Checked when the delay ends, because the screen may have closed during
                        // the three-second wait; otherwise a new request would start for a screen
                        // that is gone.
                        if (!isFinishing() && !isDestroyed()) {
                            getCategoriesCustom();
                        }
                    }
                }, 3000);
                //If any error occured displaying the error as toast
                Log.e("msg", String.valueOf(error));
                Toast.makeText(RkrProductsItemsActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Binds each subcategory to a tile with its image and scrolling name; a tap opens that
     * subcategory's products.
     */
    public class ProductAdapter
            extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        List<Subcategory> listSubCategory;
        int recentPos = -1;

        public ProductAdapter(List<Subcategory> listSubCategory) {
            this.listSubCategory = listSubCategory;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.rowsalemobileitem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final Subcategory mSubcategory = listSubCategory.get(position);

            Glide.with(RkrProductsItemsActivity.this).load(mSubcategory.getSubImage()).into(holder.imagemug);
            holder.tv_title.setText(mSubcategory.getSubName());
            // A marquee text view scrolls only while selected. A repeat limit of -1 makes it
            // repeat without end.
            holder.tv_title.setSelected(true);
            holder.tv_title.setMarqueeRepeatLimit(-1);
            holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the next screen starts, which reads it when one of its
                    // products is tapped.
                    sCatIDClick = mSubcategory.getCategoryId();
                    Log.d("testData", "RkrProductsItemsActivity: " + position + ", " + beanItemList.size());
                    // The inner screen gets these lists by reference through static fields, not
                    // through the intent, so they must be set before startActivity.
                    RkrProductsItemsActivityInner.alItemsMobile = beanItemProductsList;
                    RkrProductsItemsActivityInner.beanItemData = beanItemList;

                    Intent intNext = new Intent(RkrProductsItemsActivity.this, RkrProductsItemsActivityInner.class);
                    // The cast requires the subcategory's product list to be an ArrayList of
                    // Parcelable products. The inner screen reads it back under the same key.
                    intNext.putParcelableArrayListExtra("_list", (ArrayList<? extends Parcelable>) mSubcategory.getProduct());

                    startActivity(intNext);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows no tiles.
            return listSubCategory == null ? 0 : listSubCategory.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imagemug;
            TextView tv_title;
            CardView crdMain;

            public ViewHolder(View itemView) {
                super(itemView);
                imagemug = itemView.findViewById(R.id.imageviewmug);
                tv_title = itemView.findViewById(R.id.tv_title);
                crdMain = itemView.findViewById(R.id.crdMain);
            }

        }
    }
}
