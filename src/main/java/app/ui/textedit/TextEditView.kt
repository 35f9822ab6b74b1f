/*
 * Snapshots the field's text, colour, pixel size, style, paint flags and gravity as one
 * TextAttributes and restores them through setAttr; the other methods each change one of these
 * attributes.
 */
package app.ui.textedit

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import app.video.core.data.TextAttributes

/**
 * The editable text of the text panel, with its colour, size, style, decoration and alignment.
 */
class TextEditView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    val mainText: String?
        get() = text?.toString()

    val textAttrData: TextAttributes
        get() = TextAttributes(mainText.orEmpty(), currentTextColor, textSize, typeface?.style ?: Typeface.NORMAL, paintFlags, gravity)

    fun setAttr(attr: TextAttributes) {
        setText(attr.text)
        setTextColor(attr.color)
        // Pixels, because textAttrData records getTextSize in pixels; read as sp at scaled density
        // 2, a saved 32 px would come back as 64 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, attr.textSize)
        setFontStyle(attr.fontStyle)
        paintFlags = attr.paintFlags
        gravity = attr.gravity
    }

    fun setColor(color: Int) {
        setTextColor(color)
    }

    /**
     * The size in sp.
     */
    fun setTextSize(size: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    /**
     * A Typeface style; NORMAL turns bold and italic off.
     */
    fun setFontStyle(style: Int) {
        // Always on the default family, so a custom typeface set earlier is replaced.
        typeface = Typeface.defaultFromStyle(style)
    }

    /**
     * Turns a Paint flag such as STRIKE_THRU_TEXT_FLAG on, and off on the next call.
     */
    fun toggleDecoration(flag: Int) {
        // With STRIKE_THRU_TEXT_FLAG, 16, flags 0 become 16 and then 0 again; other flags are
        // kept.
        paintFlags = paintFlags xor flag
    }

    fun setAlignment(alignment: Alignment) {
        gravity = when (alignment) {
            Alignment.LEFT -> Gravity.LEFT or Gravity.CENTER_VERTICAL
            Alignment.CENTER -> Gravity.CENTER
            Alignment.RIGHT -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
        }
    }

    enum class Alignment { LEFT, CENTER, RIGHT }
}
