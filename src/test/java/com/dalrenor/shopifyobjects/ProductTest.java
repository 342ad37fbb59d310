/*
 * Follows catalogue products to the cart by each way in: Home cards, the promo picture, an offer
 * opened by product id, and lists started from static data or ids. Most walks end on a showcase
 * screen, where name, price and slider picture are checked. Most then add to cart through
 * addWithQuantity and read the stored row with cartRows or lastRow. choose picks one option value,
 * and hostStartedSecondSubcategory repeats the list-to-cart walk for a given category.
 */
package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Catalogue products from each way in, to the cart. */
public class ProductTest extends AppTest {
    /**
     * Base URL for the test images; tests append file names such as red.png, blue.png and
     * missing.png.
     */
    static final String IMAGES = "https://shop.example/images/";

    @Test
    public void homeCardToShowcaseToCart() {
        HomeActivity home = home();
        RecyclerView cards = row(home.recyclerViewProducts, 0).findViewById(R.id.rvInnerItem);
        // The first card on the first Home row is Chargers, whose products are listed next.
        row(cards, 0).performClick();
        RkrInnerItemsActivity products = next(RkrInnerItemsActivity.class);
        assertEquals(Arrays.asList("Fast charger", "Car charger"), titles(products.recyclerViewProducts, R.id.tv_title));
        row(products.recyclerViewProducts, 0).performClick();

        RkrShowCaseActivity showcase = next(RkrShowCaseActivity.class);
        assertEquals("Fast charger 499", showcase.tv_Name.getText() + " " + showcase.tvPrice.getText());
        assertEquals(IMAGES + "red.png", ((SliderLayout) showcase.findViewById(R.id.slider)).getCurrentSlider().getUrl());
        // Add opens the quantity dialog at 1: two pluses make 3, and four minuses stop at 1 rather
        // than going lower.
        showcase.btn_addtocart.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView quantity = dialog.findViewById(R.id.tv_quantity);
        dialog.findViewById(R.id.llPlus).performClick();
        dialog.findViewById(R.id.llPlus).performClick();
        assertEquals("3", quantity.getText().toString());
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(R.id.llMinus).performClick();
        }
        assertEquals("1", quantity.getText().toString());
        // addWithQuantity(1, 0) ends with quantity 2 in the stored row, one more than the dialog
        // showed.
        addWithQuantity(1, 0);
        // Rows read name|price|quantity|options|image; this product has no options.
        assertEquals(Collections.singletonList("Product|499|2|" + "|" + IMAGES + "red.png"), cartRows(showcase));
        next(CartActivity.class);
    }

    @Test
    public void promoToOptionsToCart() {
        HomeActivity home = home();
        // Tapping the promo picture opens the category's subcategory list.
        row(home.recyclerViewProducts, 0).findViewById(R.id.iv_promo).performClick();
        ProductsItemsActivity subcategories = next(ProductsItemsActivity.class);
        waitFor(() -> subcategories.recyclerViewProducts.getAdapter() != null);
        assertEquals(Arrays.asList("Chargers", "Cables"), titles(subcategories.recyclerViewProducts, R.id.tv_title));
        row(subcategories.recyclerViewProducts, 0).performClick();
        ProductsItemsActivityInner products = next(ProductsItemsActivityInner.class);
        assertEquals(Arrays.asList("Fast charger", "Car charger"), titles(products.recyclerViewProducts, R.id.tv_title));
        row(products.recyclerViewProducts, 0).performClick();

        ShowCaseActivity showcase = next(ShowCaseActivity.class);
        // The option groups load after the screen is created, so the test waits for the adapter.
        waitFor(() -> showcase.recyclerViewProducts.getAdapter() != null);
        assertEquals(Arrays.asList("Size", "Colour"), titles(showcase.recyclerViewProducts, R.id.tv_itemname));
        showcase.btn_addtocart.performClick();
        // Add checks groups in order and names the first group with nothing chosen.
        assertEquals("Select Size", ShadowToast.getTextOfLatestToast());
        // one choice a group: L replaces M
        choose(showcase, 0, 0);
        choose(showcase, 0, 1);
        showcase.btn_addtocart.performClick();
        assertEquals("Select Colour", ShadowToast.getTextOfLatestToast());
        choose(showcase, 1, 0);
        showcase.btn_addtocart.performClick();
        // the picture on screen is the one stored
        assertEquals(IMAGES + "red.png", ((SliderLayout) showcase.findViewById(R.id.slider)).getCurrentSlider().getUrl());
        addWithQuantity(0, 0);
        // Chosen values are joined with commas in group order, L then Red.
        assertEquals(Collections.singletonList("Product|499|1|L,Red|" + IMAGES + "red.png"), cartRows(showcase));
    }

    /**
     * Clicks the radio of one value in one option group; each group row holds its own inner list
     * of values.
     */
    static void choose(ShowCaseActivity showcase, int group, int value) {
        RecyclerView values = row(showcase.recyclerViewProducts, group).findViewById(R.id.rvInnerItem);
        row(values, value).findViewById(R.id.rad_selection).performClick();
    }

    @Test
    public void offerProductFromItsId() {
        start(LoginActivity.class); // the first run made the cart
        // Clears the discount and leaves a stale product id, so the stored row must take 101 from
        // the intent rather than 102.
        StaticVariablesProductInfo.disAmt = null;
        StaticVariablesProductInfo.Productid = "102"; // a product viewed before
        RkrShowCaseActivityOffer offer = Robolectric.buildActivity(RkrShowCaseActivityOffer.class,
                new Intent().putExtra("productId", "101")).setup().get();
        // The product is fetched by id, so the test waits for a price and then checks that the
        // progress dots are hidden.
        waitFor(() -> offer.tvPrice.getText().length() > 0);
        assertEquals("Fast charger 499", offer.tv_Name.getText() + " " + offer.tvPrice.getText());
        assertFalse(offer.dot_progress_bar.isShown());
        offer.btn_addtocart.performClick();
        // Add shows exactly one dialog, the quantity dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        addWithQuantity(0, 0);
        // The stored options equal whatever StaticVariablesProductInfo.options holds when the
        // assert runs.
        assertEquals(Collections.singletonList("Product|499|1|" + StaticVariablesProductInfo.options + "|" + IMAGES + "red.png"), cartRows(offer));
        assertEquals("101", lastRow(offer, "Productid"));
    }

    @Test
    public void hostStartedListsOpenTheirShowcases() {
        start(LoginActivity.class); // the first run made the cart
        // InnerItemsActivity lists what is in its static alItemsMobile, so two products from
        // different subcategories are put there before start.
        InnerItemsActivity.alItemsMobile = new ArrayList<>(Arrays.asList(
                new BeanItemsProductSubcategory("11", "101", IMAGES + "red.png", "Fast charger", "499",
                        list(IMAGES + "red.png"), list("Front"), list("101")),
                new BeanItemsProductSubcategory("22", "202", IMAGES + "blue.png", "Wool rug", "1299",
                        list(IMAGES + "blue.png"), list("Top"), list("202"))));
        InnerItemsActivity inner = start(InnerItemsActivity.class);
        assertEquals(Arrays.asList("Fast charger", "Wool rug"), titles(inner.recyclerViewProducts, R.id.tv_title));
        row(inner.recyclerViewProducts, 1).performClick();
        // The second row opens ShowCaseActivity with that product's name.
        ShowCaseActivity withoutOptions = next(ShowCaseActivity.class);
        assertEquals("Wool rug", withoutOptions.tv_Name.getText().toString());

        RkrProductsItemsActivity.id = "1";
        RkrProductsItemsActivity subcategories = start(RkrProductsItemsActivity.class);
        waitFor(() -> subcategories.recyclerViewProducts.getAdapter() != null);
        // Opened by static id 1, this list also shows Discontinued, and its products include Old
        // charger, beyond the two Home cards.
        assertEquals(Arrays.asList("Chargers", "Cables", "Discontinued"), titles(subcategories.recyclerViewProducts, R.id.tv_title));
        row(subcategories.recyclerViewProducts, 0).performClick();
        RkrProductsItemsActivityInner products = next(RkrProductsItemsActivityInner.class);
        assertEquals(Arrays.asList("Fast charger", "Car charger", "Old charger"), titles(products.recyclerViewProducts, R.id.tv_title));
        row(products.recyclerViewProducts, 0).performClick();
        assertEquals("Fast charger", next(RkrShowCaseActivity.class).tv_Name.getText().toString());
        // restored after the app's process was ended, without the lists that a tap reads
        ArrayList<BeanItemsProductSubcategory> items = RkrProductsItemsActivityInner.alItemsMobile;
        // With the static list emptied, creating the inner screen from a saved state must finish
        // it at once; the list is put back for the walks that follow.
        RkrProductsItemsActivityInner.alItemsMobile = new ArrayList<>();
        assertTrue(Robolectric.buildActivity(RkrProductsItemsActivityInner.class, products.getIntent()).create(new Bundle()).get().isFinishing());
        RkrProductsItemsActivityInner.alItemsMobile = items;
        assertFalse(withoutOptions.dot_progress_bar.isShown());

        // the second subcategory, in a category with an offer and in one without
        hostStartedSecondSubcategory("1", "USB cable 149", Arrays.asList(IMAGES + "green.png"), Arrays.asList("Coiled"), "104|12|ACC50");
        hostStartedSecondSubcategory("2", "Wool rug 1299", Arrays.asList(IMAGES + "blue.png", IMAGES + "red.png"), Arrays.asList("Top", "Rolled"), "202|22|N/A");
    }

    @Test
    public void listsAskAgainInAWhileWhenTheShopIsOutOfReach() {
        start(LoginActivity.class); // the first run made the cart
        ProductsItemsActivity.id = "1";
        asksAgainInAWhile(ProductsItemsActivity.class, subcategories -> subcategories.recyclerViewProducts.getAdapter() != null);
        RkrProductsItemsActivity.id = "1";
        asksAgainInAWhile(RkrProductsItemsActivity.class, subcategories -> subcategories.recyclerViewProducts.getAdapter() != null);
    }

    /**
     * Starts RkrProductsItemsActivity for a category and opens its second subcategory and first
     * product. It checks name, price, slider pictures and titles, adds one item, and compares the
     * stored Productid, subCatId and disID, joined by |, with ids.
     */
    static void hostStartedSecondSubcategory(String categoryId, String nameAndPrice, List<String> pictures, List<String> titles, String ids) {
        RkrProductsItemsActivity.id = categoryId;
        RkrProductsItemsActivity subcategories = start(RkrProductsItemsActivity.class);
        waitFor(() -> subcategories.recyclerViewProducts.getAdapter() != null);
        row(subcategories.recyclerViewProducts, 1).performClick();
        RkrProductsItemsActivityInner products = next(RkrProductsItemsActivityInner.class);
        row(products.recyclerViewProducts, 0).performClick();
        RkrShowCaseActivity showcase = next(RkrShowCaseActivity.class);
        assertEquals(nameAndPrice, showcase.tv_Name.getText() + " " + showcase.tvPrice.getText());
        // alPicture and alTitle are the showcase's slider lists and must match in order.
        assertEquals(pictures, showcase.alPicture);
        assertEquals(titles, showcase.alTitle);
        showcase.btn_addtocart.performClick();
        addWithQuantity(0, 0);
        opened(CartActivity.class);
        assertEquals(ids, lastRow(showcase, "Productid, subCatId, disID"));
    }

    /**
     * Returns a mutable one-item ArrayList, the type the bean constructor takes.
     */
    static ArrayList<String> list(String item) {
        return new ArrayList<>(Collections.singletonList(item));
    }
}
