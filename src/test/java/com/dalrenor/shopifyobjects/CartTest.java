/*
 * Drives the cart screen through real use: addToCart fills tblCartnew via the quantity dialog,
 * CartActivity lists and totals those rows, a confirmed delete restarts the screen, and promo
 * codes go to the shop server before checkout.
 */
package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** The cart, its total, delete, the promo code and checkout. */
public class CartTest extends AppTest {

    /**
     * A blank square PNG in Base64, as a design is stored; the cart decodes it, so the shown
     * bitmap's width tells which picture a row got.
     */
    static String picture(int size) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
    }

    @Test
    public void rowsTotalAndDelete() {
        addToCart("Product", "499", ProductTest.IMAGES + "red.png", null, 2);
        addToCart("Custom", "299", "", picture(33), 1);
        CartActivity cart = start(CartActivity.class);
        // Total is 2 × 499 + 1 × 299 = 1297; the count is of rows, 2, not of units, 3.
        assertEquals("2 1297", cart.tvCount.getText() + " " + cart.tvTotal.getText());
        View product = row(cart.recyclerViewProducts, 0);
        assertEquals("Product 2 499", text(product, R.id.tv_type) + " " + text(product, R.id.tvQty) + " " + text(product, R.id.tvMrp));
        // The product picture loads from its URL in the background; the custom one is decoded at
        // once and checked without waiting.
        waitFor(() -> ((ImageView) product.findViewById(R.id.iv_image)).getDrawable() != null);
        View custom = row(cart.recyclerViewProducts, 1);
        assertEquals("Custom 1 299", text(custom, R.id.tv_type) + " " + text(custom, R.id.tvQty) + " " + text(custom, R.id.tvMrp));
        assertEquals(33, ((BitmapDrawable) ((ImageView) custom.findViewById(R.id.iv_image)).getDrawable()).getBitmap().getWidth());

        product.findViewById(R.id.laydelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancelling the confirmation deletes nothing.
        assertEquals(2, cartRows(cart).size());
        product.findViewById(R.id.laydelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(cart.isFinishing());
        // A confirmed delete finishes the screen and reopens the cart, now 1 × 299.
        CartActivity rebuilt = next(CartActivity.class);
        assertEquals("1 299", rebuilt.tvCount.getText() + " " + rebuilt.tvTotal.getText());

        row(rebuilt.recyclerViewProducts, 0).findViewById(R.id.laydelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // With the last row gone, the reopened cart closes itself.
        assertTrue(next(CartActivity.class).isFinishing());
    }

    @Test
    public void promoCodeLowersTheTotalOnce() {
        addToCart("Product", "999", ProductTest.IMAGES + "red.png", null, 1);
        CartActivity cart = start(CartActivity.class);
        cart.btn_promo.performClick();
        // An empty code is refused at once, with no wait for the server.
        assertEquals("Please enter a promo code", ShadowToast.getTextOfLatestToast());
        cart.edt_promo.setText("NOPE");
        cart.btn_promo.performClick();
        waitFor(() -> "Invalid Promo Code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("999", cart.tvTotal.getText().toString());

        cart.edt_promo.setText("save10");
        cart.btn_promo.performClick();
        // The accepted code takes 99 off 999, and the button stays disabled, so no second code
        // lowers it again.
        waitFor(() -> cart.tvTotal.getText().toString().equals("900"));
        Dialog discount = ShadowDialog.getLatestDialog();
        assertTrue(text(discount.findViewById(android.R.id.content), R.id.tv_info).contains("\u20b9 99 "));
        assertFalse(cart.btn_promo.isEnabled());

        cart.tvCheck.performClick();
        assertNotNull(opened(OtpActivity.class));
        // Checkout passes through OtpActivity and carries the discounted 900 in
        // CheckOutActivity.total.
        assertEquals(900, CheckOutActivity.total);
    }
}
