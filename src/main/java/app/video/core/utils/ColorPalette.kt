/*
 * Returns a new list of twelve hex colours on each call, white and black first.
 */
package app.video.core.utils

object ColorPalette {

    fun colors(): ArrayList<String> = arrayListOf(
        "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
        "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800"
    )
}
