// Stand-in for the Google Mobile Ads SDK's AdView (stubs/): a plain, empty view that shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A View here; the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
