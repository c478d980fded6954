// Stand-in for the Google Mobile Ads SDK interface InitializationStatus: no network; carries no
// data.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
