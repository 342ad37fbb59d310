/*
 * Shows the products passed in the intent as a two-column grid and, when one is tapped, loads its
 * custom case image into a bitmap before opening a design screen. The load runs on an AsyncTask
 * worker because Glide's get() blocks until the image arrives, and a themed dialog covers the wait
 * until onPostExecute cancels it on either outcome. The category id that RkrActivity stored in its
 * static sCatIDClick picks the mobile, tee shirt or mug design screen. That screen receives the
 * product's name, price, id, bitmap and radius through its static fields rather than the intent.
 */
package com.dalrenor.shopifyobjects;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.dalrenor.shopifyobjects.pojo_services.Product;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class RkrActivityInner extends AppCompatActivity {

    RecyclerView recyclerViewProducts;
    String urlCustom = "https://shop.example/api/getcustomindividual.php";
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
     * the read sees the value written by the same task.
     */
    private Bitmap theBitmap = null;
    DotProgressBar dot_progress_bar;
    static String id = "";
    ImageView iv_back;
    ProductAdapter productAdapter;
    static ArrayList<BeanItemsProductCustom> alItemsMobile = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customitems);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        // The list sent by RkrActivity under Object_list; it is null if the extra is missing,
        // which the adapter's item count treats as empty.
        ArrayList<Product> myList = getIntent().getParcelableArrayListExtra("Object_list");
        // Nothing is fetched on this screen, so the progress bar is hidden at once.
        dot_progress_bar.setVisibility(View.GONE);
        productAdapter = new ProductAdapter(myList);
        recyclerViewProducts.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(RkrActivityInner.this, 2);
        recyclerViewProducts.setLayoutManager(mLayoutManager);
        recyclerViewProducts.setAdapter(productAdapter);
        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        int recentPos = -1;
        /**
         * Held by reference and only read, so a list of any Product subtype fits.
         */
        ArrayList<? extends Product> items;
        public ProductAdapter(ArrayList<? extends Product> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.rowsalemobileitem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The position indexes the intent's list directly, in the order RkrActivity copied it.
            final Product mProduct = items.get(position);
            //get data from list
            Glide.with(RkrActivityInner.this).load(mProduct.getProductImage()).into(holder.imagemug);
            holder.tv_title.setText(mProduct.getProductName());
            holder.tv_title.setSelected(true);
            holder.tv_title.setMarqueeRepeatLimit(-1);

            holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("StaticFieldLeak")
                public void onClick(View v) {
                    // Set before the load, so the product id is in place whether or not the image
                    // arrives.
                    StaticVariablesProductInfo.Productid = mProduct.getId();
                    // Shown before the task starts so it covers the screen for the whole load;
                    // both branches of onPostExecute cancel it.
                    final Dialog mCustomDialog=new Dialog(RkrActivityInner.this, R.style.MyProgressDialogTheme);
                    mCustomDialog.show();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... arg0) {
                            // worker threads are reused, so the looper may already exist
                            if (Looper.myLooper() == null) {
                                Looper.prepare();
                            }
                            try {
                                // get() blocks this worker thread until Glide has the bitmap,
                                // which is why the load runs in doInBackground.
                                theBitmap = Glide.
                                        with(RkrActivityInner.this)
                                        .load(mProduct.getCustomCaseImage())
                                        .asBitmap()
                                        .into(-1, -1)
                                        .get();
                            } catch (ExecutionException | InterruptedException e) {
                                // do not reuse the bitmap of an earlier product
                                theBitmap = null;
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // A null bitmap means the load failed or was interrupted, so no design
                            // screen opens.
                            if (theBitmap != null) {
                                mCustomDialog.cancel();
                                // The ids are compared ignoring case; any value other than 4, 5 or
                                // 6 closes the dialog and opens nothing.
                                if(RkrActivity.sCatIDClick.equalsIgnoreCase("4")){
                                    // Values reach the design screen through its static fields,
                                    // all assigned before startActivity.
                                    MobileDesignActivityOld.sName=mProduct.getProductName();
                                    MobileDesignActivityOld.sPrice=mProduct.getProductPrice();
                                    MobileDesignActivityOld.sID=mProduct.getId();
                                    MobileDesignActivityOld.backcover=theBitmap;
                                    // The radius must be an integer string; anything else makes
                                    // parseInt throw on the main thread before the screen starts.
                                    MobileDesignActivityOld.curveedge=Integer.parseInt(mProduct.getRadius());
                                    Intent intent = new Intent(RkrActivityInner.this,MobileDesignActivityOld.class);
                                    startActivity(intent);
                                }
                                else if(RkrActivity.sCatIDClick.equalsIgnoreCase("5")){
                                    TeeshirtDesignActivityOld.sName=mProduct.getProductName();
                                    TeeshirtDesignActivityOld.sPrice=mProduct.getProductPrice();
                                    TeeshirtDesignActivityOld.sID=mProduct.getId();
                                    TeeshirtDesignActivityOld.backcover=theBitmap;
                                    TeeshirtDesignActivityOld.curveedge=Integer.parseInt(mProduct.getRadius());
                                    Intent intent = new Intent(RkrActivityInner.this,TeeshirtDesignActivityOld.class);
                                    startActivity(intent);
                                }
                                else if(RkrActivity.sCatIDClick.equalsIgnoreCase("6")){
                                    MugDesignActivityOld.sName=mProduct.getProductName();
                                    MugDesignActivityOld.sPrice=mProduct.getProductPrice();
                                    MugDesignActivityOld.sID=mProduct.getId();
                                    MugDesignActivityOld.backcover=theBitmap;
                                    MugDesignActivityOld.curveedge=Integer.parseInt(mProduct.getRadius());
                                    Intent intent = new Intent(RkrActivityInner.this,MugDesignActivityOld.class);
                                    startActivity(intent);
                                }
                            } else {
                                // The dialog is closed here too, so a failed load does not leave
                                // it on screen.
                                mCustomDialog.cancel();
                                Toast.makeText(RkrActivityInner.this, "Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list from a missing extra gives an empty grid.
            if (items == null)
                return 0;
            return items.size();
        }

        /**
         * Finds the card's views once per holder so binding only sets data.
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
