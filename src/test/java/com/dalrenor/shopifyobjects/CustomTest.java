/*
 * Drives the services screen, the case, tee and mug lists and the case design screen through
 * Robolectric, using the helpers inherited from AppTest: home, start, next, opened, row, titles,
 * waitFor and asksAgainInAWhile. The walks go from a starting screen through taps and check which
 * activity opens next. They also check the static fields that screens hand to each other, such as
 * the design screen's name, curve and cover bitmap. openDesign and coverFailsToLoad are shared by
 * both list tests, and touch builds the multi-pointer events that the design test dispatches.
 */
package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The services screen, the custom lists and the design screens. */
public class CustomTest extends AppTest {

    /**
     * Walks the services screen: its category rows with nested cards, then one card through to its
     * product list and design screen, then the custom tiles, the cart, the bottom bar and the
     * orders entry.
     */
    @Test
    public void servicesScreenRowsCardsAndDrawer() {
        home().tvBtnServices.performClick();
        CustomActivity services = next(CustomActivity.class);
        // The rows come from an asynchronous load, so the test waits until the list has at least
        // one child before reading titles.
        waitFor(() -> services.recyclerViewProducts.getChildCount() > 0);
        assertEquals(Arrays.asList("Phone cases", "T-shirts", "Mugs"), titles(services.recyclerViewProducts, R.id.tv_itemname));
        // Each outer row holds its own inner RecyclerView of cards; row 0 is Phone cases, so its
        // cards are the two case kinds.
        RecyclerView cards = row(services.recyclerViewProducts, 0).findViewById(R.id.rvInnerItem);
        assertEquals(Arrays.asList("Slim cases", "Tough cases"), titles(cards, R.id.tv_title));
        // Position 1 is Tough cases, whose product list holds the single Tough case checked next.
        row(cards, 1).performClick();
        MobileItemsActivityCustom products = next(MobileItemsActivityCustom.class);
        assertEquals(Arrays.asList("Tough case"), titles(products.recyclerViewProducts, R.id.tv_title));
        // The tough case must reach the design screen with curve 10, against 30 and 20 for the
        // slim and clear cases in the next test.
        openDesign(products.recyclerViewProducts, 0, MobileDesignActivityOld.class, "Tough case", 10);
        // Reuses the product list just opened and appends an item whose cover fails to load.
        coverFailsToLoad(MobileItemsActivityCustom.alItemsMobile, products.recyclerViewProducts);

        // The three custom tiles open screens that read a static id; the asserts pin 4 for cases,
        // 5 for tees and 6 for mugs.
        services.lay_customcase.performClick();
        opened(RkrActivity.class);
        assertEquals("4", RkrActivity.id);
        services.lay_customtshirt.performClick();
        opened(CustomItemsActivity.class);
        assertEquals("5", CustomItemsActivity.id);
        services.lay_customcup.performClick();
        opened(CustomItemsActivity.class);
        assertEquals("6", CustomItemsActivity.id);
        services.rlcart.performClick();
        opened(CartActivity.class);
        // Products in the bottom bar goes back to Home.
        services.tvBtmProducts.performClick();
        opened(HomeActivity.class);
        // With no mobile saved in the session, orders stays hidden; after one is saved, a fresh
        // screen is started and its orders entry opens My Orders.
        assertEquals(View.GONE, services.lay_orders.getVisibility());
        new UserSessionManager(services).setMobile("9000000001");
        start(CustomActivity.class).lay_orders.performClick();
        opened(MyOrdersActivity.class);
    }

    /** Taps the product and waits for the design screen that its cover opens. */
    static void openDesign(RecyclerView products, int position, Class<? extends Activity> design, String name, int curve) {
        // The design screen starts only after the cover has loaded, and a failed cover toasts
        // instead (see coverFailsToLoad). So the start is awaited by peeking without consuming it,
        // and opened then consumes and checks it.
        row(products, position).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        opened(design);
        // The name, curve and cover are read from MobileDesignActivityOld's static fields for
        // every design class passed in, tee and mug included.
        assertEquals(name, MobileDesignActivityOld.sName);
        assertEquals(curve, MobileDesignActivityOld.curveedge);
        assertNotNull(MobileDesignActivityOld.backcover);
    }

