/*
 * Shows the products of one subcategory, received in the intent under "_list", as a two-column
 * grid, and opens RkrShowCaseActivity for a tapped product. The product list comes from the
 * intent, while alItemsMobile and beanItemData are static fields that RkrProductsItemsActivity
 * fills before starting this screen. A tap finds the product's bean and its category entry in
 * those fields, and writes them to RkrShowCaseActivity.b and StaticVariablesProductInfo. Only then
 * does it start the showcase screen.
 */
package com.dalrenor.shopifyobjects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.dalrenor.shopifyobjects.pojo_products.Product;

import java.util.ArrayList;

public class RkrProductsItemsActivityInner extends AppCompatActivity {

    DotProgressBar dot_progress_bar;
    RecyclerView recyclerViewProducts;
    ProductAdapter productAdapter;

    private Bitmap theBitmap = null;
    ArrayList<BeanItemsMainCustom> alProducts = new ArrayList<>();
    /**
     * Category entries, set by the list screen before this one starts.
     */
    static ArrayList<BeanItemsMain> beanItemData = new ArrayList<>();

    /**
     * Every product bean of the loaded catalogue, searched by product id on a tap.
     */
    static ArrayList<BeanItemsProductSubcategory> alItemsMobile = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;

    static String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customitems);
        // Restored after the app's process was ended, the lists that a tap reads are gone: back to
        // the list that fills them.
        if (savedInstanceState != null && alItemsMobile.isEmpty()) {
            finish();
            return;
        }
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        // Uses the same key the list screen writes. A missing extra yields null, which the adapter
        // counts as empty.
        ArrayList<Product> productArrayList = getIntent().getParcelableArrayListExtra("_list");
        // Nothing is loaded here, so the progress dots are hidden at once.
        dot_progress_bar.setVisibility(View.GONE);
        productAdapter = new ProductAdapter(productArrayList);
        recyclerViewProducts.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, 2);
        recyclerViewProducts.setLayoutManager(mLayoutManager);
        recyclerViewProducts.setAdapter(productAdapter);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> finish());
    }

    ImageView iv_back;


    public class ProductAdapter
            extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        ArrayList<? extends Product> listProducts;
        int recentPos = -1;

        public ProductAdapter(ArrayList<? extends Product> listProducts) {
            this.listProducts = listProducts;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.rowsalemobileitem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Product mProduct = listProducts.get(position);

            // Each tile shows the product's main image and its name.
            Glide.with(RkrProductsItemsActivityInner.this).load(mProduct.getProductImage()).into(holder.imagemug);
            holder.tv_title.setText(mProduct.getProductName());
            holder.tv_title.setSelected(true);
            holder.tv_title.setMarqueeRepeatLimit(-1);
            holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped product is looked up in alItemsMobile, which holds every product
                    // of the category, by its id; its entry also gives its own subcategory id.
                    for (BeanItemsProductSubcategory item : alItemsMobile) {
                        // The match is by product id only. When several beans share the id, the
                        // last one is kept.
                        if (item.getId().equals(mProduct.getId())) {
                            RkrShowCaseActivity.b = item;
                        }
                    }
                    StaticVariablesProductInfo.Productid = RkrShowCaseActivity.b.getId();
                    StaticVariablesProductInfo.Type = "Product";
                    // Category, offer amount and offer code come from the entry of the category
                    // tapped on the list before. An empty list throws here.
                    BeanItemsMain category = beanItemData.get(0);
                    // The last entry whose id equals sCatIDClick wins. If none matches, the first
                    // entry is used.
                    for (BeanItemsMain main : beanItemData) {
                        if (main.getId().equals(RkrProductsItemsActivity.sCatIDClick)) {
                            category = main;
                        }
                    }
                    StaticVariablesProductInfo.categoryid = category.getId();
                    StaticVariablesProductInfo.disAmt = category.getOfferamount();
                    StaticVariablesProductInfo.disID = category.getOffercode();
                    // The subcategory id comes from the product's bean, not from the tile tapped
                    // on the list screen.
                    StaticVariablesProductInfo.subCatId = RkrShowCaseActivity.b.getSubCatIdId();


                    // Started only after every shared value above is written.
                    Intent intent1 = new Intent(RkrProductsItemsActivityInner.this, RkrShowCaseActivity.class);
                    startActivity(intent1);


                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, as from a missing extra, counts as empty.
            return listProducts == null ? 0 : listProducts.size();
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
