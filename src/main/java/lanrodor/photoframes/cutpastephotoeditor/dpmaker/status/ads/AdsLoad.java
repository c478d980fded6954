/*
 * Requests one native ad for the unit held in SplashLaunchActivity.Google_native and shows it in
 * the calling screen's native_ad_container, so that screen's layout must hold a FrameLayout with
 * that id. On success the ad is wrapped in a NativeAdView that shows only its headline and
 * replaces whatever the container held; on failure the container is emptied.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;

/**
 * Loads the AdMob native ad named by the splash screen into the calling screen's
 * native_ad_container.
 */
public class AdsLoad {

    public static void showGOOGLEAdvance(final Activity activity) {
        final FrameLayout container = activity.findViewById(R.id.native_ad_container);
        AdLoader adLoader = new AdLoader.Builder(activity, SplashLaunchActivity.Google_native)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The screen may have closed while the ad was loading; in that case the ad
                        // is released and nothing is shown.
                        if (activity.isDestroyed()) {
                            nativeAd.destroy();
                            return;
                        }
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        // The headline view is registered before setNativeAd, so the ad view knows
                        // which child shows the headline.
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(nativeAd);
                        container.removeAllViews();
                        container.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        container.removeAllViews();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
