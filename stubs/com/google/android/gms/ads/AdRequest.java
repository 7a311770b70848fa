package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request: the ad network is not rebuilt here, so a request
 * carries nothing and no ad is ever served for it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
