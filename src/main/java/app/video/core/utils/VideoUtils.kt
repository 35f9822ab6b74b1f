/*
 * Reads a media file's duration metadata through a MediaMetadataRetriever and releases the
 * retriever in finally, whether reading succeeds or throws.
 */
package app.video.core.utils

import android.media.MediaMetadataRetriever

object VideoUtils {

    /**
     * The video's duration in milliseconds. Throws when the file can't be read or has none.
     */
    fun durationMs(path: String): Int {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
        } finally {
            retriever.release()
        }
    }
}
