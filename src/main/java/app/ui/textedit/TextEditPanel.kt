/*
 * Builds a full-screen text-editing panel around a TextEditView, which is either passed in for an
 * existing overlay or created here for new text. The view sits in a square container. Four tool
 * icons switch currentTool, and the other tool icons hide the keyboard and inflate a fresh
 * sub-panel into the tool-details area. Color, size, style and alignment choices go straight to
 * textView. currentTool decides which icon is highlighted and stops the color, font and style
 * panels from being reopened while they are already showing. The host takes the text view back out
 * through getEditTextView, detachTextIfEditing or finishEditing, and calls onResume so the
 * keyboard is shown again if it was open.
 */
package app.ui.textedit

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.AppResources
import app.video.core.data.TextAttributes
import app.studio.adapter.ColorPickerAdapter
import app.studio.adapter.FontAdapter
import app.video.core.utils.AppLogger
import app.video.core.utils.ColorPalette
import app.video.core.utils.ScreenUtils
import com.bts.video.slideshow.R

@SuppressLint("ViewConstructor")
class TextEditPanel(context: Context?, private var textView: TextEditView? = null) : LinearLayout(context) {

    /**
     * Set by showKeyboard and cleared by hideKeyboard; onResume reads it to decide whether to
     * reopen the keyboard.
     */
    private var isKeyboardRequested = false
    private val colorAdapter: ColorPickerAdapter
    private val fontAdapter: FontAdapter
    private var currentTool = ToolType.NONE
    /**
     * True only when the constructor received a textView, meaning an existing overlay is being
     * edited.
     */
    private var hasInitialText = false
    /**
     * The textAttrData read from the passed-in view at construction. finishEditing applies it back
     * to the view; it stays null for new text.
     */
    private var textAttributes: TextAttributes? = null

    val isEditingExisting: Boolean
        get() = hasInitialText

    /**
     * The adapters must exist before setupLayout, which fills colorAdapter. Their lambdas read the
     * textView property at call time, so they also reach a view that ensureTextView creates later.
     * currentTool is set to TEXT before updateToolIcons so the keyboard icon starts highlighted.
     */
    init {
        colorAdapter = ColorPickerAdapter { color -> textView?.setColor(color) }
        fontAdapter = FontAdapter { size -> applyTextSize(size) }
        currentTool = ToolType.TEXT
        if (textView != null) {
            hasInitialText = true
            textAttributes = textView!!.textAttrData
        }
        setupLayout()
        updateToolIcons()
    }


    /**
     * Removing the old contents first keeps only one tool sub-panel in the details area at a time.
     */
    private fun showToolPanel(toolView: View) {
        findViewById<LinearLayout>(AppResources.ViewIds.toolsDetails).removeAllViews()
        findViewById<LinearLayout>(AppResources.ViewIds.toolsDetails).addView(toolView)
        animateToolIn(toolView)
    }

    /**
     * Every icon is reset to its default image, then only the current tool's icon is switched to
     * active; for NONE, all four stay default.
     */
    private fun updateToolIcons() {
        findViewById<AppCompatImageView>(AppResources.ViewIds.icKeyboard).setImageResource(R.drawable.ic_keyboard_default)
        findViewById<AppCompatImageView>(AppResources.ViewIds.icFonts).setImageResource(R.drawable.ic_font_default)
        findViewById<AppCompatImageView>(AppResources.ViewIds.icColor).setImageResource(R.drawable.ic_color_default)
        findViewById<AppCompatImageView>(AppResources.ViewIds.icStyle).setImageResource(R.drawable.ic_font_style_default)

        when (currentTool) {
            ToolType.TEXT -> findViewById<AppCompatImageView>(AppResources.ViewIds.icKeyboard).setImageResource(R.drawable.ic_keyboard_active)
            ToolType.FONTS -> findViewById<AppCompatImageView>(AppResources.ViewIds.icFonts).setImageResource(R.drawable.ic_font_active)
            ToolType.STYLE -> findViewById<AppCompatImageView>(AppResources.ViewIds.icStyle).setImageResource(R.drawable.ic_font_style_active)
            ToolType.COLOR -> findViewById<AppCompatImageView>(AppResources.ViewIds.icColor).setImageResource(R.drawable.ic_color_active)
            else -> {}
        }
    }

    fun onBoldItalicClick(view: View) {
        textView?.setFontStyle(Typeface.BOLD_ITALIC)
    }

    fun onStrikeClick(view: View) {
        textView?.toggleDecoration(Paint.STRIKE_THRU_TEXT_FLAG)
    }

