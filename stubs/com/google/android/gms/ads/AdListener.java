/* Stand-in for the ad service (not served here, and not rebuilt): told when an ad has loaded. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
