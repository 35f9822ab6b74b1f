/*
 * Lists the files in the app's external Movies folder once at creation, oldest first, turning each
 * into a StudioItem with its modified time and a duration in milliseconds, or 0 where VideoUtils
 * throws. The home strip and, reversed, the studio list each get their own copy; a missing folder
 * leaves both empty. A TextEditPanel is then added to its container and receives every onResume.
 */
package com.acatapps.videomaker.application

import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.studio.adapter.StudioItemAdapter
import app.studio.adapter.StudioVideoAdapter
import app.ui.textedit.TextEditPanel
import app.video.core.model.StudioItem
import app.video.core.utils.VideoUtils
import com.bts.video.slideshow.R

/**
 * The home screen: the home strip, the studio list, the sticker picker and the text editor.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var textEditPanel: TextEditPanel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Oldest first: StudioItemAdapter reverses what it is given, StudioVideoAdapter is given
        // the reversed copy, so both show the newest first.
        val items = getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.listFiles().orEmpty()
            .sortedBy { it.lastModified() }
            .map { StudioItem(it.path, it.lastModified(), try { VideoUtils.durationMs(it.path) } catch (e: Exception) { 0 }) }

        findViewById<RecyclerView>(R.id.homeStripView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Separate ArrayLists, so neither adapter shares a list with the other.
            adapter = StudioItemAdapter().apply { setItems(ArrayList(items)) }
        }
        findViewById<RecyclerView>(R.id.studioListView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = StudioVideoAdapter().apply { setItems(ArrayList(items.reversed())) }
        }
        // Created before the first onResume, which reads this lateinit field.
        textEditPanel = TextEditPanel(this)
        findViewById<FrameLayout>(R.id.textPanelContainer).addView(textEditPanel)
    }

    override fun onResume() {
        super.onResume()
        textEditPanel.onResume()
    }
}
