/*
 * Formats second counts as two-digit minutes and seconds, and binds a native ad's headline into
 * the ad view before handing the ad to it.
 */
package app.video.core.utils

import androidx.appcompat.widget.AppCompatTextView
import com.bts.video.slideshow.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import java.util.Locale

object DurationFormatter {

    /**
     * Whole seconds as mm:ss.
     */
    fun format(seconds: Int): String = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)

    fun populateNativeAd(ad: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        val headlineView = adView.findViewById<AppCompatTextView>(R.id.adHeadline)
        headlineView.text = ad.headline
        adView.setHeadlineView(headlineView)
        adView.setNativeAd(ad)
    }
}
