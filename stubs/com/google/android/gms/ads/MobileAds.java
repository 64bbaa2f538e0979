// Stand-in for the ad SDK's start-up call: the ad service is not rebuilt, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initializes the ads with the app's id. */
    public static void initialize(Context context, String appId) {
    }
}
