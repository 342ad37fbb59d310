package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.GlideReset;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import shopserver.ShopServer;

/**
 * The harness of every test and of the start: the shop server stand-in up, the app's *.example
 * addresses pointed at it, Glide reset, and the main looper run while the app waits for replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static ShopServer server;

    @Before
    public void startShop() throws IOException {
        if (server == null) {
            server = new ShopServer();
        }
        server.down = false;
        HostRedirect.to(server.port());
        GlideReset.reset();
    }

    /** Runs the main looper, a frame at a time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for that long on its clock, with real time passing too. */
    static void runFor(Duration duration) {
        long end = SystemClock.uptimeMillis() + duration.toMillis();
        waitFor(() -> SystemClock.uptimeMillis() >= end);
    }

    /**
     * Opens the screen with the shop out of reach: it says so and asks again only after a while,
     * then shows its list once the shop is back. Closed while the shop is out of reach, it asks no
     * more.
     */
    static <T extends Activity> void asksAgainInAWhile(Class<T> type, Predicate<T> loaded) {
        server.down = true;
        server.refused.set(0);
        ShadowToast.reset();
        T screen = start(type);
        waitFor(() -> ShadowToast.shownToastCount() >= 1);
        runFor(Duration.ofSeconds(2));
        assertEquals(1, server.refused.get());
        assertEquals("Please retry again", ShadowToast.getTextOfLatestToast());
        server.down = false;
        waitFor(() -> loaded.test(screen));

        server.down = true;
        T closed = start(type);
        waitFor(() -> server.refused.get() == 2);
        closed.finish();
        runFor(Duration.ofSeconds(10));
        assertEquals(2, server.refused.get());
        server.down = false;
    }

    /** Starts the screen that the app opened last, as Android would, and checks which it is. */
    static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, opened(type)).setup().get();
    }

    /** The intent of the screen that the app opened last, checked to be of that screen. */
    static Intent opened(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** A fresh install: through Login (which makes the cart table), Skip, to Home with its catalogue. */
    static HomeActivity home() {
        start(LoginActivity.class).findViewById(R.id.btnSkip).performClick();
        HomeActivity home = next(HomeActivity.class);
        waitFor(() -> home.recyclerViewProducts.getChildCount() > 0);
        return home;
    }

    /** The row at that position of a list, once it is laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The titles that a list shows, in order. */
    static List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), id));
        }
        return titles;
    }

    /** The quantity dialog on screen: taps plus and minus, then Add. */
    static void addWithQuantity(int plus, int minus) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < plus; i++) {
            dialog.findViewById(R.id.llPlus).performClick();
        }
        for (int i = 0; i < minus; i++) {
            dialog.findViewById(R.id.llMinus).performClick();
        }
        dialog.findViewById(R.id.btn_addtocart).performClick();
    }

    /** Puts an item in the cart through the quantity dialog, as the product screens do. */
    static void addToCart(String type, String amount, String thumbImage, String picEntire, int quantity) {
        StaticVariablesProductInfo.Type = type;
        StaticVariablesProductInfo.amount = amount;
        StaticVariablesProductInfo.ThumbImage = thumbImage;
        StaticVariablesProductInfo.picEntire = picEntire;
        StaticVariablesProductInfo.disAmt = "0";
        new DialogInterface(start(LoginActivity.class));
        addWithQuantity(quantity - 1, 0);
        opened(CartActivity.class);
    }

    /** Those columns of the cart's newest row, joined by "|". */
    static String lastRow(Activity activity, String columns) {
        try (Cursor c = activity.openOrCreateDatabase("printu", Activity.MODE_PRIVATE, null)
                .rawQuery("SELECT " + columns + " FROM tblCartnew ORDER BY ID DESC LIMIT 1", null)) {
            assertTrue("the cart is empty", c.moveToFirst());
            List<String> values = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                values.add(c.getString(i));
            }
            return String.join("|", values);
        }
    }

    /** The rows of the cart table, each as "type|amount|quantity|options|ThumbImage". */
    static List<String> cartRows(Activity activity) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = activity.openOrCreateDatabase("printu", Activity.MODE_PRIVATE, null)
                .rawQuery("SELECT type, amount, quantity, options, ThumbImage FROM tblCartnew", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
            }
        }
        return rows;
    }
}
