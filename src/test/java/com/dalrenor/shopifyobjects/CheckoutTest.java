/*
 * Runs checkout against the shop server: a mobile set in the session makes CheckOutActivity
 * register the user, the address form is checked and saved, and onPaymentSuccess is called
 * directly to book the cart. server.answerNext scripts the next "book" reply; server.user and
 * server.orders read back what was stored. The last test reads the orders again through Home and
 * MyOrdersActivity.
 */
package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Checkout, payment and booking, and the user's orders. */
public class CheckoutTest extends AppTest {

    /** Checkout for that mobile, once the shop has registered it and sent back its details. */
    static CheckOutActivity checkout(String mobile) {
        // Login goes first because it makes the cart table.
        start(LoginActivity.class);
        UserSessionManager session = new UserSessionManager(RuntimeEnvironment.getApplication());
        session.setMobile(mobile);
        CheckOutActivity checkout = start(CheckOutActivity.class);
        // Waits for both: the user id from the shop, and the phone field showing the mobile set
        // before the screen started.
        waitFor(() -> !session.getUserId().isEmpty() && checkout.tv_Phone.getText().toString().equals(mobile));
        return checkout;
    }

    static void fill(CheckOutActivity checkout, String... values) {
        // values must follow this order and hold at least eight entries.
        EditText[] fields = {checkout.et_Name, checkout.et_Email, checkout.etstreetadd, checkout.et_state, checkout.et_city,
                checkout.et_locality, checkout.etZip, checkout.etCountry};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
    }

    static void submitExpecting(CheckOutActivity checkout, String toast) {
        ShadowToast.reset();
        checkout.btn_submit.performClick();
        // startsWith, as the message may go on past the expected words.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(toast));
    }

    @Test
    public void detailsAreCheckedSavedAndPaymentIsRefused() {
        CheckOutActivity checkout = checkout("9876500014");
        String userId = new UserSessionManager(checkout).getUserId();
        // The id kept in the session is the one the shop gave this mobile.
        assertEquals(userId, server.user("9876500014").get("id").getAsString());

        fill(checkout, "", "asha@mail.example", "1 Main St", "Karnataka", "Mysuru", "Gokulam", "570002", "India");
        submitExpecting(checkout, "All fields are mandatory");
        fill(checkout, "Asha Rao", "asha-at-mail", "1 Main St", "Karnataka", "Mysuru", "Gokulam", "570002", "India");
        // An empty name and an email without @ get the same message.
        submitExpecting(checkout, "All fields are mandatory");
        fill(checkout, "Asha Rao", "asha@mail.example", "1 Main St", "Karnataka", "Mysuru", "Gokulam", "570002", "India");
        assertEquals(View.GONE, checkout.layout_delivery.getVisibility());
        checkout.checkBox.performClick();
        assertEquals(View.VISIBLE, checkout.layout_delivery.getVisibility());
        // The delivery section, once shown, has its own empty fields, so the same refusal follows.
        submitExpecting(checkout, "All fields are mandatory");
        checkout.checkBox.performClick();
        assertEquals(View.GONE, checkout.layout_delivery.getVisibility());

        // With every field valid, submit gets as far as payment, which fails, yet the details are
        // already stored.
        submitExpecting(checkout, "Payment failed");
        JsonObject stored = server.user("9876500014");
        assertEquals("Asha Rao|asha@mail.example|570002|Asha Rao|Mysuru", stored.get("name").getAsString() + "|" + stored.get("email").getAsString()
                + "|" + stored.get("pincode").getAsString() + "|" + stored.get("billing_name").getAsString() + "|" + stored.get("billing_city").getAsString());
        // A fresh checkout screen refills the form from the stored details.
        assertEquals("Asha Rao", checkout("9876500014").et_Name.getText().toString());

        addToCart("Product", "499", ProductTest.IMAGES + "red.png", null, 2);
        addToCart("Custom", "299", "", CartTest.picture(20), 1);
        // Cart total 2 × 499 + 299 = 1297 before the HALF code.
        promo("HALF");
        // a booking refused, then one answered with nothing: the user is told, and paying again
        // books the cart once
        server.answerNext("book", "{\"value\":\"false\"}");
        // A refused booking and an empty reply both tell the user to retry and leave the cart in
        // place.
        paidExpecting(checkout, "Please retry again");
        server.answerNext("book", "");
        paidExpecting(checkout, "Please retry again");
        checkout.onPaymentSuccess("pay_1");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        opened(HomeActivity.class);
        assertTrue(cartRows(checkout).isEmpty());
        JsonArray booked = server.orders(userId);
        // Two rows, one per cart row: the failed attempts booked nothing.
        assertEquals(2, booked.size());
        // The product row carries the code and 648, half of 1297 with the fraction dropped.
        assertEquals("Product 2 499 HALF 648", booked.get(0).getAsJsonObject().get("type").getAsString() + " "
                + booked.get(0).getAsJsonObject().get("quantity").getAsString() + " " + booked.get(0).getAsJsonObject().get("amount").getAsString()
                + " " + booked.get(0).getAsJsonObject().get("promocode").getAsString() + " " + booked.get(0).getAsJsonObject().get("promoamount").getAsString());

        // the next order, on a fresh cart with a rejected code, is booked without a promo
        addToCart("Product", "499", ProductTest.IMAGES + "red.png", null, 1);
        promo("NOPE");
        checkout("9876500014").onPaymentSuccess("pay_2");
        waitFor(() -> server.orders(userId).size() == 3);
        assertEquals("|", server.orders(userId).get(2).getAsJsonObject().get("promocode").getAsString() + "|"
                + server.orders(userId).get(2).getAsJsonObject().get("promoamount").getAsString());
    }

