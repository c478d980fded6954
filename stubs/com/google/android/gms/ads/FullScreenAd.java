// Part of the Google Mobile Ads SDK stand-in: what its interstitial and app open ads share. No
// network; a load succeeds on the main looper when the ad unit id is non-empty, and showing reports
// "shown" then "dismissed" (as if the user closed the ad at once). An ad shows only once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected static <T> void answerLoad(final String adUnitId, final AdLoadCallback<T> callback,
                                         final T ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "No ad unit id"));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final boolean alreadyShown = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read now, not at show(): callers may set the callback right after show().
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback == null) {
                    return;
                }
                if (alreadyShown) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(0, "The ad has already been shown"));
                } else {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