    fun onUnderlineClick(view: View) {
        textView?.toggleDecoration(Paint.UNDERLINE_TEXT_FLAG)
    }

    fun onAlignLeftClick(view: View) {
        textView?.setAlignment(TextEditView.Alignment.LEFT)
    }

    fun onAlignCenterClick(view: View) {
        textView?.setAlignment(TextEditView.Alignment.CENTER)
    }

    fun onAlignRightClick(view: View) {
        textView?.setAlignment(TextEditView.Alignment.RIGHT)
    }

    private fun bindToolButtons() {
        findViewById<AppCompatImageView>(AppResources.ViewIds.icKeyboard).setOnClickListener { view -> onTextToolClick(view) }
        findViewById<AppCompatImageView>(AppResources.ViewIds.icColor).setOnClickListener { view -> onColorToolClick(view) }
        findViewById<AppCompatImageView>(AppResources.ViewIds.icFonts).setOnClickListener { view -> onFontsToolClick(view) }
        findViewById<AppCompatImageView>(AppResources.ViewIds.icStyle).setOnClickListener { view -> onStyleToolClick(view) }
    }

    /**
     * Unlike the other tool handlers, this one has no guard. Tapping it while already on TEXT
     * still clears the details area and toggles the keyboard again.
     */
    fun onTextToolClick(view: View) {
        currentTool = ToolType.TEXT
        focusTextTool()
        updateToolIcons()
    }

    /**
     * Returning early when the color tool is already current avoids inflating and animating a
     * second copy of the panel.
     */
    fun onColorToolClick(view: View) {
        if (currentTool == ToolType.COLOR) return
        hideKeyboard()
        currentTool = ToolType.COLOR
        showColorPanel()
        updateToolIcons()
    }

    fun onFontsToolClick(view: View) {
        if (currentTool == ToolType.FONTS) return
        currentTool = ToolType.FONTS
        hideKeyboard()
        showFontPanel()
        updateToolIcons()
    }

    fun onStyleToolClick(view: View) {
        if (currentTool == ToolType.STYLE) return
        currentTool = ToolType.STYLE
        hideKeyboard()
        showStylePanel()
        updateToolIcons()
    }

    /**
     * The layout must be inflated before bindToolButtons and ensureTextView, because both look up
     * views inside it.
     */
    private fun setupLayout() {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        inflate(context, R.layout.layout_add_text, this)
        colorAdapter.setItems(ColorPalette.colors())
        bindToolButtons()
        ensureTextView()
    }

    /**
     * A new TextEditView gets a generated id only when none was passed in. Either way, the view is
     * added to the container here.
     */
    private fun ensureTextView() {
        if (textView == null) {
            textView = TextEditView(context, null)
            textView!!.id = generateViewId()
        }
        // Square text area sized from the screen width
        val sizeInPixels = (ScreenUtils.screenWidth(context) * ScreenUtils.heightRatio()).toInt()
        findViewById<LinearLayout>(AppResources.ViewIds.textContainer).layoutParams.width = sizeInPixels
        findViewById<LinearLayout>(AppResources.ViewIds.textContainer).layoutParams.height = sizeInPixels
        findViewById<LinearLayout>(AppResources.ViewIds.textContainer).addView(textView)
    }

    private fun applyTextSize(size: Int) {
        textView?.setTextSize(size)
    }