    /**
     * Opens cases and tees from Home and mugs by starting their list with id 6, then follows each
     * to its design screen.
     */
    @Test
    public void customListsOpenTheDesignScreenOfTheirCategory() {
        HomeActivity home = home();
        home.lay_customcase.performClick();
        RkrActivity cases = next(RkrActivity.class);
        // This list counts as ready once its adapter is set, which the test waits for instead of a
        // child count.
        waitFor(() -> cases.recyclerViewProducts.getAdapter() != null);
        assertEquals(Arrays.asList("Slim cases", "Tough cases"), titles(cases.recyclerViewProducts, R.id.tv_title));
        row(cases.recyclerViewProducts, 0).performClick();
        RkrActivityInner caseProducts = next(RkrActivityInner.class);
        assertEquals(Arrays.asList("Slim case", "Clear case"), titles(caseProducts.recyclerViewProducts, R.id.tv_title));
        // Two taps on the same list check that each product carries its own curve: 30 for the slim
        // case and 20 for the clear one.
        openDesign(caseProducts.recyclerViewProducts, 0, MobileDesignActivityOld.class, "Slim case", 30);
        openDesign(caseProducts.recyclerViewProducts, 1, MobileDesignActivityOld.class, "Clear case", 20);

        home.lay_customtshirt.performClick();
        RkrActivity tees = next(RkrActivity.class);
        waitFor(() -> tees.recyclerViewProducts.getAdapter() != null);
        row(tees.recyclerViewProducts, 0).performClick();
        // Tees go to TeeshirtDesignActivityOld with curve 0.
        openDesign(next(RkrActivityInner.class).recyclerViewProducts, 0, TeeshirtDesignActivityOld.class, "Round neck tee", 0);

        // The mug list reads its category from this static when it is created, so it is set before
        // start.
        CustomItemsActivity.id = "6";
        CustomItemsActivity mugs = start(CustomItemsActivity.class);
        waitFor(() -> mugs.recyclerViewProducts.getAdapter() != null);
        assertEquals(Arrays.asList("Classic mugs"), titles(mugs.recyclerViewProducts, R.id.tv_title));
        row(mugs.recyclerViewProducts, 0).performClick();
        RecyclerView mugProducts = next(CustomItemsActivityInner.class).recyclerViewProducts;
        openDesign(mugProducts, 0, MugDesignActivityOld.class, "Classic mug", 0);
        // Tapping the same row twice checks that a second cover load also reaches the design
        // screen.
        openDesign(mugProducts, 0, MugDesignActivityOld.class, "Classic mug", 0);
        // The mug products are the static CustomItemsActivityInner.alItemsMobile, which
        // coverFailsToLoad appends to.
        coverFailsToLoad(CustomItemsActivityInner.alItemsMobile, mugProducts);
    }

