package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's activity-result router. No Facebook activity is ever started, so
 * no result is ever its own.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false here; the SDK's manager returns true for its own requests'
                    // results.
                    return false;
                }
            };
        }
    }
}