    /**
     * Calls the payment success callback directly and waits for that exact message.
     */
    static void paidExpecting(CheckOutActivity checkout, String toast) {
        ShadowToast.reset();
        checkout.onPaymentSuccess("pay_0");
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the cart and applies that promo code, or has it refused. */
    static void promo(String code) {
        CartActivity cart = start(CartActivity.class);
        ShadowToast.reset();
        cart.edt_promo.setText(code);
        cart.btn_promo.performClick();
        // Either a toast (refused) or a disabled button (accepted) ends the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || !cart.btn_promo.isEnabled());
    }

    @Test
    public void ordersOfTheStoredUser() {
        CheckOutActivity checkout = checkout("9876500015");
        addToCart("Product", "499", ProductTest.IMAGES + "red.png", null, 2);
        addToCart("Custom", "299", "", CartTest.picture(20), 1);
        // Booked without a promo code, at 2 × 499 and 1 × 299.
        checkout.onPaymentSuccess("pay_2");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        opened(HomeActivity.class);

        HomeActivity home = home();
        home.lay_orders.performClick();
        MyOrdersActivity orders = next(MyOrdersActivity.class);
        waitFor(() -> orders.recyclerViewProducts.getAdapter() != null);
        View product = row(orders.recyclerViewProducts, 0);
        View custom = row(orders.recyclerViewProducts, 1);
        // Only the product row's status is checked; a new order reads "Just Ordered".
        assertEquals("Just Ordered Product 2 499", text(product, R.id.tv_status) + " " + text(product, R.id.tv_type) + " "
                + text(product, R.id.tvQty) + " " + text(product, R.id.tvMrp));
        assertEquals("Custom 1 299", text(custom, R.id.tv_type) + " " + text(custom, R.id.tvQty) + " " + text(custom, R.id.tvMrp));
        // Both pictures load in the background: the product's from its URL, the custom one from
        // its stored design.
        waitFor(() -> ((ImageView) product.findViewById(R.id.iv_image)).getDrawable() != null
                && ((ImageView) custom.findViewById(R.id.iv_image)).getDrawable() != null);

        new UserSessionManager(home).setUserId("999");
        MyOrdersActivity none = start(MyOrdersActivity.class);
        // A user id with no orders makes the screen toast "No Orders" and close.
        waitFor(none::isFinishing);
        assertEquals("No Orders", ShadowToast.getTextOfLatestToast());
    }
}
