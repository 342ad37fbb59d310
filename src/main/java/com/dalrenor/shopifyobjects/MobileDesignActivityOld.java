/*
 * Lets the user compose a custom product's picture. onCreate reads the static product fields once
 * and shows the design frame with the cover. A gallery photo comes back in onActivityResult, has
 * its corners rounded by curveedge and is shown under an identity matrix, which touches then pan
 * or pinch. Add to cart draws the frame into a bitmap, stores it and the photo as Base64 PNG in
 * StaticVariablesProductInfo, then opens the quantity dialog.
 */
package com.dalrenor.shopifyobjects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Design screen of a custom product (a case here; the tee and mug screens name this one). The
 * product arrives through the static fields; the user picks a photo, places it under the cover
 * by drag and pinch, and adds the composed design to the cart.
 */
public class MobileDesignActivityOld extends AppCompatActivity {
    /**
     * Set by the product lists before startActivity: the product, its cover image and the corner
     * radius of the photo.
     */
    static String sName, sPrice, sID;
    static Bitmap backcover;
    /**
     * Used as both corner radii in drawRoundRect, in pixels of the picked photo, so one value
     * curves a large photo less visibly than a small one.
     */
    static int curveedge;

    /**
     * Request code of the gallery pick; onActivityResult ignores results under any other code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    TextView tv_Name, tvPrice, tvSelectImg;
    Button btn_addtocart;
    FrameLayout lay_design;
    ImageView iv_photo;
    LockableScrollView scroll;
    /**
     * The picked photo with its corners rounded; null until one is picked.
     */
    Bitmap bm;

    // Gesture state: one finger drags the photo, two zoom it.
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * DRAG on the first finger, ZOOM only when a second finger lands more than 10 px away, NONE
     * once any finger lifts.
     */
    private int mode = NONE;
    private Matrix matrix = new Matrix();
    /**
     * Copy of matrix when a drag or zoom begins; each move rebuilds matrix from it, so movement is
     * measured from the gesture's start and does not pile up.
     */
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing when the zoom began; the zoom factor is the current spacing over this.
     */
    private float oldDist = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_design);
        tv_Name = findViewById(R.id.tv_Name);
        tvPrice = findViewById(R.id.tvPrice);
        tvSelectImg = findViewById(R.id.tvSelectImg);
        btn_addtocart = findViewById(R.id.btn_addtocart);
        lay_design = findViewById(R.id.lay_design);
        iv_photo = findViewById(R.id.iv_photo);
        scroll = findViewById(R.id.scroll);
        findViewById(R.id.slider).setVisibility(View.GONE);
        findViewById(R.id.lay_recy).setVisibility(View.GONE);
        lay_design.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_cover)).setImageBitmap(backcover);
        tv_Name.setText(sName);
        tvPrice.setText(sPrice);

        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        iv_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The page stays still while the photo moves.
                        scroll.setScrollingEnabled(false);
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Fingers 10 px apart or closer leave mode at DRAG, so the gesture goes on
                        // as a one-finger drag.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            // Example: down at (100, 200) and now at (130, 180) puts the photo 30
                            // right and 20 up from where the gesture began.
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        } else if (mode == ZOOM && spacing(event) > 10f) {
                            // Example: fingers 100 px apart at the start and 150 now give 1.5,
                            // scaling around the starting midpoint.
                            float scale = spacing(event) / oldDist;
                            matrix.set(savedMatrix);
                            matrix.postScale(scale, scale, mid.x, mid.y);
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either of two fingers ends the gesture; the remaining finger
                        // moves nothing until a new ACTION_DOWN.
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mode = NONE;
                        // Cancel restores scrolling too, so an interrupted gesture does not leave
                        // the page locked.
                        scroll.setScrollingEnabled(true);
                        break;
                }
                iv_photo.setImageMatrix(matrix);
                return true;
            }
        });

        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bm == null) {
                    Toast.makeText(MobileDesignActivityOld.this, "Please select an image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The design is what the user sees: the placed photo under the cover.
                Bitmap design = Bitmap.createBitmap(lay_design.getWidth(), lay_design.getHeight(), Bitmap.Config.ARGB_8888);
                // Draws the frame with its children, so the photo appears at its current pan and
                // zoom.
                lay_design.draw(new Canvas(design));
                StaticVariablesProductInfo.picEntire = BitMapToString(design);
                StaticVariablesProductInfo.picSelected = BitMapToString(bm);
                StaticVariablesProductInfo.ThumbImage = "";
                StaticVariablesProductInfo.amount = sPrice;
                StaticVariablesProductInfo.Productid = sID;
                // a design has no options
                StaticVariablesProductInfo.options = "";
                // The quantity dialog works from the fields set above, so they are filled before
                // it is made.
                new DialogInterface(MobileDesignActivityOld.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails this check and leaves the current photo and matrix as they were.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // An undecodable stream gives a null photo; the NullPointerException that follows
                // lands in the catch below, as does a failed open.
                Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                // Rounds the photo's corners by the product's curve.
                bm = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // With CLAMP and a rectangle the size of the photo, the shader paints it pixel for
                // pixel; outside the rounded corners stays transparent.
                paint.setShader(new BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(bm).drawRoundRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), curveedge, curveedge, paint);
                matrix.reset();
                iv_photo.setImageMatrix(matrix);
                iv_photo.setImageBitmap(bm);
            } catch (IOException | RuntimeException e) {
                Toast.makeText(this, "Could not open that image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * PNG is lossless, so the quality 100 has no effect; Base64.DEFAULT breaks lines every 76
     * characters.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Distance between the first two fingers.
     */
    private float spacing(MotionEvent event) {
        // Example: fingers at (0, 0) and (30, 40) are 50 apart. Every call has two pointers: on
        // POINTER_DOWN or in ZOOM mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Mid point of the first two fingers.
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Example: fingers at (0, 0) and (30, 40) give (15, 20), the pivot of the zoom.
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
