/*
 * Shows the static alItemsMobile list as a two-column grid of cards. This class never writes the
 * list, so the grid shows whatever the list holds when it binds. Tapping a card puts the chosen
 * item in RkrShowCaseActivity's static b and its id in StaticVariablesProductInfo.Productid, then
 * opens RkrShowCaseActivity.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RkrInnerItemsActivity extends AppCompatActivity {

    RecyclerView recyclerViewProducts;
    private Bitmap theBitmap = null;
    static String id = "";
    ImageView iv_back;
    ProductAdapter productAdapter;
    /**
     * Static and shared by every instance; the adapter reads it directly on each bind and count,
     * with no copy.
     */
    static ArrayList<BeanItemsProductSubcategory> alItemsMobile = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobileitems);
        iv_back = findViewById(R.id.iv_back);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        // Nothing notifies the adapter after this, so items added to the list later appear only
        // when the grid rebinds.
        productAdapter = new ProductAdapter();
        recyclerViewProducts.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(RkrInnerItemsActivity.this, 2);
        recyclerViewProducts.setLayoutManager(mLayoutManager);
        recyclerViewProducts.setAdapter(productAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Log.d("dataTest","RkrInnerItemsActivity call");
    }


    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        int recentPos = -1;
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.rowsalemobileitem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            //get data from list
            Glide.with(RkrInnerItemsActivity.this).load(alItemsMobile.get(position).getPicture()).into(holder.imagemug);
            holder.tv_title.setText(alItemsMobile.get(position).getName());
            holder.tv_title.setSelected(true);
            holder.tv_title.setMarqueeRepeatLimit(-1);
            holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, so the item handed over is whatever
                    // sits at that index when the card is tapped.
                    RkrShowCaseActivity.b = alItemsMobile.get(position);
                    StaticVariablesProductInfo.Productid = alItemsMobile.get(position).getId();
                    startActivity(new Intent(RkrInnerItemsActivity.this,RkrShowCaseActivity.class));
                }
            });
        }
        @Override
        public int getItemCount() {
            // The field starts as an empty list, but being static and assignable it can be set to
            // null, which gives an empty grid.
            if (alItemsMobile == null)
                return 0;
            return alItemsMobile.size();
        }

        /**
         * Finds the card's views once per holder.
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
