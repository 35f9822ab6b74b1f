/*
 * Clips the inherited image drawing to a rounded rectangle the size of the view, rebuilding the
 * reused path on every draw.
 */
package com.acatapps.videomaker.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that draws its picture clipped to a rounded rectangle.
 */
class CornerImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val clip = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        // 8 dp in pixels: 24 px at density 3.
        val radius = 8 * resources.displayMetrics.density
        clip.reset()
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        // save and restore keep the clip off whatever is drawn on this canvas afterwards.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
