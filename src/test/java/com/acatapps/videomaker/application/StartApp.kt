/*
 * Builds MainActivity with Robolectric's native graphics, so drawing yields real pixels, then
 * renders the scrolling page into a bitmap and walks the visible view tree for its texts. main
 * runs this class through JUnitCore, prints every failure trace and exits with 0 only on success.
 */
package com.acatapps.videomaker.application

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric (not a test: `mvn -q test-compile exec:exec` runs it), draws the
 * main screen's page to target/screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The scrolling page below the action bar, drawn whole.
        val screen = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).let { (it as ViewGroup).getChildAt(0) }
        // createBitmap throws on a zero width or height, so the page must be laid out first.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and a missing target folder makes opening
        // the stream fail; PNG ignores the quality 100.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen drawn to target/screen.png; texts on it:")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
