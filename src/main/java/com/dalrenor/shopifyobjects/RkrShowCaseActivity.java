/*
 * Shows one product taken from the static field b: its name, its price, a picture slider built
 * from its image lists, a text that opens the gallery picker, and an add-to-cart button. Add to
 * cart walks alProducts, one attribute group per entry, and needs one chosen sub-option in each
 * group. It joins the chosen names into StaticVariablesProductInfo.options, stores the shown
 * slide's picture and the price, then constructs DialogInterface. ProductAdapter gives each group
 * a horizontal HorizontalScrollAdapter over its sub-names and flags, and radio taps write the
 * flags back into alProducts, where add to cart reads them. The class also holds touch-gesture
 * state and helpers that measure two pointers of a MotionEvent.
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
import com.dalrenor.shopifyobjects.pojo_product_pic.Pic;
import com.dalrenor.shopifyobjects.pojo_product_pic.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RkrShowCaseActivity extends AppCompatActivity {
    Button btn_addtocart;
    TextView tvPrice;
    TextView tvSelectImg;
    TextView tv_Name;
    HashMap<String, String> url_maps;
    /**
     * Request code passed with the gallery pick started from tvSelectImg.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * alTitle, alPicture and alPicID are parallel: index i in each describes the same image, and
     * slider position i indexes alPicture.
     */
    ArrayList<String> alTitle = new ArrayList<>();
    ArrayList<String> alPicture = new ArrayList<>();
    ArrayList<String> alPicID = new ArrayList<>();
    private SliderLayout mDemoSlider;
    Context mcontext;
    DotProgressBar dot_progress_bar;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerViewProducts;
    ShowCaseActivity.ProductAdapter productAdapter;
    RelativeLayout lay_recy;
    ArrayList<BeanAttributes> alProducts = new ArrayList<>();
    /**
     * onCreate reads this right away for price, name and image lists, so it has to hold a product
     * before this activity is created.
     */
    static BeanItemsProductSubcategory b;
    String url = "https://store.example/api/getpicofproduct.php";

    String sliderPosition;
    Bitmap bm;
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
        tvPrice.setText(b.getPrice());
        tv_Name.setText(b.getName());

        // The slider loop runs over alPicture's size and reads alTitle at the same index, so the
        // title list needs at least as many entries as the picture list.
        alTitle.addAll(b.getImagesName());
        alPicture.addAll(b.getImages());
        alPicID.addAll(b.getImagesID());

        for(int i=0;i<alPicture.size();i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(alTitle.get(i))
                    .image(alPicture.get(i)).setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {

                        }
                    });

            // Each slide carries its title under "extra" in its own bundle.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", alTitle.get(i));

            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Foreground2Background);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(4000);
        // Auto-cycling is stopped after the duration is set, so the slide changes only when the
        // user swipes, and add to cart takes the picture the user is looking at.
        mDemoSlider.stopAutoCycle();
        mDemoSlider.getPagerIndicator().setDefaultIndicatorColor(getResources().getColor(R.color.colorAccent),getResources().getColor(R.color.black));



        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // ACTION_PICK on the external images store lets the user choose one picture from
                // the gallery.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);



            }
        });
        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so that choices from an earlier click don't carry over into this
                // one.
                StaticVariablesProductInfo.options = "";
                for (int i = 0; i < alProducts.size(); i++) {
                    ArrayList<Boolean> vals = new ArrayList<>();
                    vals.addAll(alProducts.get(i).getSubNamesSelected());
                    // flag stays true unless some flag in this group is true. For a group "Size"
                    // with flags [false,false], the toast reads "Select Size" and the click
                    // returns before ThumbImage or amount are set, while options may already hold
                    // names from earlier groups.
                    Boolean flag = true;
                    for (int j = 0; j < vals.size(); j++) {
                        if (vals.get(j)) {
                            flag = false;
                            // The first chosen name is stored as is and later ones are appended
                            // after a comma, so Size=M and Color=Red give "M,Red".
                            if (StaticVariablesProductInfo.options.trim().equalsIgnoreCase("")) {
                                StaticVariablesProductInfo.options = alProducts.get(i).getSubNames().get(j);
                            } else {
                                StaticVariablesProductInfo.options = StaticVariablesProductInfo.options + "," + alProducts.get(i).getSubNames().get(j);
                            }
                        }
                    }
                    if(flag) {
                        Toast.makeText(RkrShowCaseActivity.this,"Select "+alProducts.get(i).getMainOptionName(),Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Both branches store the same picture and price. The else branch also logs the
                // previous slide's URL, which exists there because the position is at least 1.
                if(mDemoSlider.getCurrentPosition()==0) {
                    sliderPosition = alPicture.get(mDemoSlider.getCurrentPosition());
                    Log.d("dataTest","sliderPos_if: "+sliderPosition );

                    StaticVariablesProductInfo.ThumbImage =alPicture.get(mDemoSlider.getCurrentPosition());
                    // The amount is b's price string, not the text in tvPrice.
                    StaticVariablesProductInfo.amount = b.getPrice();
                } else {
                    sliderPosition = alPicture.get(mDemoSlider.getCurrentPosition());
                    StaticVariablesProductInfo.ThumbImage =alPicture.get(mDemoSlider.getCurrentPosition());
                    StaticVariablesProductInfo.amount = b.getPrice();
                    Log.d("dataTest","sliderPos: "+sliderPosition +" thumb "+alPicture.get(mDemoSlider.getCurrentPosition()-1));
                }

                // Built with this activity as its context; the instance is not kept in a field.
                DialogInterface dialogInterface = new DialogInterface(RkrShowCaseActivity.this);

            }
        });
    }
    /**
     * Gesture modes held in mode: no gesture, one-finger drag, or two-finger zoom.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * matrix holds the current transform; savedMatrix keeps a copy to build on while a gesture
     * moves.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float d = 0f;
    private float newRot = 0f;
    private float[] lastEvent = null;

    /**
     * Straight-line distance between the first two pointers; pointers at (0,0) and (3,4) give 5.
     * The event needs at least two pointers, since index 1 is read.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the first two pointers into the caller's PointF, so the same object
     * can be reused across events.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180 given by
     * atan2; a delta of (1,1) gives 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float)Math.toDegrees(radians);
    }

    /**
     * One card per alProducts entry, with the group's option name as a title above a horizontal
     * list of its sub-options.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        int recentPos = -1;
        public ProductAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = RkrShowCaseActivity.this.getLayoutInflater().inflate(R.layout.items_attributes, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_itemname.setText(alProducts.get(position).getMainOptionName());
            // Each bind gives the inner list a fresh horizontal layout manager and a new adapter
            // over this group's names and flags. The inner RecyclerView is passed in so the inner
            // adapter can rebuild itself after a tap.
            holder.rvInnerItem.setLayoutManager(new LinearLayoutManager(RkrShowCaseActivity.this,LinearLayoutManager.HORIZONTAL,false));
            HorizontalScrollAdapter horizontalScrollAdapter = new HorizontalScrollAdapter(holder.rvInnerItem,position, alProducts.get(position).getSubNames(),alProducts.get(position).getSubNamesSelected());
            holder.rvInnerItem.setAdapter(horizontalScrollAdapter);


        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            if(alProducts==null)
                return 0;
            else
                return alProducts.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CardView crd_main;
            RecyclerView rvInnerItem;
            TextView tv_itemname;
            public ViewHolder(View itemView) {
                super(itemView);
                crd_main = itemView.findViewById(R.id.crd_main);
                rvInnerItem = itemView.findViewById(R.id.rvInnerItem);
                tv_itemname = itemView.findViewById(R.id.tv_itemname);

            }
        }
    }
    /**
     * Shows one radio button per sub-name of the group at mainPos, with status holding one checked
     * flag per name at the same index.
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

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final HorizontalScrollViewHolder holder, final int position) {
            // Reads status at the same index as names, so status must be at least as long as
            // names.
            holder.rad_selection.setText(names.get(position));
            // Sets the checked state from status, so a recycled row shows the stored choice rather
            // than its old one. The listener of the row's old position is taken off first, so that
            // it does not take this change for a choice.
            holder.rad_selection.setOnCheckedChangeListener(null);
            holder.rad_selection.setChecked(status.get(position));
            holder.rad_selection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Removing and then inserting at an index replaces that flag in place. With
                    // status [true,false,false], a tap on index 2 leaves it [false,false,true]
                    // once the loop below has run.
                    if (b) {
                        status.remove(position);
                        status.add(position, true);
                        holder.rad_selection.setChecked(true);

                        // Only one option per attribute stays selected
                        for (int i = 0; i < status.size(); i++) {
                            if (i != position) {
                                status.remove(i);
                                status.add(i, false);
                            }

                        }

                    } else {
                        status.remove(position);
                        status.add(position, false);
                        holder.rad_selection.setChecked(false);
                    }
                    // Writes the flags back into the group so add to cart sees the new choice.
                    alProducts.get(mainPos).setSubNamesSelected(status);
                    // A new adapter rebinds every row from the updated flags, so the other radio
                    // buttons in the row show as unchecked after a tap.
                    recyclerView.setLayoutManager(new LinearLayoutManager(RkrShowCaseActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    HorizontalScrollAdapter horizontalScrollAdapter = new HorizontalScrollAdapter(recyclerView,mainPos, alProducts.get(mainPos).getSubNames(),alProducts.get(mainPos).getSubNamesSelected());
                    recyclerView.setAdapter(horizontalScrollAdapter);
                }
            });
        }


        @Override
        public int getItemCount() {
            // The row count follows names; status is read with the same positions.
            return names.size();
        }

        public class HorizontalScrollViewHolder extends RecyclerView.ViewHolder {
            RadioButton rad_selection;

            CardView crdMain;

            public HorizontalScrollViewHolder(View view) {
                super(view);
                rad_selection = view.findViewById(R.id.rad_selection);
                crdMain = view.findViewById(R.id.crdMain);

            }
        }
    }

}
