/*
 * Checks the Home screen. It covers the catalogue rows with their nested cards and promo picture,
 * the drawer header filled from the session, and the cart icon that appears once something is
 * added. It also covers the retry when the shop is out of reach, and the About and Contact
 * dialogs, including the call permission flow.
 */
package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The Home catalogue and its drawer. */
public class HomeTest extends AppTest {

    @Test
    public void catalogueRowsDrawerAndCartIcon() {
        // The session name and email are saved before Home is created, because the drawer header
        // is filled from them.
        UserSessionManager session = new UserSessionManager(RuntimeEnvironment.getApplication());
        session.setName("Asha Rao");
        session.setEmail("asha@mail.example");
        HomeActivity home = home();
        // disabled and unpictured categories, and disabled subcategories, are left out
        assertEquals(Arrays.asList("Phone accessories", "Home and living"), titles(home.recyclerViewProducts, R.id.tv_itemname));
        View first = row(home.recyclerViewProducts, 0);
        assertEquals(Arrays.asList("Chargers", "Cables"), titles((RecyclerView) first.findViewById(R.id.rvInnerItem), R.id.tv_title));
        // Row 0's category has a picture, so its image card shows; row 1's has none, so its card
        // is gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.crd_image).getVisibility());
        assertEquals(View.GONE, row(home.recyclerViewProducts, 1).findViewById(R.id.crd_image).getVisibility());
        // that row recycled for the category with a picture shows it
        RecyclerView.ViewHolder recycled = home.recyclerViewProducts.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) home.productAdapter).bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.crd_image).getVisibility());
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.iv_promo).getVisibility());
        assertEquals("Asha Rao|asha@mail.example", home.nav_name.getText() + "|" + home.nav_email.getText());
        // With no mobile in the session and an empty cart, both orders and the cart icon are
        // hidden.
        assertEquals(View.GONE, home.lay_orders.getVisibility());
        assertEquals(View.GONE, home.rlcart.getVisibility());

        // an item added elsewhere brings the cart back on return
        StaticVariablesProductInfo.amount = "499";
        StaticVariablesProductInfo.disAmt = "0";
        // The add-to-cart dialog takes price and discount from the statics; confirming it stores
        // one item, and onResume re-reads the cart count.
        new DialogInterface(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_addtocart).performClick();
        home.onResume();
        assertEquals(View.VISIBLE, home.rlcart.getVisibility());
        assertEquals("1", home.toolbar_txt_qty.getText().toString());
    }

    @Test
    public void catalogueAsksAgainInAWhileWhenTheShopIsOutOfReach() {
        start(LoginActivity.class); // the first run made the cart
        asksAgainInAWhile(HomeActivity.class, home -> home.recyclerViewProducts.getAdapter() != null);
    }

    /**
     * About shows an alert. Contact shows a dialog whose cancel dismisses it and whose continue
     * first asks for CALL_PHONE, then calls once the permission is granted.
     */
    @Test
    public void aboutAndContactDialogs() {
        HomeActivity home = home();
        home.lay_abt.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        home.lay_contactus.performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        contact.findViewById(R.id.btn_cancel).performClick();
        assertFalse(contact.isShowing());

        home.lay_contactus.performClick();
        contact = ShadowDialog.getLatestDialog();
        contact.findViewById(R.id.btn_continue).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission the dialog stays open; after granting, the same button starts
        // ACTION_CALL with the shop number.
        assertTrue(contact.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(R.id.btn_continue).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:(+91)5550100000", call.getAction() + " " + call.getData());
    }
}
