/*
 * Drives the TextEditPanel that MainActivity adds and the TextEditView inside it: tool icons
 * switching state, colour, size and style panels restyling the text, hand-back of the view when
 * editing ends, and the keyboard across resume. Each test gets a fresh activity through the field
 * initializers, and each tap is followed by 600 ms of looper time.
 */
package app.ui.textedit

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.acatapps.videomaker.application.MainActivity
import com.bts.video.slideshow.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TextEditPanelTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val panel = activity.findViewById<FrameLayout>(R.id.textPanelContainer).getChildAt(0) as TextEditPanel
    private val text = panel.findViewById<LinearLayout>(R.id.textContainer).getChildAt(0) as TextEditView

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun tap(id: Int) {
        panel.findViewById<View>(id).performClick()
        settle()
    }

    /**
     * createdFromResId names the resource the icon's drawable came from, which is how active and
     * default icons are told apart.
     */
    private fun icon(id: Int) = shadowOf(panel.findViewById<ImageView>(id).drawable).createdFromResId

    private fun toolIcons() = listOf(R.id.icKeyboard, R.id.icFonts, R.id.icColor, R.id.icStyle).map { icon(it) }

    private fun rows(listId: Int): List<View> = panel.findViewById<RecyclerView>(listId).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    @Test
    fun toolsSwapThePanelAndStyleTheText() {
        settle()
        assertEquals(listOf(R.drawable.ic_keyboard_active, R.drawable.ic_font_default, R.drawable.ic_color_default, R.drawable.ic_font_style_default), toolIcons())

        tap(R.id.icColor)
        val tools = panel.findViewById<LinearLayout>(R.id.toolsDetails)
        val colorPanel = tools.getChildAt(0)
        assertEquals(listOf(R.drawable.ic_keyboard_default, R.drawable.ic_font_default, R.drawable.ic_color_active, R.drawable.ic_font_style_default), toolIcons())
        tap(R.id.icColor)
        // A second tap on the active tool keeps the same colour panel view.
        assertSame(colorPanel, tools.getChildAt(0))
        val swatches = rows(R.id.textColorListView)
        // Swatch 2 is #F44336, also the third entry of ColorPalette.colors.
        swatches[2].performClick()
        settle()
        assertEquals(Color.parseColor("#F44336"), text.currentTextColor)
        swatches[3].performClick()
        settle()
        // The picked swatch is lifted by 20 px and the previous one drops back to 0.
        assertEquals(listOf(0f, -20f), listOf(rows(R.id.textColorListView)[2].translationY, rows(R.id.textColorListView)[3].translationY))

        tap(R.id.icFonts)
        assertEquals(R.drawable.ic_font_active, icon(R.id.icFonts))
        val size = rows(R.id.fontsListView)[1]
        assertEquals("16 sp", (size as TextView).text.toString())
        size.performClick()
        // 16 sp in pixels: 16 times the scaled density, so 48 px at 3.
        assertEquals(16f * activity.resources.displayMetrics.scaledDensity, text.textSize)

        tap(R.id.icStyle)
        // Each button sets the whole style rather than adding to it, so regular, last, clears bold
        // and italic.
        mapOf(R.id.textStyleBold to Typeface.BOLD, R.id.textStyleItalic to Typeface.ITALIC,
            R.id.textStyleBoldItalic to Typeface.BOLD_ITALIC, R.id.textStyleRegular to Typeface.NORMAL).forEach { (button, style) ->
            tap(button)
            assertEquals(style, text.typeface.style)
        }
        // A second tap on a decoration clears only that flag again.
        for (decoration in listOf(R.id.textStyleStrike to Paint.STRIKE_THRU_TEXT_FLAG, R.id.textStyleUnderline to Paint.UNDERLINE_TEXT_FLAG)) {
            tap(decoration.first)
            assertEquals(decoration.second, text.paintFlags and decoration.second)
            tap(decoration.first)
            assertEquals(0, text.paintFlags and decoration.second)
        }
        // Only horizontal bits are compared, so a vertical part of the gravity, such as
        // CENTER_VERTICAL within CENTER, does not matter.
        mapOf(R.id.icTextAlignLeft to Gravity.LEFT, R.id.icTextAlignCenter to Gravity.CENTER_HORIZONTAL, R.id.icTextAlignRight to Gravity.RIGHT).forEach { (button, gravity) ->
            tap(button)
            assertEquals(gravity, text.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        }
    }

    @Test
    fun finishingHandsBackTheTextView() {
        // With the text still empty no view comes back and a toast asks for text.
        assertNull(panel.getEditTextView())
        assertEquals("Type your text", ShadowToast.getTextOfLatestToast())
        // A panel made without a text view to edit gives null from both.
        assertNull(panel.detachTextIfEditing())
        assertNull(panel.finishEditing())
        text.setText("New")
        assertSame(text, panel.getEditTextView())
        // Once the text is set the panel's own view is handed back, already removed from its
        // parent.
        assertNull(text.parent)

        val existing = TextEditView(activity, null)
        existing.setText("Hello")
        existing.setColor(Color.BLUE)
        existing.setFontStyle(Typeface.ITALIC)
        // The panel is opened on an existing view; colour, bold and text change afterwards.
        val editing = TextEditPanel(activity, existing)
        existing.setColor(Color.RED)
        editing.onBoldClick(existing)
        existing.setText("Changed")
        // Finishing hands the same view back, detached, with the text, colour and style it had
        // when the panel was opened.
        assertSame(existing, editing.finishEditing())
        assertEquals(listOf("Hello", Color.BLUE, Typeface.ITALIC), listOf(existing.mainText, existing.currentTextColor, existing.typeface.style))
        assertNull(existing.parent)
        assertSame(existing, TextEditPanel(activity, existing).detachTextIfEditing())
    }

    @Test
    fun resumeReopensTheKeyboardOnlyIfItWasUp() {
        val inputMethods = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val keyboard = shadowOf(inputMethods)
        settle()
        tap(R.id.icKeyboard)
        assertTrue(keyboard.isSoftInputVisible)
        // Hidden through the InputMethodManager, not the panel, yet shown again after resume, so
        // the panel goes by the last tool chosen.
        inputMethods.hideSoftInputFromWindow(panel.windowToken, 0)
        controller.pause().resume()
        settle()
        assertTrue(keyboard.isSoftInputVisible)

        tap(R.id.icColor)
        // Another tool hides the keyboard, and resume leaves it hidden.
        assertFalse(keyboard.isSoftInputVisible)
        controller.pause().resume()
        settle()
        assertFalse(keyboard.isSoftInputVisible)
    }
}
