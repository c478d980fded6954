// Stand-in for the Google Mobile Ads SDK class AdLoadCallback: no network; base of the load
// callbacks, both methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
