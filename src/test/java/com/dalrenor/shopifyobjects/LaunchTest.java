/*
 * Covers the splash delay and the three routes past Login: skip, Facebook and Google sign-in. The
 * splash timing is driven by idling the main looper. The sign-in tests feed activity results
 * straight to LoginActivity and read the stored account back through UserSessionManager. A
 * successful route finishes Login and starts Home; a cancelled one leaves Login open and starts
 * nothing.
 */
package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.CallbackManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launch, and the three ways past the login screen. */
public class LaunchTest extends AppTest {

    @Test
    public void splashOpensLoginThenHomeOnceSignedIn() {
        ActivitySplash splash = start(ActivitySplash.class);
        // The splash waits 3 s: nothing has started at 2.9 s, and Login starts after 100 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next(LoginActivity.class);
        assertTrue(splash.isFinishing());
        // The splash image loads asynchronously and is checked only after the hand-off.
        waitFor(() -> splash.iv_print.getDrawable() != null);

        // With the login flag set, the same 3 s delay leads to Home instead.
        new UserSessionManager(splash).setLoginCheck(true);
        start(ActivitySplash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(HomeActivity.class);
    }

    @Test
    public void skipMakesTheCartAndOpensHome() {
        LoginActivity login = start(LoginActivity.class);
        // Skip must finish Login, open Home and leave an empty cart that cartRows can read.
        login.findViewById(R.id.btnSkip).performClick();
        assertTrue(login.isFinishing());
        next(HomeActivity.class);
        assertTrue(cartRows(login).isEmpty());
    }

    @Test
    public void facebookSignInAfterACancelStoresTheAccount() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btnCustomFBLogin).performClick();
        // A cancelled result with no data leaves Login open; idling the looper lets any posted
        // callback run before the checks.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login.findViewById(R.id.btnCustomFBLogin).performClick();
        // The OK result carries the account JSON under CallbackManager.ACCOUNT; its id, name and
        // email go to the session, and its picture reaches Home in the userProfile extra.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(CallbackManager.ACCOUNT,
                "{\"id\":\"77\",\"name\":\"Asha Rao\",\"email\":\"asha@mail.example\",\"picture\":\"https://shop.example/images/red.png\"}"));
        // Unlike the Google route, this account is handled asynchronously, so the test waits for
        // Login to finish.
        waitFor(login::isFinishing);
        UserSessionManager session = new UserSessionManager(login);
        assertEquals("Asha Rao|asha@mail.example|77|true", session.getName() + "|" + session.getEmail() + "|" + session.getFaceBookId() + "|" + session.getLoginCheck());
        HomeActivity home = next(HomeActivity.class);
        assertTrue(home.getIntent().getStringExtra("userProfile").contains("red.png"));
        assertEquals("Asha Rao", home.nav_name.getText().toString());
    }

    @Test
    public void googleSignInStoresTheAccountAndFailureStays() {
        LoginActivity failed = start(LoginActivity.class);
        failed.findViewById(R.id.btnCustomGoogleLogin).performClick();
        // A cancelled Google result must leave the login flag false.
        shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        assertFalse(failed.isFinishing());
        assertFalse(new UserSessionManager(failed).getLoginCheck());

        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btnCustomGoogleLogin).performClick();
        // The extras hold the account fields; displayName becomes the stored name and photoUrl the
        // stored photo.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("id", "g1").putExtra("email", "ravi@mail.example").putExtra("displayName", "Ravi Kumar")
                .putExtra("givenName", "Ravi").putExtra("familyName", "Kumar").putExtra("photoUrl", "https://shop.example/images/blue.png"));
        assertTrue(login.isFinishing());
        UserSessionManager session = new UserSessionManager(login);
        assertEquals("Ravi Kumar|ravi@mail.example|https://shop.example/images/blue.png|true",
                session.getName() + "|" + session.getEmail() + "|" + session.getPhotoUrl() + "|" + session.getLoginCheck());
        next(HomeActivity.class);
    }
}
