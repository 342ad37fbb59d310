/*
 * Shows a two-column grid of customizable products from the static list alItemsMobile and opens a
 * design screen for the tapped one. A tap records the product id, shows a non-cancelable progress
 * dialog and starts an AsyncTask that loads the product's full image as a bitmap into theBitmap on
 * a worker thread. Back on the main thread, onPostExecute picks the design screen from
 * CustomActivity.sCatIDClick ("4", "5" or "6"), copies name, price, id, bitmap and parsed radius
 * into that screen's static fields and starts it. A failed load closes the dialog and shows a "Try
 * Again" toast.
 */
package com.dalrenor.shopifyobjects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class MobileItemsActivityCustom extends AppCompatActivity {
    RecyclerView recyclerViewProducts;
    /**
     * Static and shared with every instance; this class only reads it by position, both at bind
     * time and when a tap's task completes.
     */
    static ArrayList<BeanItemsProductCustom> alItemsMobile = new ArrayList<BeanItemsProductCustom>();
    static String id = "";
    /**
     * Handed from doInBackground to onPostExecute; a null value there is how the task reports a
     * failed load.
     */
    private Bitmap theBitmap = null;
    ProductAdapter productAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobileitems);

        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        productAdapter = new ProductAdapter();
        recyclerViewProducts.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(MobileItemsActivityCustom.this, 2);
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

        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.rowsalemobileitem, viewGroup, false);
            return new ProductAdapter.ViewHolder(view);
        }

        public void onBindViewHolder(final ProductAdapter.ViewHolder holder, final int position) {

            // Any exception thrown while binding is printed and leaves the row partly bound
            // instead of propagating out of the adapter.
            try {
                Glide.with(MobileItemsActivityCustom.this).load(alItemsMobile.get(position).getPicture()).into(holder.imagemug);
                holder.tv_title.setText(alItemsMobile.get(position).getName());
                holder.tv_title.setSelected(true);
                holder.tv_title.setMarqueeRepeatLimit(-1);

                holder.crdMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("StaticFieldLeak")
                    public void onClick(View v) {
                        // Recorded before the dialog and load start, so it is set even when the
                        // image load then fails.
                        StaticVariablesProductInfo.Productid = alItemsMobile.get(position).getId();

                        // Non-cancelable, so back or an outside touch cannot close it while the
                        // image loads; only onPostExecute closes it.
                        final ProgressDialog mCustomDialog = new ProgressDialog(MobileItemsActivityCustom.this);
                        mCustomDialog.setCancelable(false);
                        mCustomDialog.setTitle("Loading");
                        mCustomDialog.show();


                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {
                                // worker threads are reused, so the looper may already exist
                                if (Looper.myLooper() == null) {
                                    // Looper.prepare() throws a RuntimeException when called a
                                    // second time on the same thread, hence the check.
                                    Looper.prepare();
                                }
                                try {
                                    // get() blocks until the load ends, which is why it runs on
                                    // the background thread. On failure or interruption theBitmap
                                    // is null.
                                    theBitmap = Glide.with(MobileItemsActivityCustom.this)
                                            .load(alItemsMobile.get(position).getImage()
                                            )
                                            .asBitmap()
                                            .into(-1, -1) // Width and height
                                            .get();

                                } catch (final ExecutionException | InterruptedException e) {
                                    // do not reuse the bitmap of an earlier product
                                    theBitmap = null;
                                }
                                return null;
                            }


                            @Override
                            protected void onPostExecute(Void aVoid) {
                                if (theBitmap != null) {
                                    mCustomDialog.dismiss();
                                    // Case-insensitive match on the category id: "4" leads to
                                    // MobileDesignActivityOld, "5" to TeeshirtDesignActivityOld
                                    // and "6" to MugDesignActivityOld; any other value only closes
                                    // the dialog and starts nothing.
                                    if (CustomActivity.sCatIDClick.equalsIgnoreCase("4")){
                                        MobileDesignActivityOld.sName = alItemsMobile.get(position).getName();
                                        MobileDesignActivityOld.sPrice = alItemsMobile.get(position).getPrice();
                                        MobileDesignActivityOld.sID = alItemsMobile.get(position).getId();
                                        MobileDesignActivityOld.backcover = theBitmap;
                                        // parseInt throws NumberFormatException on a non-numeric
                                        // radius, and this runs in onPostExecute, outside the
                                        // bind-time try block, so it is not caught there; a radius
                                        // of "12" gives curveedge 12. The static fields are set
                                        // before startActivity so the design screen can read them
                                        // when it starts.
                                        MobileDesignActivityOld.curveedge = Integer.parseInt(alItemsMobile.get(position).getRadius());

                                        Intent Inte = new Intent(MobileItemsActivityCustom.this, MobileDesignActivityOld.class);
                                        startActivity(Inte);
                                    }else  if (CustomActivity.sCatIDClick.equalsIgnoreCase("5")){
                                        TeeshirtDesignActivityOld.sName = alItemsMobile.get(position).getName();
                                        TeeshirtDesignActivityOld.sPrice = alItemsMobile.get(position).getPrice();
                                        TeeshirtDesignActivityOld.sID = alItemsMobile.get(position).getId();
                                        TeeshirtDesignActivityOld.backcover = theBitmap;
                                        TeeshirtDesignActivityOld.curveedge = Integer.parseInt(alItemsMobile.get(position).getRadius());

                                        Intent Inte = new Intent(MobileItemsActivityCustom.this, TeeshirtDesignActivityOld.class);
                                        startActivity(Inte);
                                    }
                                    else  if (CustomActivity.sCatIDClick.equalsIgnoreCase("6")){
                                        MugDesignActivityOld.sName = alItemsMobile.get(position).getName();
                                        MugDesignActivityOld.sPrice = alItemsMobile.get(position).getPrice();
                                        MugDesignActivityOld.sID = alItemsMobile.get(position).getId();
                                        MugDesignActivityOld.backcover = theBitmap;
                                        MugDesignActivityOld.curveedge = Integer.parseInt(alItemsMobile.get(position).getRadius());

                                        Intent Inte = new Intent(MobileItemsActivityCustom.this, MugDesignActivityOld.class);
                                        startActivity(Inte);
                                    }
                                } else {
                                    // Closing the dialog here makes the grid usable again, and the
                                    // toast invites another tap, which starts a fresh task.
                                    mCustomDialog.cancel();
                                    Toast.makeText(MobileItemsActivityCustom.this, "Try Again", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }.execute();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public int getItemCount() {
            // A null list counts as empty, giving zero rows.
            if (alItemsMobile == null) {
                return 0;
            } else {
                return alItemsMobile.size();
            }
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
