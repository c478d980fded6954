// Stand-in for the Audience Network SDK class NativeBannerAd: no network; the app only declares
// fields of this type.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd {

    public NativeBannerAd(Context context, String placementId) {
    }
}
