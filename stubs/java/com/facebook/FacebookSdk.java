package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook sign-in service's SDK (not rebuilt here): nothing to initialize.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
