/*
 * Shows one product, read from the static field b, as an image slider with its name and price. It
 * fetches the product's option groups from the server and lets the user pick one value per group
 * before adding the product to the cart. getItems sends b's id, groups the returned rows by main
 * option into alProducts, and ProductAdapter renders one card per group. Each card holds a
 * HorizontalScrollAdapter of radio rows, whose choices are written back into that group's
 * selection list. The add-to-cart button reads those lists, fills StaticVariablesProductInfo and
 * constructs DialogInterface.
 */
package com.dalrenor.shopifyobjects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShowCaseActivity extends AppCompatActivity {
    TextView tv_Name, tvPrice, tvSelectImg;
    Button btn_addtocart;
    DotProgressBar dot_progress_bar;
    RecyclerView recyclerViewProducts;
    /**
     * Used as the Retrofit endpoint in getItems; the request path itself comes from RegisterAPI.
     */
    String url = "https://shop.example/app/getoptions.php";
    /**
     * Static, so it must be assigned before this activity is created: onCreate and getItems read
     * it without a null check and would throw NullPointerException on null.
     */
    static BeanItemsProductSubcategory b;
    /**
     * Holds one entry per distinct main option from the server, in first-seen order. The card
     * list, the radio rows and the add-to-cart check all address these entries by index.
     */
    ArrayList<BeanAttributes> alProducts = new ArrayList<BeanAttributes>();
    LinearLayoutManager linearLayoutManager;
    ProductAdapter productAdapter;
    Context mcontext;
    RelativeLayout lay_recy;

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    /**
     * Despite its name, it receives the URL of the slide on screen when add to cart is pressed.
     */
    String sliderPosition;
    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    // Remember some things for zooming
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float d = 0f;
    private float newRot = 0f;
    private float[] lastEvent = null;

    /**
     * Request code sent with the image pick, so the returning result can be matched to this
     * request.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    private SliderLayout mDemoSlider;
    /**
     * These three lists are filled from b in parallel, so index i of each describes the same
     * image.
     */
    ArrayList<String> alTitle = new ArrayList<String>();
    ArrayList<String> alPicture = new ArrayList<String>();
    ArrayList<String> alPicID = new ArrayList<String>();
    Bitmap bm;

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
        // Stays hidden until getItems receives a "true" value, so a product without options never
        // shows the options area.
        lay_recy.setVisibility(View.GONE);
        btn_addtocart = findViewById(R.id.btn_addtocart);
        tvPrice.setText(b.getPrice());
        tv_Name.setText(b.getName());

        alTitle.addAll(b.getImagesName());
        alPicture.addAll(b.getImages());
        alPicID.addAll(b.getImagesID());

        // Keyed by title, so two images with the same title collapse into one slide and the later
        // picture wins. The loop runs to alPicture.size(), so alTitle must be at least that long
        // or get throws IndexOutOfBoundsException.
        HashMap<String, String> url_maps = new HashMap<String, String>();
        for (int i = 0; i < alPicture.size(); i++) {
            url_maps.put(alTitle.get(i), alPicture.get(i));
        }
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            // set up a slide for this image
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
            // Stores the slide's title under the key "extra" in the bundle attached just above.
            textSliderView.getBundle()
                    .putString("extra", name);
            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Foreground2Background);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // The 4000 ms interval only applies while auto cycling runs; stopAutoCycle right after
        // leaves slide changes to the user.
        mDemoSlider.setDuration(4000);
        mDemoSlider.stopAutoCycle();
        mDemoSlider.getPagerIndicator().setDefaultIndicatorColor(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.black));
        // The fetch is asynchronous: Retrofit's callback runs later on the main thread, which is
        // why it can change views directly.
        getItems();
        tvSelectImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the system picker for images in shared external storage; the choice
                // returns to this activity under RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset first so values from an earlier press are not appended to.
                StaticVariablesProductInfo.options = "";
                // Joins the checked value of every group, in alProducts order, with commas. For
                // example, Size [S, M] with M checked and Color [Red, Blue] with Red checked give
                // "M,Red". A group with no checked value shows "Select <group name>" and returns
                // before the slide, price or dialog steps run.
                for (int i = 0; i < alProducts.size(); i++) {
                    ArrayList<Boolean> al = new ArrayList<Boolean>();
                    al.addAll(alProducts.get(i).getSubNamesSelected());
                    Boolean fl = true;
                    for (int x = 0; x < al.size(); x++) {
                        if (al.get(x)) {
                            fl = false;
                            if (StaticVariablesProductInfo.options.trim().equalsIgnoreCase("")) {
                                StaticVariablesProductInfo.options = alProducts.get(i).getSubNames().get(x);
                            } else {
                                StaticVariablesProductInfo.options = StaticVariablesProductInfo.options + "," + alProducts.get(i).getSubNames().get(x);
                            }
                        }
                    }
                    if (fl) {
                        Toast.makeText(ShowCaseActivity.this, "Select " + alProducts.get(i).getMainOptionName(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The slides follow the map's key order, not alPicture's, so the picture on screen
                // is taken from the slide shown.
                if (mDemoSlider.getCurrentPosition() == 0) {
                    sliderPosition = mDemoSlider.getCurrentSlider().getUrl();
                    StaticVariablesProductInfo.ThumbImage = mDemoSlider.getCurrentSlider().getUrl();
                    StaticVariablesProductInfo.amount = b.getPrice();
                } else {
                    sliderPosition = mDemoSlider.getCurrentSlider().getUrl();
                    StaticVariablesProductInfo.ThumbImage = mDemoSlider.getCurrentSlider().getUrl();
                    StaticVariablesProductInfo.amount = b.getPrice();
                }
            // Reached only when every group has a choice and options, ThumbImage and amount have
            // been set.
            new DialogInterface(ShowCaseActivity.this);
            }

        });
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Euclidean distance between pointer 0 and pointer 1, so the event must carry at least two
        // pointers. For example, pointers at (0,0) and (3,4) give sqrt(9+16) = 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Sums and then halves each axis: pointers at (10,20) and (30,40) set point to (20,30).
        // The result goes into the passed PointF rather than being returned.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @return Degrees
     */
    private float rotation(MotionEvent event) {
        // Gives the angle of the line from pointer 1 to pointer 0 from atan2, in the range -180 to
        // 180 degrees; differences of (1,1) give 45.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Shows the dot progress bar and hides the option list while the request for b's options is in
     * flight; a successful "true" reply reverses both.
     */
    private void getItems() {
        dot_progress_bar.setVisibility(View.VISIBLE);
        recyclerViewProducts.setVisibility(View.GONE);
        // Builds a new RestAdapter on each call, with url as its endpoint; the call is keyed by
        // b.getId().
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        RegisterAPI api = restAdapter.create(RegisterAPI.class);
        api.getItems(b.getId(), new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    // Only the first line of the body is read, so the reply must be JSON on a
                    // single line; anything else fails to parse and is caught below.
                    BufferedReader reader = null;
                    //Initializing buffered reader
                    reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                    //Reading the output in the string
                    String output = reader.readLine();
                    reader.close();
                    try {
                        //Converting the string to json object
                        JSONObject jsonObject = new JSONObject(output);
                        // Cleared before parsing so that a repeated fetch does not stack duplicate
                        // groups.
                        alProducts.clear();
                        ArrayList<String> idList = new ArrayList<String>();
                        // The expected reply has a "value" string and, when it is "true", an
                        // "items" array. Each row there holds an "optionsmain" object
                        // (product_option_name, id) and an "options" object (option_name). Any
                        // other value hides the options area.
                        if (jsonObject.getString("value").equalsIgnoreCase("true")) {
                            lay_recy.setVisibility(View.VISIBLE);
                            JSONArray array = jsonObject.getJSONArray("items");
                            // Each row names one value of one group, and rows are grouped by
                            // optionsmain id. For rows (Size,1,S), (Size,1,M), (Color,2,Red): row
                            // 0 collects [S, M], row 1 repeats that scan and is dropped, and row 2
                            // collects [Red]. The inner scan rereads the whole array for every
                            // row, so the work grows with the square of the row count.
                            for (int i = 0; i < array.length(); i++) {
                                String mainOption = array.getJSONObject(i).getJSONObject("optionsmain").getString("product_option_name");
                                String mainOptionId = array.getJSONObject(i).getJSONObject("optionsmain").getString("id");
                                idList.add(mainOptionId);
                                ArrayList<String> subOptionsName = new ArrayList<String>();
                                ArrayList<Boolean> status = new ArrayList<Boolean>();
                                for (int x = 0; x < array.length(); x++) {
                                    // Ids are compared ignoring case, both here and in the
                                    // duplicate check below.
                                    if (array.getJSONObject(x).getJSONObject("optionsmain").getString("id").equalsIgnoreCase(mainOptionId)) {
                                        subOptionsName.add(array.getJSONObject(x).getJSONObject("options").getString("option_name"));
                                        status.add(false);
                                    }
                                }
                                // The group is added only the first time its id appears, so group
                                // order follows first appearance in the array and every group
                                // starts fully unchecked.
                                Boolean fl = true;
                                for (int y = 0; y < alProducts.size(); y++) {
                                    if (alProducts.get(y).getMainOptionID().equalsIgnoreCase(mainOptionId)) {
                                        fl = false;
                                    }
                                }
                                if (fl) {
                                    BeanAttributes be = new BeanAttributes(mainOption, mainOptionId, subOptionsName, status);
                                    alProducts.add(be);
                                }
                            }
                            dot_progress_bar.setVisibility(View.GONE);
                            recyclerViewProducts.setVisibility(View.VISIBLE);
                            // A fresh adapter and layout manager are built on each successful
                            // "true" reply, reading alProducts as it now stands.
                            productAdapter = new ProductAdapter();
                            linearLayoutManager = new LinearLayoutManager(ShowCaseActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerViewProducts.setLayoutManager(linearLayoutManager);
                            recyclerViewProducts.setAdapter(productAdapter);
                        } else {
                            lay_recy.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key lands here and is only printed; the
                        // screen stays as it was when the exception was thrown.
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Catches I/O errors from reading the body, and anything else thrown in this
                    // callback, including from the view updates.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any network or HTTP error closes the screen. finish() only schedules the close,
                // so the log line and the toast after it still run.
                ShowCaseActivity.this.finish();
                Log.e("msg", String.valueOf(error));
                Toast.makeText(ShowCaseActivity.this, "Please retry again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows one radio row per value of the group at mainPos. After every change, status is written
     * back into alProducts at mainPos, and recyclerView is the inner list on which this adapter
     * replaces itself.
     */
    class HorizontalScrollAdapter extends RecyclerView.Adapter<HorizontalScrollAdapter.HorizontalScrollViewHolder> {
        int mainPos;
        ArrayList<String> names;
        ArrayList<Boolean> status;
        RecyclerView recyclerView;

        public HorizontalScrollAdapter(RecyclerView recyclerView, int mainPos, ArrayList<String> names, ArrayList<Boolean> status) {
            this.mainPos = mainPos;
            this.names = names;
            this.status = status;
            this.recyclerView = recyclerView;
        }

        @Override
        public HorizontalScrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowattribute, parent, false);
            return new HorizontalScrollViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final HorizontalScrollViewHolder holder, final int position) {
            holder.rad_selection.setText(names.get(position));
            // the listener of the row's old position must not take this change for a choice
            holder.rad_selection.setOnCheckedChangeListener(null);
            holder.rad_selection.setChecked(status.get(position));
            holder.rad_selection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps a single choice per group: checking row 2 of [true, false, false]
                    // gives [false, false, true]. Each remove followed by add at the same index
                    // replaces one element in place.
                    if (isChecked) {
                        status.remove(position);
                        status.add(position, true);
                        holder.rad_selection.setChecked(true);
                        for (int i = 0; i < status.size(); i++) {
                            if (i != position) {
                                status.remove(i);
                                status.add(i, false);
                            }
                        }
                    } else {
                        // Clears only this row's flag; a group left with no true flag is rejected
                        // later by the add-to-cart check.
                        status.remove(position);
                        status.add(position, false);
                        holder.rad_selection.setChecked(false);
                    }
                    // Installs a new layout manager and adapter on the same inner list so that
                    // every row rebinds from the updated flags. Each radio button sits in its own
                    // row, so nothing else unchecks the others.
                    alProducts.get(mainPos).setSubNamesSelected(status);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ShowCaseActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    HorizontalScrollAdapter horizontalScrollAdapter = new HorizontalScrollAdapter(recyclerView, mainPos, alProducts.get(mainPos).getSubNames(), alProducts.get(mainPos).getSubNamesSelected());
                    recyclerView.setAdapter(horizontalScrollAdapter);
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        public class HorizontalScrollViewHolder extends RecyclerView.ViewHolder {
            RadioButton rad_selection;
            CardView crdMain;

            public HorizontalScrollViewHolder(View itemView) {
                super(itemView);
                rad_selection = itemView.findViewById(R.id.rad_selection);
                crdMain = itemView.findViewById(R.id.crdMain);
            }
        }
    }

    /**
     * Builds one card per group in alProducts. Each bind gives the card's inner list a new
     * horizontal layout manager and adapter, so a recycled card never keeps the rows of a previous
     * group.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        int recentPos = -1;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.items_attributes, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_itemname.setText(alProducts.get(position).getMainOptionName());
            holder.rvInnerItem.setLayoutManager(new LinearLayoutManager(ShowCaseActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // position also serves as mainPos, so card order must match alProducts order.
            HorizontalScrollAdapter horizontalScrollAdapter = new HorizontalScrollAdapter(holder.rvInnerItem, position, alProducts.get(position).getSubNames(), alProducts.get(position).getSubNamesSelected());
            holder.rvInnerItem.setAdapter(horizontalScrollAdapter);
        }

        @Override
        public int getItemCount() {
            if (alProducts == null) {
                return 0;
            } else {
                return alProducts.size();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CardView crd_main;
            TextView tv_itemname;
            RecyclerView rvInnerItem;

            public ViewHolder(View itemView) {
                super(itemView);
                crd_main = itemView.findViewById(R.id.crd_main);
                rvInnerItem = itemView.findViewById(R.id.rvInnerItem);
                tv_itemname = itemView.findViewById(R.id.tv_itemname);
            }
        }
    }
}
