package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener. The stand-in ads report every load as failed
 * (ERROR_CODE_NO_FILL), so onAdLoaded is never called by them.
 */
public class AdListener {
    /**
     * The SDK keeps this code on AdRequest, with the same value.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
