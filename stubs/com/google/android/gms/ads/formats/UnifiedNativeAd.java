// Stand-in for the ads SDK's native ad (the SDK is not served): it carries a headline only.
package com.google.android.gms.ads.formats;

/**
 * Concrete and built from a headline alone in this stub, unlike the Google Mobile Ads SDK, where
 * UnifiedNativeAd is abstract and comes from an ad loader.
 */
public class UnifiedNativeAd {
    private final String headline;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }
}
