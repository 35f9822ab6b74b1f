/*
 * Writes messages to the Android debug log under the tag AppLogger.
 */
package app.video.core.utils

import android.util.Log

object AppLogger {

    fun log(message: String) {
        Log.d("AppLogger", message)
    }
}
