package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in service: the result intent of the sign-in page carries the
 * account; without one the sign-in failed with the status in the extra "status" (12501,
 * cancelled, when there is none).
 */
public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.hasExtra("id")) {
            return new Task<>(new GoogleSignInAccount(data.getExtras()), null);
        }
        return new Task<>(null, new ApiException(data == null ? 12501 : data.getIntExtra("status", 12501)));
    }
}
