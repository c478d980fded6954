package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status;

import java.lang.reflect.Field;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Globle.Glob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.InterstitialUtilitiesAdmob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.SplashLaunchActivity;

/**
 * Puts back the app's static state, which outlives a test in Robolectric's sandbox: no ad ids
 * from the server, the ad counter as at start, no interstitial loaded and no picture in hand.
 */
public class AppState {

    public static void reset() throws ReflectiveOperationException {
        SplashLaunchActivity.Google_inter = null;
        SplashLaunchActivity.Google_native = null;
        SplashLaunchActivity.Google_OpenAds = null;
        SplashLaunchActivity.FB_inter = null;
        SplashLaunchActivity.GoogleADCount = 0;
        SplashLaunchActivity.ShowAdscount = 1;
        Field instance = InterstitialUtilitiesAdmob.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Glob.bitmap = null;
    }
}
