/*
 * Keeps one interstitial ad for the whole app and shows it only every so often, gated by a call
 * counter held in SplashLaunchActivity. create hands out the shared instance. loadAdsAdmob fetches
 * an ad with the unit id the splash screen got from the server, and the load callbacks record
 * whether it arrived. showAdsAdmob compares ShowAdscount with GoogleADCount: below the target it
 * only counts, and at the target it shows a ready ad, then reloads and resets the count once that
 * ad closes.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialUtilitiesAdmob {
    private static InterstitialUtilitiesAdmob mInstance = null;
    /**
     * Load states: NULL before any load, LOADING while a request is out, then LOADED or FAILED
     * from the load callback.
     */
    private int NULL = 0, LOADED = 1, FAILED = 2, LOADING = 3;

    private InterstitialAd mAds = null;
    private int status = NULL;

    private InterstitialUtilitiesAdmob() {
    }

    /**
     * Lazily builds the single instance. Synchronized so that two first calls cannot each create
     * one.
     */
    public synchronized static InterstitialUtilitiesAdmob create() {
        if (mInstance == null)
            mInstance = new InterstitialUtilitiesAdmob();
        return mInstance;
    }

    /**
     * Sets LOADING before the request goes out, so showAdsAdmob will not start a second load
     * meanwhile. Google_inter is read at this moment. A failure leaves any earlier mAds in place,
     * but status FAILED keeps it from being shown.
     */
    public void loadAdsAdmob(Context mContext) {
        AdRequest adRequest = new AdRequest.Builder().build();
        status = LOADING;
        MobileAds.initialize(mContext);
        InterstitialAd.load(mContext, SplashLaunchActivity.Google_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // mAds stays null until an ad is loaded.
                mAds = interstitialAd;
                status = LOADED;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                status = FAILED;
            }
        });
    }

    /**
     * Every branch releases the caller through onDismiss, either at once or after the ad closes.
     * Example with GoogleADCount 3 and the count starting at 1: the first two calls raise it to 2
     * and then 3, and the third call shows the ad. Closing the ad resets the count to 0, so the
     * next ad comes on the fourth call after that.
     */
    public void showAdsAdmob(final Activity activity, InterstitialDismiss mInterFace) {
        if (SplashLaunchActivity.ShowAdscount == SplashLaunchActivity.GoogleADCount) {
            if (mAds != null && status == LOADED) {
                mAds.show(activity);

                // Attached to this ad only. On close it starts a new load, sets the count to 0 and
                // then releases the caller.
                mAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        loadAdsAdmob(activity);
                        SplashLaunchActivity.ShowAdscount = 0;
                        if (mInterFace != null) {
                            mInterFace.onDismiss();
                        }

                        super.onAdDismissedFullScreenContent();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.

                        super.onAdFailedToShowFullScreenContent(adError);
                        // The spent ad can't show again: load a new one, start the count over
                        // and release the caller.
                        loadAdsAdmob(activity);
                        SplashLaunchActivity.ShowAdscount = 0;
                        if (mInterFace != null) {
                            mInterFace.onDismiss();
                        }
                    }
                });


            } else {
                // At the target but with no ad ready, the count is left as is, so the next call
                // tries to show again. A new load starts only when none is under way (NULL or
                // FAILED).
                if (status == LOADING) {
                    if (mInterFace != null) {
                        mInterFace.onDismiss();
                    }
                } else {
                    loadAdsAdmob(activity);
                    if (mInterFace != null) {
                        mInterFace.onDismiss();
                    }
                }

            }
        } else {
            // Below the target the caller goes on at once and the count moves one step up. A show
            // happens only when the count equals GoogleADCount exactly.
            if (mInterFace != null) {
                mInterFace.onDismiss();
            }
            SplashLaunchActivity.ShowAdscount++;
        }

    }

    /**
     * Same counting and showing as the overload above, but without a dismiss hook. At the target
     * count, while a load is still running, it does nothing.
     */
    public void showAdsAdmob(final Activity activity) {
        if (SplashLaunchActivity.ShowAdscount == SplashLaunchActivity.GoogleADCount) {
            if (mAds != null && status == LOADED) {
                mAds.show(activity);
                mAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();
                        loadAdsAdmob(activity);
                        SplashLaunchActivity.ShowAdscount = 0;


                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        loadAdsAdmob(activity);
                        SplashLaunchActivity.ShowAdscount = 0;
                    }
                });


            } else {
                if (status == LOADING) {

                } else {
                    loadAdsAdmob(activity);
                }

            }
        } else {
            SplashLaunchActivity.ShowAdscount++;

        }

    }


    /**
     * The caller's next step, run when the interstitial path ends, whether or not an ad was shown.
     */
    public interface InterstitialDismiss {
        void onDismiss();
    }
}