    /** A product whose cover does not load, tapped after one whose cover did: no design screen. */
    static void coverFailsToLoad(ArrayList<BeanItemsProductCustom> items, RecyclerView products) {
        // The appended item keeps the current subCatId and a loadable thumbnail, but its cover URL
        // fails, so only the cover load goes wrong.
        items.add(new BeanItemsProductCustom(StaticVariablesProductInfo.subCatId, "999", ProductTest.IMAGES + "red.png",
                "Lost item", "299", ProductTest.IMAGES + "missing.png", "0"));
        // The adapter is told of the new item so the extra row is laid out before row looks it up.
        products.getAdapter().notifyDataSetChanged();
        // Clearing toasts makes the Try Again wait match only this tap's toast.
        ShadowToast.reset();
        row(products, items.size() - 1).performClick();
        waitFor(() -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity consumes the start; null shows the failed load started nothing,
        // since the earlier successful start was already taken by opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The lambda is how asksAgainInAWhile tells that each screen has loaded; here it is the list
     * adapter being set.
     */
    @Test
    public void listsAskAgainInAWhileWhenTheShopIsOutOfReach() {
        start(LoginActivity.class); // the first run made the cart
        asksAgainInAWhile(CustomActivity.class, services -> services.recyclerViewProducts.getAdapter() != null);
        // The list screens pick their category from static ids, which must be set before each one
        // is created.
        RkrActivity.id = "4";
        asksAgainInAWhile(RkrActivity.class, cases -> cases.recyclerViewProducts.getAdapter() != null);
        CustomItemsActivity.id = "6";
        asksAgainInAWhile(CustomItemsActivity.class, mugs -> mugs.recyclerViewProducts.getAdapter() != null);
    }

    /**
     * Builds a MotionEvent from x,y pairs, one pointer per pair with ids 0, 1 and so on; an odd
     * trailing value is dropped by the integer division. For example, touch(ACTION_MOVE, 10, 20,
     * 90, 20) gives two pointers at (10,20) and (90,20). The caller must OR the pointer-index bits
     * for ACTION_POINTER_DOWN into the action.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the trailing arguments are metaState,
        // buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source and flags, all zero
        // except the two precisions of 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * On a window smaller than the design page, builds a case from an empty cover and a picked
     * photo, moves and scales the photo by touch, and checks that the cart stores one composed
     * picture of the page.
     */
    @Test
    @Config(qualifiers = "w320dp-h360dp") // a window smaller than the page
    public void designedCaseReachesTheCartAsOnePicture() throws Exception {
        // A null discount, a stale subCatId of 11 and options of L,Red go in; the cart row later
        // has empty options and subCatId 41, so the design path replaces both.
        StaticVariablesProductInfo.disAmt = null;
        // as a product screen before leaves them
        StaticVariablesProductInfo.subCatId = "11";
        StaticVariablesProductInfo.options = "L,Red";
        home().lay_customcase.performClick();
        RkrActivity cases = next(RkrActivity.class);
        waitFor(() -> cases.recyclerViewProducts.getAdapter() != null);
        row(cases.recyclerViewProducts, 0).performClick();
        openDesign(next(RkrActivityInner.class).recyclerViewProducts, 0, MobileDesignActivityOld.class, "Slim case", 30);
        // A design screen is built here from the static name, curve and cover that openDesign just
        // checked.
        MobileDesignActivityOld design = start(MobileDesignActivityOld.class);
        assertEquals("Slim case 299", design.tv_Name.getText() + " " + design.tvPrice.getText());
        // This is an identity comparison: the cover view must show the very bitmap held in the
        // static backcover.
        assertTrue(((BitmapDrawable) ((ImageView) design.findViewById(R.id.iv_cover)).getDrawable()).getBitmap() == MobileDesignActivityOld.backcover);

        // Adding with no photo only toasts, and no dialog may be showing.
        design.btn_addtocart.performClick();
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // A 200x200 magenta PNG is registered as the content of a media URI, so the picked result
        // can be read through the content resolver.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(design.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        design.tvSelectImg.performClick();
        // Select image must start an ACTION_PICK; the result sent back carries the registered URI.
        Intent gallery = shadowOf(design).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(design).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The placed bitmap is read back from iv_photo; its pixel at (100, 100) keeps the magenta
        // while the corner has been made transparent.
        Bitmap placed = ((BitmapDrawable) design.iv_photo.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(placed.getPixel(0, 0))); // the corner is rounded off
        assertEquals(Color.MAGENTA, placed.getPixel(100, 100));

        // drag by (30, -60) with the page still meanwhile, then pinch to twice the size
        int[] at = new int[2];
        // The gesture starts 10 px right of and 200 px below the photo's top-left corner, in
        // window coordinates.
        design.iv_photo.getLocationInWindow(at);
        float x = at[0] + 10, y = at[1] + 200;
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // While a finger is down on the photo, the scroll view must not scroll, so the page stays
        // put during the drag.
        assertFalse(design.scroll.isScrollable());
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 15, y - 30));
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y - 60));
        // A second finger lands, with pointer index 1 encoded in the action; the two fingers start
        // 40 px apart.
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 30, y - 60, x + 70, y - 60));
        // Both fingers spread to 80 px apart, a pinch factor of 80 / 40 = 2, around the same
        // midpoint x + 50.
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 10, y - 60, x + 90, y - 60));
        design.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 10, y - 60));
        // Lifting the finger restores scrolling, and the page never scrolled during the gesture.
        assertTrue(design.scroll.isScrollable());
        assertEquals(0, design.scroll.getScrollY());
        float[] values = new float[9];
        design.iv_photo.getImageMatrix().getValues(values);
        // The expected matrix has scale 2, translation x of 30 * 2 - 60 = 0 and translation y of
        // -60 * 2 - 140 = -260, each within 0.01.
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(30f * 2 - 60, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(-60f * 2 - 140, values[Matrix.MTRANS_Y], 0.01f);

        // With a photo placed, add opens the quantity dialog, which addWithQuantity completes; the
        // stored row has quantity 1.
        design.btn_addtocart.performClick();
        addWithQuantity(0, 0);
        // Rows read name|price|quantity|options|image; a custom row has empty options and image,
        // and its picture is stored separately.
        assertEquals(Arrays.asList("Custom|299|1||"), cartRows(design));
        assertEquals("41", lastRow(design, "subCatId"));
        // picEntire holds the whole design layout as base64: its width matches lay_design, and a
        // pixel under the placed photo is magenta.
        Bitmap composed = decode(StaticVariablesProductInfo.picEntire);
        assertEquals(design.lay_design.getWidth(), composed.getWidth());
        // OR-ing in 0xFF000000 ignores alpha, so the pixel is compared as opaque magenta.
        assertEquals(Color.MAGENTA, composed.getPixel(design.lay_design.getWidth() / 2, 100) | 0xFF000000); // under the placed photo

        // The cart screen shows the same composed picture, checked by its width.
        CartActivity cart = next(CartActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) row(cart.recyclerViewProducts, 0).findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals(composed.getWidth(), shown.getWidth());
    }

    /**
     * Decodes base64 into a Bitmap; BitmapFactory returns null when the bytes are not an image.
     */
    static Bitmap decode(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
