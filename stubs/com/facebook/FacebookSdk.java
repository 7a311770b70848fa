package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (the SDK is not available here). There is nothing to
 * set up: no sign-in ever succeeds, see LoginManager.
 */
public final class FacebookSdk {

    /**
     * Does nothing here, while the SDK reads its app ID and loads its cached token.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
