// Stand-in for the Audience Network SDK class AudienceNetworkAds: no network; initializing does
// nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up.
    }
}
