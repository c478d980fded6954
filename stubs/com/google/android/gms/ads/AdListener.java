// Stand-in for the Google Mobile Ads SDK class AdListener: no network; every callback does nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
