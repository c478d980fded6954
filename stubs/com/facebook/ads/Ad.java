// Stand-in for the Audience Network SDK interface Ad: no network; a marker type for ads passed to
// listeners.
package com.facebook.ads;

public interface Ad {
}
