/*
 * Starts the manifest's launcher activity, runs the main looper 3 s so it opens the next screen,
 * builds that screen, runs it for 2 s of real time, then draws its window into a PNG.
 */
package com.dalrenor.shopifyobjects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (README: mvn test -Dtest=StartApp): the manifest's launcher activity in the host,
 * Robolectric, with the shop server stand-in up. After the splash's 3 s it prints which screen
 * opened and saves a picture of it as target/start.png.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        // Runs everything posted to the paused main looper within the next 3 s of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric only records the started intent, so the screen is built below; if none
        // started, this is null.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        long end = System.currentTimeMillis() + 2000;
        // Real time, in 20 ms looper steps, so work on other threads can post its results back.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View decor = screen.getWindow().getDecorView();
        // A decor view that was never laid out is 0 by 0, which createBitmap rejects.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Opened " + screen.getClass().getSimpleName() + "; its picture: target/start.png");
    }
}
