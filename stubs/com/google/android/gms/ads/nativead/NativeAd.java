// Stand-in for the Google Mobile Ads SDK class NativeAd: no network; its headline is made from the
// ad unit id.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    private final String headline;

    // Public only so that the stand-in AdLoader (another package) can create one.
    public NativeAd(String adUnitId) {
        headline = "Ad: " + adUnitId;
    }

    public String getHeadline() {
        return headline;
    }

    public void destroy() {
        // Nothing to release.
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
