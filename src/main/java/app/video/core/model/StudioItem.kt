/*
 * Holds one studio list entry and whether it is selected, initially not.
 */
package app.video.core.model

/**
 * One entry of the studio lists. An empty path marks a date header and "ads" the native ad slot.
 */
class StudioItem(val path: String, val dateAdded: Long, val duration: Int) {
    var isSelected = false
}
