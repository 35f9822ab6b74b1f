// Stand-in for the ads SDK's native ad view (the SDK is not served): a FrameLayout that keeps its
// headline view and the ad handed to it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    /**
     * Only stores the ad in this stub, unlike the Google Mobile Ads SDK, where setNativeAd
     * registers the ad with the view and its asset views.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }
}
