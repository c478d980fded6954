// Stand-in for the Audience Network SDK enum CacheFlag: no network; the flag has no effect.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
