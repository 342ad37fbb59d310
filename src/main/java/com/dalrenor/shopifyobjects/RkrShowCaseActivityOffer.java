/*
 * Shows a product fetched by the id in the intent extras. onCreate reads "productId", sets the
 * StaticVariablesProductInfo fields for a plain product and calls getProductPic. That method
 * fetches pictures through RegisterAPI.getPicOfProduct and parses the first response line as a
 * ProductPicture. It then fills name, price and listpicOfProduct and builds the slider. Add to
 * cart depends on that reply: it loops over listpicOfProduct and breaks after the first pass, so
 * it acts at most once per click and does nothing until pictures have loaded. The thumbnail comes
 * from the slide on screen and the amount from the price text.
 */
package com.dalrenor.shopifyobjects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.gson.Gson;
import com.dalrenor.shopifyobjects.pojo_product_pic.Pic;
import com.dalrenor.shopifyobjects.pojo_product_pic.Product;
import com.dalrenor.shopifyobjects.pojo_product_pic.ProductPicture;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RkrShowCaseActivityOffer extends AppCompatActivity {
    Button btn_addtocart;
    TextView tvPrice;
    TextView tvSelectImg;
    TextView tv_Name;
    HashMap<String, String> url_maps;
    private static int RESULT_LOAD_IMAGE = 1;



    private SliderLayout mDemoSlider;
    Context mcontext;
    DotProgressBar dot_progress_bar;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerViewProducts;
    ShowCaseActivity.ProductAdapter productAdapter;
    RelativeLayout lay_recy;
    ArrayList<BeanAttributes> alProducts = new ArrayList<>();
    /**
     * Used as the whole endpoint of the RestAdapter built in getProductPic.
     */
    String url = "https://store.example/api/getpicofproduct.php";

    String sliderPosition;
    /**
     * Filled only by the success callback, so the add-to-cart loop has nothing to iterate until
     * the reply has been parsed.
     */
    List<Pic> listpicOfProduct = new ArrayList<>();
    List<Product> listProduct = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_design);
        mcontext = this;
        tvSelectImg = findViewById(R.id.tvSelectImg);
        mDemoSlider = findViewById(R.id.slider);
        tvPrice = findViewById(R.id.tvPrice);
        tv_Name = findViewById(R.id.tv_Name);
        dot_progress_bar = findViewById(R.id.dot_progress_bar);
        recyclerViewProducts = findViewById(R.id.recyclerviewProducts);
        lay_recy = findViewById(R.id.lay_recy);
        lay_recy.setVisibility(View.GONE);
        btn_addtocart = findViewById(R.id.btn_addtocart);



        Intent intent=getIntent();
        Bundle b=intent.getExtras();
        // The starting intent must carry extras holding "productId"; getExtras is dereferenced at
        // once.
        String productId = b.getString("productId");
        // The request runs asynchronously, so the static fields below are set before its reply is
        // handled.
        getProductPic(productId);
        // a catalogue product opened on its own: no list handed on its type or an offer
        StaticVariablesProductInfo.Type = "Product";
        StaticVariablesProductInfo.disAmt = "0";
        StaticVariablesProductInfo.disID = "N/A";
        StaticVariablesProductInfo.Productid = productId;

        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        // Takes the shown slide's picture as ThumbImage, and the amount, and opens one quantity
        // dialog. If no pictures have loaded yet, nothing happens.
        for(Pic piClist : listpicOfProduct)
        {

                        if(mDemoSlider.getCurrentPosition()==0) {
                            // Both branches read the URL from the slider itself rather than from
                            // piClist, which is used only in the log line.
                            sliderPosition=mDemoSlider.getCurrentSlider().getUrl().trim();
                            StaticVariablesProductInfo.ThumbImage=mDemoSlider.getCurrentSlider().getUrl().trim();
                            // The amount is whatever tvPrice shows, which is the price set from
                            // the reply.
                            StaticVariablesProductInfo.amount = tvPrice.getText().toString().trim();
                            Log.d("dataTest","sliderPos_if: "+sliderPosition +", "+ piClist.getProductThumbImage());
                        } else {
                            sliderPosition=mDemoSlider.getCurrentSlider().getUrl().trim();
                            StaticVariablesProductInfo.ThumbImage=mDemoSlider.getCurrentSlider().getUrl().trim();
                            StaticVariablesProductInfo.amount = tvPrice.getText().toString().trim();
                            Log.d("dataTest","sliderPos_if: "+sliderPosition +", "+piClist.getProductThumbImage() );
                        }
                        Log.d("amnt",StaticVariablesProductInfo.amount);

                        DialogInterface dialogInterface = new DialogInterface(RkrShowCaseActivityOffer.this);
                        // Stops after the first picture, so a single DialogInterface is
                        // constructed per click.
                        break;

        }
            }
        });
    }

    private void getProductPic(String id) {
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);
        // Retrofit adapter pointed at the product picture URL; RegisterAPI gives the call
        // definitions.
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();
        RegisterAPI registerAPI = restAdapter.create(RegisterAPI.class);

        registerAPI.getPicOfProduct(id, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                BufferedReader reader = null;
                String output = "";
                try {
                    //Initialize a new BufferedReader instance
                    reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                    // Only the first line of the body is read, so the JSON must arrive on a single
                    // line for the parse below to see all of it.
                    output = reader.readLine();
                    reader.close();
                    try {
                        ProductPicture productPicture = new Gson().fromJson(output, ProductPicture.class);
                        // When the reply has several products, their pictures are pooled into one
                        // list, and the name and price shown end up as the last product's.
                        listProduct = productPicture.getProduct();

                        for (Product productList : listProduct) {
                            listpicOfProduct.addAll(productList.getPics());
                            tv_Name.setText(productList.getProductName());
                            tvPrice.setText(productList.getProductPrice());
                        }

                        // Keyed by image title, so pictures that share a title collapse to the
                        // last one. A HashMap also gives no fixed order, so slides may not follow
                        // the reply's order.
                        url_maps = new HashMap<String, String>();
                        for(Pic sliderPics : listpicOfProduct)
                        {
                            url_maps.put(sliderPics.getImageTitle(),sliderPics.getProductThumbImage());
                        }

                        for(String name : url_maps.keySet()){
                            TextSliderView textSliderView = new TextSliderView(RkrShowCaseActivityOffer.this);
                            textSliderView
                                    .description(name)
                                    .image(url_maps.get(name))
                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {

                                        }
                                    });

                            //add your extra information
                            textSliderView.bundle(new Bundle());
                            // Each slide carries its title under "extra" in its own bundle.
                            textSliderView.getBundle()
                                    .putString("extra",name);

                            mDemoSlider.addSlider(textSliderView);
                        }
                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Foreground2Background);
                        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                        mDemoSlider.setDuration(4000);
                        // Auto-cycling is stopped after the duration is set, so the slide changes
                        // only by swiping and add to cart uses the picture on screen.
                        mDemoSlider.stopAutoCycle();
                        mDemoSlider.getPagerIndicator().setDefaultIndicatorColor(getResources().getColor(R.color.colorAccent),getResources().getColor(R.color.black));


                    } catch (Exception e)
                    {
                        // A parse failure is only printed; the slider and the picture list stay as
                        // they were, so add to cart still does nothing.
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Errors while reading the response body end up here and are only printed.
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or HTTP failure the error is logged and the user is asked to retry;
                // no picture or price is set.
                Log.e("msg", String.valueOf(error));
                Toast.makeText(RkrShowCaseActivityOffer.this, "Please retry again", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
