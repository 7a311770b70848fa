/*
 * Receives load callbacks for one interstitial. When showNow was requested, it records the show
 * time in the preferences and displays the ad at once. Otherwise it parks the ad in
 * CalendarUtils.interstitialAd for showLoadedInterstitial to display later.
 */
package com.android.calendar;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener {
    private final SharedPreferences prefs;
    private final InterstitialAd loadedInterstitialAd;
    private final boolean showNow;

    InterstitialAdListener(boolean showNow, InterstitialAd loadedInterstitialAd, SharedPreferences prefs) {
        super();
        this.showNow = showNow;
        this.loadedInterstitialAd = loadedInterstitialAd;
        this.prefs = prefs;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        // Writing the time before show() keeps the spacing checks in
        // CalendarUtils.shouldShowInterstitial in effect even when the show throws.
        if (showNow && loadedInterstitialAd != null && loadedInterstitialAd.isLoaded()) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("last_ad_shown_time", System.currentTimeMillis());
                editor.commit();

                loadedInterstitialAd.show();
            } catch (Exception e) {
            }
        } else {
            CalendarUtils.interstitialAd = loadedInterstitialAd;
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }
}
