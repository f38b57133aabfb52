// Stand-in for the Google Mobile Ads SDK's MobileAds (stubs/): plain, no network, shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing; the SDK's method initializes the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
