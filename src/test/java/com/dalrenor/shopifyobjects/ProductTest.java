package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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

/** Jobs 7, 8, 16 and 17: catalogue products from each way in, to the cart. */
public class ProductTest extends AppTest {
    static final String IMAGES = "https://shop.example/images/";

    @Test
    public void homeCardToShowcaseToCart() {
        HomeActivity home = home();
        RecyclerView cards = row(home.recyclerViewProducts, 0).findViewById(R.id.rvInnerItem);
        row(cards, 0).performClick();
        RkrInnerItemsActivity products = next(RkrInnerItemsActivity.class);
        assertEquals(Arrays.asList("Fast charger", "Car charger"), titles(products.recyclerViewProducts, R.id.tv_title));
        row(products.recyclerViewProducts, 0).performClick();

        RkrShowCaseActivity showcase = next(RkrShowCaseActivity.class);
        assertEquals("Fast charger 499", showcase.tv_Name.getText() + " " + showcase.tvPrice.getText());
        assertEquals(IMAGES + "red.png", ((SliderLayout) showcase.findViewById(R.id.slider)).getCurrentSlider().getUrl());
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
        addWithQuantity(1, 0);
        assertEquals(Collections.singletonList("Product|499|2|" + "|" + IMAGES + "red.png"), cartRows(showcase));
        next(CartActivity.class);
    }

    @Test
    public void promoToOptionsToCart() {
        HomeActivity home = home();
        row(home.recyclerViewProducts, 0).findViewById(R.id.iv_promo).performClick();
        ProductsItemsActivity subcategories = next(ProductsItemsActivity.class);
        waitFor(() -> subcategories.recyclerViewProducts.getAdapter() != null);
        assertEquals(Arrays.asList("Chargers", "Cables"), titles(subcategories.recyclerViewProducts, R.id.tv_title));
        row(subcategories.recyclerViewProducts, 0).performClick();
        ProductsItemsActivityInner products = next(ProductsItemsActivityInner.class);
        assertEquals(Arrays.asList("Fast charger", "Car charger"), titles(products.recyclerViewProducts, R.id.tv_title));
        row(products.recyclerViewProducts, 0).performClick();

        ShowCaseActivity showcase = next(ShowCaseActivity.class);
        waitFor(() -> showcase.recyclerViewProducts.getAdapter() != null);
        assertEquals(Arrays.asList("Size", "Colour"), titles(showcase.recyclerViewProducts, R.id.tv_itemname));
        showcase.btn_addtocart.performClick();
        assertEquals("Select Size", ShadowToast.getTextOfLatestToast());
        // one choice a group: L replaces M
        choose(showcase, 0, 0);
        choose(showcase, 0, 1);
        showcase.btn_addtocart.performClick();
        assertEquals("Select Colour", ShadowToast.getTextOfLatestToast());
        choose(showcase, 1, 0);
        showcase.btn_addtocart.performClick();
        addWithQuantity(0, 0);
        assertEquals(Collections.singletonList("Product|499|1|L,Red|" + IMAGES + "blue.png"), cartRows(showcase));
    }

    static void choose(ShowCaseActivity showcase, int group, int value) {
        RecyclerView values = row(showcase.recyclerViewProducts, group).findViewById(R.id.rvInnerItem);
        row(values, value).findViewById(R.id.rad_selection).performClick();
    }

    @Test
    public void offerProductFromItsId() {
        start(LoginActivity.class); // the first run made the cart
        StaticVariablesProductInfo.disAmt = null;
        RkrShowCaseActivityOffer offer = Robolectric.buildActivity(RkrShowCaseActivityOffer.class,
                new Intent().putExtra("productId", "102")).setup().get();
        waitFor(() -> offer.tvPrice.getText().length() > 0);
        assertEquals("Car charger 299", offer.tv_Name.getText() + " " + offer.tvPrice.getText());
        offer.btn_addtocart.performClick();
        addWithQuantity(0, 0);
        assertEquals(Collections.singletonList("Product|299|1|" + StaticVariablesProductInfo.options + "|" + IMAGES + "blue.png"), cartRows(offer));
    }

    @Test
    public void hostStartedListsOpenTheirShowcases() {
        InnerItemsActivity.alItemsMobile = new ArrayList<>(Arrays.asList(
                new BeanItemsProductSubcategory("11", "101", IMAGES + "red.png", "Fast charger", "499",
                        list(IMAGES + "red.png"), list("Front"), list("101")),
                new BeanItemsProductSubcategory("11", "102", IMAGES + "blue.png", "Car charger", "299",
                        list(IMAGES + "blue.png"), list("Side"), list("102"))));
        InnerItemsActivity inner = start(InnerItemsActivity.class);
        assertEquals(Arrays.asList("Fast charger", "Car charger"), titles(inner.recyclerViewProducts, R.id.tv_title));
        row(inner.recyclerViewProducts, 1).performClick();
        assertEquals("Car charger", next(ShowCaseActivity.class).tv_Name.getText().toString());

        RkrProductsItemsActivity.id = "1";
        RkrProductsItemsActivity subcategories = start(RkrProductsItemsActivity.class);
        waitFor(() -> subcategories.recyclerViewProducts.getAdapter() != null);
        assertEquals(Arrays.asList("Chargers", "Cables", "Discontinued"), titles(subcategories.recyclerViewProducts, R.id.tv_title));
        row(subcategories.recyclerViewProducts, 0).performClick();
        RkrProductsItemsActivityInner products = next(RkrProductsItemsActivityInner.class);
        assertEquals(Arrays.asList("Fast charger", "Car charger", "Old charger"), titles(products.recyclerViewProducts, R.id.tv_title));
        row(products.recyclerViewProducts, 0).performClick();
        assertEquals("Fast charger", next(RkrShowCaseActivity.class).tv_Name.getText().toString());
    }

    static ArrayList<String> list(String item) {
        return new ArrayList<>(Collections.singletonList(item));
    }
}
