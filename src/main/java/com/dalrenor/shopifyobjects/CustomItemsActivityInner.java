/*
 * Shows the products of one subcategory in a two-column grid. On a tap, it loads the product's
 * image as a bitmap and then opens a design screen. onCreate narrows the static alItemsMobile,
 * filled by CustomItemsActivity, to the products whose subcategory id equals
 * StaticVariablesProductInfo.subCatId, and ProductAdapter binds that list by position. A tap
 * stores the product id and shows a dialog, then an AsyncTask fetches the bitmap on a worker
 * thread. onPostExecute picks MobileDesignActivityOld, TeeshirtDesignActivityOld or
 * MugDesignActivityOld from CustomItemsActivity.sCatIDClick and passes name, price, id, bitmap and
 * radius through their static fields.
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
import com.dalrenor.shopifyobjects.pojo_services.Subcategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CustomItemsActivityInner extends AppCompatActivity {

    private RecyclerView.LayoutManager mLayoutManager;

    DotProgressBar dot_progress_bar;
    RecyclerView recyclerViewProducts;

    ImageView iv_back;

    Subcategory mSubcategory;
    List<Product> listProduct = new ArrayList<>();

    ProductAdapter productAdapter;

    String urlCustom = "https://api.example/app/getcustomindividual.php";
    /**
     * Shared with CustomItemsActivity, which assigns a new list before starting this screen.
     * onCreate then replaces its contents with the matching products.
     */
    static ArrayList<BeanItemsProductCustom> alItemsMobile = new ArrayList<>();
    ArrayList<BeanItemsMainCustom> alProducts = new ArrayList<>();

    static String id = "";

    /**
     * Written on the worker thread and read in onPostExecute on the main thread. It is shared by
     * every tap on this screen.
     */
    private Bitmap theBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customitems);

        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);

        ArrayList<BeanItemsProductCustom> alPro = new ArrayList<BeanItemsProductCustom>();

        for (int j = 0; j < alItemsMobile.size(); j++) {
            // For example, with subCatId "12" and products from subcategories "12", "15" and "12",
            // the first and third products are kept, in that order.
            if (StaticVariablesProductInfo.subCatId.equals(alItemsMobile.get(j).getSubCatIdId())) {
                alPro.add(alItemsMobile.get(j));
            }
        }

        // The matches are gathered in alPro first, because the list can't be cleared while it is
        // being scanned.
        alItemsMobile.clear();
        alItemsMobile.addAll(alPro);

        // No request is made on this screen, so the progress bar in the layout it shares with
        // CustomItemsActivity is hidden at once.
        dot_progress_bar.setVisibility(View.GONE);
        productAdapter = new ProductAdapter();
        recyclerViewProducts.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(CustomItemsActivityInner.this,2);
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
        public void onBindViewHolder(final ViewHolder i_holder, final int i_position) {
            // The cell shows getPicture, while a tap loads getImage as the bitmap handed to the
            // design screen.
            Glide.with(CustomItemsActivityInner.this).load(alItemsMobile.get(i_position).getPicture()).into(i_holder.imagemug);
            i_holder.tv_title.setText(alItemsMobile.get(i_position).getName());
            i_holder.tv_title.setSelected(true);
            i_holder.tv_title.setMarqueeRepeatLimit(-1);

            i_holder.crdMain.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("StaticFieldLeak")
                @Override
                public void onClick(View view) {
                    // Set before the load starts, so it holds the tapped product even when the
                    // load fails.
                    StaticVariablesProductInfo.Productid = alItemsMobile.get(i_position).getId();
                    // The dialog stays up while the bitmap loads, and both branches of
                    // onPostExecute cancel it.
                    final Dialog mCustomDialog = new Dialog(CustomItemsActivityInner.this, R.style.MyProgressDialogTheme);
                    mCustomDialog.show();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // worker threads are reused, so the looper may already exist
                            if (Looper.myLooper() == null) {
                                Looper.prepare();
                            }
                            try {
                                // get() blocks this worker thread until the bitmap arrives. A load
                                // error leaves no bitmap, so onPostExecute shows "Try Again".
                                theBitmap = Glide.
                                        with(CustomItemsActivityInner.this).
                                        load(alItemsMobile.get(i_position).getImage()).
                                        asBitmap().
                                        into(-1, -1).get();
                            } catch (final ExecutionException e) {
                                theBitmap = null;
                            } catch (final InterruptedException e) {
                                theBitmap = null;
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(final Void unused) {
                            // A null bitmap means the load failed; only the "Try Again" toast
                            // is shown.
                            if (theBitmap != null) {
                                mCustomDialog.cancel();
                                // If sCatIDClick is none of "4", "5" or "6", the dialog is
                                // cancelled and no screen opens.
                                if (CustomItemsActivity.sCatIDClick.equalsIgnoreCase("4")) {
                                    MobileDesignActivityOld.sName = alItemsMobile.get(i_position).getName();
                                    MobileDesignActivityOld.sPrice = alItemsMobile.get(i_position).getPrice();
                                    MobileDesignActivityOld.sID = alItemsMobile.get(i_position).getId();
                                    MobileDesignActivityOld.backcover = theBitmap;
                                    // parseInt throws NumberFormatException if the product's
                                    // radius isn't an integer string.
                                    MobileDesignActivityOld.curveedge = Integer.parseInt(alItemsMobile.get(i_position).getRadius());
                                    Intent intent = new Intent(CustomItemsActivityInner.this, MobileDesignActivityOld.class);
                                    startActivity(intent);
                                } else if (CustomItemsActivity.sCatIDClick.equalsIgnoreCase("5")) {
                                    TeeshirtDesignActivityOld.sName = alItemsMobile.get(i_position).getName();
                                    TeeshirtDesignActivityOld.sPrice = alItemsMobile.get(i_position).getPrice();
                                    TeeshirtDesignActivityOld.sID = alItemsMobile.get(i_position).getId();
                                    TeeshirtDesignActivityOld.backcover = theBitmap;
                                    TeeshirtDesignActivityOld.curveedge = Integer.parseInt(alItemsMobile.get(i_position).getRadius());
                                    Intent intent = new Intent(CustomItemsActivityInner.this, TeeshirtDesignActivityOld.class);
                                    startActivity(intent);
                                } else if (CustomItemsActivity.sCatIDClick.equalsIgnoreCase("6")) {
                                    MugDesignActivityOld.sName = alItemsMobile.get(i_position).getName();
                                    MugDesignActivityOld.sPrice = alItemsMobile.get(i_position).getPrice();
                                    MugDesignActivityOld.sID = alItemsMobile.get(i_position).getId();
                                    MugDesignActivityOld.backcover = theBitmap;
                                    MugDesignActivityOld.curveedge = Integer.parseInt(alItemsMobile.get(i_position).getRadius());
                                    Intent intent = new Intent(CustomItemsActivityInner.this, MugDesignActivityOld.class);
                                    startActivity(intent);
                                }
                            } else {
                                mCustomDialog.cancel();
                                Toast.makeText(CustomItemsActivityInner.this, "Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
            });
        }

        @Override
        public int getItemCount() {
            // alItemsMobile is set when declared, so the null branch only matters if another class
            // assigns null to it.
            if (alItemsMobile == null)
                return 0;
            return alItemsMobile.size();
        }
    }
}