    private fun showKeyboard() {
        isKeyboardRequested = true
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard's current state rather than only showing it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * The new sub-panel fades from half to full opacity while sliding up 64 px. The animation
     * lasts 250 ms and eases out.
     */
    private fun animateToolIn(toolView: View) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(toolView, "alpha", 0.5f, 1.0f),
            ObjectAnimator.ofFloat(toolView, "translationY", 64f, 0.0f)
        )
        animatorSet.setDuration(250)
        animatorSet.interpolator = FastOutSlowInInterpolator()
        animatorSet.start()
    }

    private fun showColorPanel() {
        val colorView = inflate(context, R.layout.layout_edit_text_color, null)
        showToolPanel(colorView)
        // The same colorAdapter instance is reused each time the panel opens, so its palette items
        // carry over. Only the RecyclerView and its layout manager are new.
        colorView.findViewById<RecyclerView>(AppResources.ViewIds.textColorListView).adapter = colorAdapter
        colorView.findViewById<RecyclerView>(AppResources.ViewIds.textColorListView).layoutManager = LinearLayoutManager(colorView.context, RecyclerView.HORIZONTAL, false)
    }

    private fun showFontPanel() {
        val fontView = inflate(context, R.layout.layout_edit_text_fonts, null)
        showToolPanel(fontView)
        fontView.findViewById<RecyclerView>(AppResources.ViewIds.fontsListView).adapter = fontAdapter
        // The font list scrolls vertically, unlike the horizontal color strip.
        fontView.findViewById<RecyclerView>(AppResources.ViewIds.fontsListView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private fun showStylePanel() {
        val styleView = inflate(context, R.layout.layout_edit_text_style, null)
        showToolPanel(styleView)

        // The style layout is inflated fresh on every opening, so its alignment and style
        // listeners must be bound again each time.
        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.icTextAlignLeft).setOnClickListener { view -> onAlignLeftClick(view) }
        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.icTextAlignCenter).setOnClickListener { view -> onAlignCenterClick(view) }
        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.icTextAlignRight).setOnClickListener { view -> onAlignRightClick(view) }

        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.textStyleRegular).setOnClickListener { view -> onRegularClick(view) }
        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.textStyleBold).setOnClickListener { view -> onBoldClick(view) }
        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.textStyleItalic).setOnClickListener { view -> onItalicClick(view) }
        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.textStyleBoldItalic).setOnClickListener { view -> onBoldItalicClick(view) }
        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.textStyleStrike).setOnClickListener { view -> onStrikeClick(view) }
        styleView.findViewById<AppCompatImageView>(AppResources.ViewIds.textStyleUnderline).setOnClickListener { view -> onUnderlineClick(view) }
    }

    fun onRegularClick(view: View) {
        textView?.setFontStyle(Typeface.NORMAL)
    }

    fun onBoldClick(view: View) {
        textView?.setFontStyle(Typeface.BOLD)
    }

    fun onItalicClick(view: View) {
        textView?.setFontStyle(Typeface.ITALIC)
    }

    /**
     * Puts the panel back in keyboard mode: it empties the details area, requests the keyboard and
     * gives the text view focus.
     */
    fun focusTextTool() {
        currentTool = ToolType.TEXT
        findViewById<LinearLayout>(AppResources.ViewIds.toolsDetails).removeAllViews()
        showKeyboard()
        textView?.requestFocus()
    }

    fun hideKeyboard() {
        isKeyboardRequested = false
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Assumes textView and its mainText are non-null. With non-empty text, the view is removed
     * from the container so the caller can attach it elsewhere. With empty text, a toast asks the
     * user to type, null is returned and the view stays where it is.
     */
    fun getEditTextView(): TextEditView? {
        if (textView!!.mainText!!.isNotEmpty()) {
            findViewById<LinearLayout>(AppResources.ViewIds.textContainer).removeView(textView)
            return textView
        } else {
            Toast.makeText(context, context.getString(R.string.type_your_text), Toast.LENGTH_LONG).show()
            return null
        }
    }

    /**
     * Hands back the original view, without restoring attributes, only when the panel was opened
     * on existing text; for new text, nothing is removed and null is returned.
     */
    fun detachTextIfEditing(): TextEditView? {
        if (hasInitialText) {
            findViewById<LinearLayout>(AppResources.ViewIds.textContainer).removeView(textView)
            return textView
        }
        return null
    }

    /**
     * Always hides the keyboard first. For existing text, it applies the construction-time
     * attributes back to the view, removes the view and returns it. If those attributes are null,
     * it returns null and leaves the view in the container. For new text, it only clears focus and
     * returns null.
     */
    fun finishEditing(): TextEditView? {
        hideKeyboard()
        if (hasInitialText) {
            val attr = textAttributes ?: return null
            textView?.setAttr(attr)
            findViewById<LinearLayout>(AppResources.ViewIds.textContainer).removeView(textView)
            textView?.clearFocus()
            return textView
        } else {
            textView?.clearFocus()
            return null
        }
    }

    fun onResume() {
        AppLogger.log("add text layout on resume")
        // Single 500 ms delay with an empty onTick. The keyboard is shown again only if it is
        // still requested when the timer finishes, so a hideKeyboard call within that window
        // cancels it.
        object : CountDownTimer(500, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (isKeyboardRequested) {
                    showKeyboard()
                }
            }
        }.start()
    }

    fun onDetach() {
    }

    /**
     * NONE is only the field's initial value; init replaces it with TEXT before any icon is drawn.
     */
    enum class ToolType {
        NONE, TEXT, FONTS, COLOR, STYLE
    }
}
