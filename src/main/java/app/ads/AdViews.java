/*
 * Hides a banner by casting the given view to an AdView and setting it GONE, so the view passed
 * must be an AdView.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class AdViews {

    public static void initAds(Context context) {
    }

    public static void hide(View adView) {
        ((AdView) adView).setVisibility(View.GONE);
    }
}
