/*
 * Caches screen width and height in pixels: init fills them only while width is 0 and update
 * always rereads them; the ratios read this cache.
 */
package app.video.core.utils

import android.content.Context
import kotlin.math.min

/**
 * The screen's pixel size, kept from the display metrics.
 */
object ScreenUtils {
    private const val DESIGN_WIDTH = 720f

    private var width = 0
    private var height = 0

    fun init(context: Context) {
        if (width == 0) update(context)
    }

    fun update(context: Context) {
        val metrics = context.resources.displayMetrics
        width = metrics.widthPixels
        height = metrics.heightPixels
    }

    fun screenWidth(context: Context): Int {
        init(context)
        return width
    }

    /**
     * The screen width over the 720 px design width.
     */
    fun getWidthRatio(context: Context): Float = screenWidth(context) / DESIGN_WIDTH

    /**
     * Width over height, at most 1.
     */
    fun heightRatio(): Float = min(width.toFloat() / height, 1f)
}
