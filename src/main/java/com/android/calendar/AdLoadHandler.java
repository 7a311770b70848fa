/*
 * Loads its interstitial with a default ad request whenever any message arrives.
 * CalendarUtils.loadInterstitialAd posts it a delayed empty message, so the load runs later on the
 * handler's thread.
 */
package com.android.calendar;

import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class AdLoadHandler extends AdHandlerBase {
    private final InterstitialAd loadingAd;

    AdLoadHandler(InterstitialAd loadingAd) {
        this.loadingAd = loadingAd;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        AdRequest adRequest = new AdRequest.Builder().build();
        loadingAd.loadAd(adRequest);

        super.handleMessage(inputMessage);
    }
}
