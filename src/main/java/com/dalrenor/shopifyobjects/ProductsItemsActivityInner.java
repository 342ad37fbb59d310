/*
 * Shows the products of the subcategory picked on the outer product screen as a two-column grid,
 * and opens a product's showcase page on tap. No request is made here. onCreate filters the static
 * alItemsMobile list, filled by the previous screen, down to the products whose subcategory id
 * equals StaticVariablesProductInfo.subCatId, and the adapter reads that list by position. A tap
 * stores the product and its id in static fields before starting ShowCaseActivity.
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

import java.util.ArrayList;

public class ProductsItemsActivityInner extends AppCompatActivity {

    RecyclerView recyclerViewProducts;
    static String id = "";
    /**
     * Shared hand-off list: the outer screen assigns it before starting this activity, and
     * onCreate replaces its contents with the filtered products.
     */
    static ArrayList<BeanItemsProductSubcategory> alItemsMobile = new ArrayList<>();
    ProductAdapter productAdapter;
    DotProgressBar dot_progress_bar;
    ImageView iv_back;
    private RecyclerView.LayoutManager mLayoutManager;
    private Bitmap theBitmap = null;
    String urlCustom = "https://shop.example/shop/getcustomindividual.php";
    ArrayList<BeanItemsMainCustom> alProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customitems);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        ArrayList<BeanItemsProductSubcategory> beanItemsProductSubcategories = new ArrayList<>();

        for (int i = 0; i < alItemsMobile.size(); i++) {
            // StaticVariablesProductInfo.subCatId must be non-null when this screen starts, since
            // equals is called on it; for example, products with subcategory ids 7, 7 and 9 and a
            // subCatId of "7" leave two products.
            if (StaticVariablesProductInfo.subCatId.equals(alItemsMobile.get(i).getSubCatIdId())) {
                beanItemsProductSubcategories.add(alItemsMobile.get(i));

            }
        }
        // Filtering into a separate list and copying back keeps the same static list object that
        // the adapter reads; since every remaining item matches, running onCreate again with the
        // same subCatId gives the same list.
        alItemsMobile.clear();
        alItemsMobile.addAll(beanItemsProductSubcategories);
        // The data is already in memory, so the progress dots are hidden straight away.
        dot_progress_bar.setVisibility(View.GONE);
        productAdapter = new ProductAdapter();
        recyclerViewProducts.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(ProductsItemsActivityInner.this, 2);
        recyclerViewProducts.setLayoutManager(mLayoutManager);
        recyclerViewProducts.setAdapter(productAdapter);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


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
        public void onBindViewHolder(final ViewHolder ViewHolder, final int position) {
            Glide.with(ProductsItemsActivityInner.this).load(alItemsMobile.get(position).getPicture()).into(ViewHolder.imagemug);
            ViewHolder.tv_title.setText(alItemsMobile.get(position).getName());
            ViewHolder.tv_title.setSelected(true);
            ViewHolder.tv_title.setMarqueeRepeatLimit(-1);
            ViewHolder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product reaches ShowCaseActivity through this static field, not through
                    // the intent, so it must be set before startActivity.
                    ShowCaseActivity.b = alItemsMobile.get(position);
                    StaticVariablesProductInfo.Productid = alItemsMobile.get(position).getId();
                    startActivity(new Intent(ProductsItemsActivityInner.this, ShowCaseActivity.class));
                }
            });
        }


        @Override
        public int getItemCount() {
            // One cell per filtered product.
            if (alItemsMobile == null) {
                return 0;
            }
            return alItemsMobile.size();
        }
    }


}
