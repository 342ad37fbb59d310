/*
 * Fetches the custom categories for the static id from a remote service with Retrofit, flattens
 * the subcategories of every category into one list and shows them as a two-column grid of cards.
 * The Retrofit callback runs on the main thread, so it can swap the dot progress bar for the grid
 * directly, and a failed request is retried every three seconds while the screen lives. Tapping a
 * card stores its category id in the static sCatIDClick and its id in StaticVariablesProductInfo.
 * It then hands the card's products as a parcelable list to RkrActivityInner, which reads
 * sCatIDClick to pick a design screen.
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
import com.google.gson.Gson;
import com.dalrenor.shopifyobjects.pojo_services.AllServices;
import com.dalrenor.shopifyobjects.pojo_services.Category;
import com.dalrenor.shopifyobjects.pojo_services.Product;
import com.dalrenor.shopifyobjects.pojo_services.Subcategory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RkrActivity extends AppCompatActivity {

    RecyclerView recyclerViewProducts;
    /**
     * Used as the Retrofit endpoint; the request path and parameter names come from RegisterAPI.
     */
    String urlCustom = "https://shop.example/api/getcustomindividual.php";
    private Bitmap theBitmap = null;
    DotProgressBar dot_progress_bar;
    /**
     * Static, so every instance shares the last value assigned; it is both sent as the request
     * parameter and copied into StaticVariablesProductInfo.categoryid.
     */
    static String id = "";
    List<Product> listProducts;
    List<Category> listCategory = new ArrayList<>();
    List<Subcategory> listTempSubCategory = new ArrayList<>();
    /**
     * Accumulates the subcategories of all categories in response order and is handed to the
     * adapter by reference, not copied.
     */
    List<Subcategory> listSubCategory = new ArrayList<Subcategory>();
    ImageView iv_back;
    ProductAdapter productAdapter;
    /**
     * Static so that RkrActivityInner can read the category of the tapped card without it
     * travelling in the intent.
     */
    static String sCatIDClick;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkr);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        iv_back = findViewById(R.id.iv_back);

        // The request is asynchronous, so the static product info below is set before any response
        // arrives.
        getCategoriesCustom();
        StaticVariablesProductInfo.Type = "Custom";
        StaticVariablesProductInfo.categoryid = id;
        // no offer on this list, as on the other lists for a category without one
        StaticVariablesProductInfo.disAmt = "0";
        StaticVariablesProductInfo.disID = "N/A";
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //get customized items data items categories function
    private void getCategoriesCustom() {
        // The grid stays hidden until a response parses; if parsing fails, the progress bar keeps
        // showing.
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);
        // A new adapter and API proxy are built on every call, including each retry.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(urlCustom).build();
        RegisterAPI mPortalApi = adapter.create(RegisterAPI.class);
        mPortalApi.getCatCustomIndividual(id, new retrofit.Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                try {
                    // Only the first line of the body is read, so the JSON must come on a single
                    // line; a body split over lines is cut short, fails to parse and ends in the
                    // catch below.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                    String resp;
                    resp = reader.readLine();
                    reader.close();
                    try {
                        AllServices mAllServices1 = new Gson().fromJson(resp, AllServices.class);
                        // If the response has no category list, the loop below throws and the
                        // inner catch only prints the trace.
                        listCategory=mAllServices1.getCategory();

                        // Example: categories with 2 and 3 subcategories give five cards, with the
                        // first category's two coming first.
                        for(Category i : listCategory){
                            listTempSubCategory=i.getSubcategory();
                            listSubCategory.addAll(listTempSubCategory);
                        }

                            dot_progress_bar.setVisibility(View.GONE);
                            recyclerViewProducts.setVisibility(View.VISIBLE);
                            productAdapter = new ProductAdapter(listSubCategory);
                            recyclerViewProducts.setHasFixedSize(true);
                            // Two columns here must match the span count given to the decoration,
                            // or each item's offsets are computed for the wrong column.
                            mLayoutManager = new GridLayoutManager(RkrActivity.this, 2);
                            recyclerViewProducts.setLayoutManager(mLayoutManager);
                            // The decoration spans the grid's two columns: with spacing 10, column 0
                            // gets left 10 and right 5, column 1 left 5 and right 10, and the first
                            // row alone gets top spacing.
                            recyclerViewProducts.addItemDecoration(new RkrActivity.GridSpacingItemDecoration(2, 10, true));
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
                        // Ends the retry chain once the activity is closing, so no request starts
                        // for a screen that is gone.
                        if (!isFinishing() && !isDestroyed()) {
                            getCategoriesCustom();
                        }
                    }
                }, 3000);
                Log.e("msg",String.valueOf(error));
                // Shown on every failure, so a lasting outage shows it about every three seconds.
                Toast.makeText(RkrActivity.this,"Please retry again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Splits the spacing across columns so every column keeps the same cell width; with
     * includeEdge false only the gaps between cells get spacing, e.g. spacing 10 and two columns
     * give column 0 left 0 and right 5, column 1 left 5 and right 0, and top 10 for every row
     * after the first.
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
                // Multiplication runs before the integer division, so with three columns and
                // spacing 10, column 1 gets left 10 - 10/3 = 7 and right 20/3 = 6, the remainders
                // being truncated.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first spanCount positions form the first row.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Binds each subcategory's image and name into a card; the list it holds is the activity's own
     * listSubCategory.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        int recentPos = -1;
        List<Subcategory> listSubCategory;
        public ProductAdapter(List<Subcategory> listSubCategory) {
            this.listSubCategory = listSubCategory;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.rowsalemobileitem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final Subcategory mSubcategory = listSubCategory.get(position);
            //get data from list
            Glide.with(RkrActivity.this).load(mSubcategory.getSubImage()).into(holder.imagemug);
            holder.tv_title.setText(mSubcategory.getSubName());
            // The title scrolls as a marquee only while selected, and a repeat limit of -1 keeps
            // it scrolling forever.
            holder.tv_title.setSelected(true);
            holder.tv_title.setMarqueeRepeatLimit(-1);

            holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read by RkrActivityInner after this screen starts it, to choose the design
                    // screen.
                    sCatIDClick=mSubcategory.getCategoryId();
                    // A fresh list on each tap keeps products from earlier taps out of the extra;
                    // addAll throws if the subcategory has no product list.
                    listProducts=new ArrayList<>();
                    listProducts.addAll(mSubcategory.getProduct());
                    sCatIDClick=mSubcategory.getCategoryId();
                    StaticVariablesProductInfo.subCatId = mSubcategory.getId();
                        Intent intent = new Intent(RkrActivity.this, RkrActivityInner.class);
                        // The raw ArrayList cast fits the parcelable-list extra, which
                        // RkrActivityInner reads back under the key Object_list.
                        intent.putParcelableArrayListExtra("Object_list", (ArrayList) listProducts);
                        startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards a null list so the grid shows nothing instead of failing.
            if (listSubCategory == null)
                return 0;
            return listSubCategory.size();
        }

        /**
         * Looks up the card's views once per holder so binding only sets data.
         */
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
