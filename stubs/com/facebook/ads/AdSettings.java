// Stand-in for the Audience Network SDK class AdSettings: no network; only remembers the test-mode
// flag.
package com.facebook.ads;

public class AdSettings {

    private static boolean testMode;

    private AdSettings() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
