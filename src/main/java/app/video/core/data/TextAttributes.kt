package app.video.core.data

/**
 * A snapshot of a text view's text and attributes. The text size is in pixels.
 */
data class TextAttributes(
    val text: String,
    val color: Int,
    val textSize: Float,
    val fontStyle: Int,
    val paintFlags: Int,
    val gravity: Int
)
