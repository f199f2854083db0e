/* Stand-in for the ad service (not served here, and not rebuilt): initialising it does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
