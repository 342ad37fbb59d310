/*
 * Tests mobile number entry and code verification. sendCode enters a number, waits for the code
 * screen to start and returns the SMS that server.smsTo holds for that number; the tests cut the
 * code from the end of that SMS. Verification is tried with a wrong code, the right one, a resend
 * after the timer, and a code filled in from an incoming SMS broadcast.
 */
package com.dalrenor.shopifyobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.internal.telephony.GsmAlphabet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** The mobile number and the code sent to it. */
public class OtpTest extends AppTest {

    /**
     * The SMS read permission is granted before each test, so the code screen can take codes from
     * incoming SMS.
     */
    @Before
    public void allowReadingSms() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
    }

    /** Enters the mobile and waits for the code screen; returns the SMS that the shop sent. */
    static String sendCode(String mobile) {
        OtpActivity otp = start(OtpActivity.class);
        otp.et_mobile.setText(mobile);
        otp.img_next.performClick();
        // Peeks rather than consumes, so callers can still take the code screen with next.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return server.smsTo(mobile);
    }

    @Test
    public void codeSentToTheMobileOpensCheckout() {
        OtpActivity otp = start(OtpActivity.class);
        // A nine-digit number with a space is rejected before any code is sent.
        otp.et_mobile.setText("98765 432");
        otp.img_next.performClick();
        assertEquals("Enter a valid mobile number", ShadowToast.getTextOfLatestToast());

        String sms = sendCode("9876500013");
        assertTrue(sms, sms.matches("Your OTP is \\d{4}"));
        OtpVerifyActivity verify = next(OtpVerifyActivity.class);
        assertEquals("9876500013", verify.tv_mobile.getText().toString());
        String code = sms.substring(sms.length() - 4);
        // Picks a code certain to be wrong: 1111 if the real code is 0000, otherwise 0000.
        verify.pinView.setText(code.equals("0000") ? "1111" : "0000");
        verify.txt_sign_in.performClick();
        // A wrong code starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        verify.pinView.setText(code);
        verify.txt_sign_in.performClick();
        opened(CheckOutActivity.class);
        // Verification stores the string true as logged in, so a later number screen goes straight
        // to checkout and finishes itself.
        assertEquals("true", new UserSessionManager(verify).getIsUserLoggedIn());

        OtpActivity again = start(OtpActivity.class);
        opened(CheckOutActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void resendSendsANewCodeThatTheIncomingSmsFills() throws Exception {
        String first = sendCode("9876500113");
        OtpVerifyActivity verify = next(OtpVerifyActivity.class);
        // Resend is hidden while the 60 s timer runs; once the timer is gone, resend is clicked
        // and hides again.
        assertEquals(View.GONE, verify.tvResendOtp.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.GONE, verify.tvOtpTimer.getVisibility());
        verify.tvResendOtp.performClick();
        assertEquals(View.GONE, verify.tvResendOtp.getVisibility());
        // The wait compares the stored SMS with the first one to spot the new message.
        waitFor(() -> !server.smsTo("9876500113").equals(first));
        String sms = server.smsTo("9876500113");
        // The resent code has six digits, against four for the first.
        assertTrue(sms, sms.matches("Your OTP is \\d{6}"));

        // The old code no longer verifies after a resend.
        verify.pinView.setText(first.substring(first.length() - 4));
        verify.txt_sign_in.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // An SMS_RECEIVED broadcast whose PDU carries the text fills the pin view with its last
        // six characters, and checkout then opens without a tap.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu(sms)}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(sms.substring(sms.length() - 6), verify.pinView.getText().toString());
        opened(CheckOutActivity.class);
    }

    /** A GSM SMS-DELIVER PDU from a short sender with that text, as the phone receives it. */
    static byte[] deliverPdu(String text) throws Exception {
        // The prefix bytes are written as they stand. stringToGsm7BitPacked returns the packed
        // text led by its septet count, so it can follow the prefix directly.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 0, 0x62, 0x21, 0x71, 0x41, 0, 0, 0});
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
        return pdu.toByteArray();
    }
}
