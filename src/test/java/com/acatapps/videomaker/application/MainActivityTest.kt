/*
 * Starts MainActivity under Robolectric and idles the main looper, then checks that the
 * application, both lists' adapters, the sticker picker and the text panel are in place, and that
 * the text area is a square on a fixed screen.
 */
package com.acatapps.videomaker.application

import android.os.Looper
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.studio.adapter.StudioItemAdapter
import app.studio.adapter.StudioVideoAdapter
import app.ui.textedit.StickerPicker
import app.ui.textedit.TextEditPanel
import com.bts.video.slideshow.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun startShowsEveryPart() {
        val activity = start()
        assertTrue(activity.application is VideoMakerApplication)
        assertTrue(activity.findViewById<RecyclerView>(R.id.homeStripView).adapter is StudioItemAdapter)
        assertTrue(activity.findViewById<RecyclerView>(R.id.studioListView).adapter is StudioVideoAdapter)
        assertTrue(activity.findViewById<StickerPicker>(R.id.stickerPicker).isShown)
        // isShown needs the view and every ancestor visible and attached to a window.
        assertTrue(activity.findViewById<FrameLayout>(R.id.textPanelContainer).getChildAt(0).let { it is TextEditPanel && it.isShown })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun textAreaIsASquareThatFitsAPortraitScreen() {
        val area = start().findViewById<LinearLayout>(R.id.textContainer)
        // 607 px, about 202 dp, each way.
        assertEquals(listOf(607, 607), listOf(area.width, area.height))
    }
}
