/*
 * Shows a two-column grid of product entries taken from the static list alItemsMobile, which this
 * class only reads, so the grid shows whatever the list holds when rows are bound. Each row shows
 * the entry's picture, loaded by Glide, and its name as a scrolling marquee. Tapping a card hands
 * the whole entry to ShowCaseActivity through its static field b, stores the entry's id in
 * StaticVariablesProductInfo.Productid and then starts ShowCaseActivity. The back icon just
 * finishes the screen.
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

import java.util.ArrayList;

public class InnerItemsActivity extends AppCompatActivity
{
    ImageView iv_back;
    RecyclerView recyclerViewProducts;
    /**
     * Static, so it is shared by every instance of this screen and outlives it; the adapter reads
     * it by position on each bind and on each click.
     */
    static ArrayList<BeanItemsProductSubcategory> alItemsMobile = new ArrayList<BeanItemsProductSubcategory>();
    static String id = "";
    private Bitmap theBitmap = null;
    ProductAdapter productAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobileitems);

        iv_back = findViewById(R.id.iv_back);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        productAdapter = new ProductAdapter();
        recyclerViewProducts.setHasFixedSize(true);
        // A span count of 2 places entries in rows of two, so index 4 (the fifth entry) starts the
        // third row.
        mLayoutManager = new GridLayoutManager(InnerItemsActivity.this, 2);
        recyclerViewProducts.setLayoutManager(mLayoutManager);
        recyclerViewProducts.setAdapter(productAdapter);

        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>
    {
        int recentPos = -1;

        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View view = getLayoutInflater().inflate(R.layout.rowsalemobileitem, viewGroup, false);
            return new ProductAdapter.ViewHolder(view);
        }

        public void onBindViewHolder(final ProductAdapter.ViewHolder holder, final int position)
        {
            // Glide loads asynchronously; starting a new load into the same ImageView of a
            // recycled row replaces the earlier request, so a late image from a previous position
            // does not land in this row.
            Glide.with(InnerItemsActivity.this).load(alItemsMobile.get(position).getPicture()).into(holder.imagemug);
            holder.tv_title.setText(alItemsMobile.get(position).getName());
            // A marquee TextView only scrolls while it is selected, and a repeat limit of -1 keeps
            // it scrolling without end.
            holder.tv_title.setSelected(true);
            holder.tv_title.setMarqueeRepeatLimit(-1);

            holder.crdMain.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Both static hand-offs are written before startActivity so ShowCaseActivity
                    // can read them when it starts; position is the value captured when this row
                    // was bound.
                    ShowCaseActivity.b = alItemsMobile.get(position);
                    Intent i = new Intent(InnerItemsActivity.this, ShowCaseActivity.class);
                    StaticVariablesProductInfo.Productid = alItemsMobile.get(position).getId();
                    startActivity(i);
                }
            });
        }

        public int getItemCount()
        {
            if (alItemsMobile == null)
            {
                return 0;
            } else
            {
                return alItemsMobile.size();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imagemug;
            TextView tv_title;
            CardView crdMain;

            public ViewHolder(View itemView)
            {
                super(itemView);
                imagemug = itemView.findViewById(R.id.imageviewmug);
                tv_title = itemView.findViewById(R.id.tv_title);
                crdMain = itemView.findViewById(R.id.crdMain);
            }
        }
    }

}
