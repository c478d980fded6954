// Stand-in for the Audience Network SDK class NativeAd: no network; the app only declares fields of
// this type.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    public NativeAd(Context context, String placementId) {
    }
}
