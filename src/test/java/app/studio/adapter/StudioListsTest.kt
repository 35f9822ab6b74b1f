/*
 * Writes files into the app's external Movies folder, each backdated some hours and given a
 * duration in milliseconds through ShadowMediaMetadataRetriever, and only then starts MainActivity
 * under Robolectric, since the lists are filled once at creation. Rows are read after the main
 * looper has run, through the label each row type carries. The default time zone is moved so each
 * test runs at local noon and is restored afterwards, which fixes which files fall on today and
 * which on yesterday.
 */
package app.studio.adapter

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.video.core.model.StudioItem
import com.acatapps.videomaker.application.MainActivity
import com.acatapps.videomaker.application.VideoMakerApplication
import com.acatapps.videomaker.custom_view.CornerImageView
import com.bts.video.slideshow.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import d.a.a.adapter.ItemViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StudioListsTest {
    private val hour = 3_600_000L
    private val now = System.currentTimeMillis()
    private val savedZone = TimeZone.getDefault()
    private val app get() = RuntimeEnvironment.getApplication() as VideoMakerApplication

    /**
     * Runs at local noon, so that "an hour ago" is today and "20 hours ago" yesterday; never on
     * the 1st of a month, where yesterday is in another month and gets a date.
     */
    @Before
    fun atNoon() {
        // now % (24 * hour) is the time past UTC midnight, so this offset puts local time at noon:
        // at 15:00 UTC it is -3 hours, at 02:00 UTC +10 hours.
        var offset = (12 * hour - now % (24 * hour)).toInt()
        // A noon on the 1st moves a day back, to noon on the last day of the month before; the
        // offset then lies between -36 and -12 hours.
        if (Calendar.getInstance(SimpleTimeZone(offset, "noon")).get(Calendar.DAY_OF_MONTH) == 1) offset -= (24 * hour).toInt()
        // Calendar.getInstance in the tests then uses this zone too.
        TimeZone.setDefault(SimpleTimeZone(offset, "noon"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    /**
     * Writes a 16-byte file, backdates it by hoursAgo hours and registers durationMs for its path;
     * with null nothing is registered, reading the duration throws and MainActivity stores 0.
     */
    private fun movie(name: String, hoursAgo: Long, durationMs: String?): File {
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name)
        file.writeBytes(ByteArray(16))
        file.setLastModified(now - hoursAgo * hour)
        if (durationMs != null) ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs)
        return file
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun startList(id: Int): RecyclerView {
        val list = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(id)
        settle()
        return list
    }

    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Checks date header, duration and ad headline in that order and returns the first found; a
     * row with none throws NoSuchElementException.
     */
    private fun label(row: View): String =
        listOf(R.id.dateAddedLabel, R.id.durationLabel, R.id.adHeadline).firstNotNullOf { row.findViewById<TextView>(it) }.text.toString()

    @Test
    fun studioListHeadsEachDayAndShowsTheAdAfterTheFourthEntry() {
        app.nativeAd = UnifiedNativeAd("Ad headline")
        movie("a.mp4", 0, "65000")
        movie("b.mp4", 1, "5400")
        movie("c.mp4", 2, "125500")
        movie("d.mp4", 20, "0")
        val old = Calendar.getInstance().apply { timeInMillis = movie("e.mp4", 72, "600000").lastModified() }
        val list = startList(R.id.studioListView)

        val oldDate = "${old.get(Calendar.DAY_OF_MONTH)}/${old.get(Calendar.MONTH) + 1}/${old.get(Calendar.YEAR)}"
        // Newest first, durations rounded to the nearest second (5400 ms gives 00:05, 125500 ms
        // gives 02:06), the ad at position 4 after three videos and their header, d under
        // Yesterday and e, three days back, under its date.
        assertEquals(listOf("Today", "01:05", "00:05", "02:06", "Ad headline", "Yesterday", "00:00", oldDate, "10:00"),
            (0 until list.adapter!!.itemCount).map { label(row(list, it)) })
        assertNotNull(row(list, 1).findViewById<CornerImageView>(R.id.imageThumb).drawable)

        app.nativeAd = null
        list.adapter!!.notifyItemChanged(4)
        settle()
        // Without an ad the rebound ad row is hidden.
        assertEquals(View.GONE, row(list, 4).visibility)
    }

    @Test
    fun studioSelectionCallbacksAndRemoval() {
        app.nativeAd = UnifiedNativeAd("Ad")
        // a, b and c are 0, 1 and 2 hours old; d is yesterday's, so d sits after the ad under its
        // own header.
        val (a, b, c) = listOf("a.mp4", "b.mp4", "c.mp4").mapIndexed { i, name -> movie(name, i.toLong(), "1000") }
        val d = movie("d.mp4", 20, "1000")
        val list = startList(R.id.studioListView)
        val adapter = list.adapter as StudioVideoAdapter
        var selected: Boolean? = null
        var clicked: StudioItem? = null
        var menu: StudioItem? = null
        var longPresses = 0
        adapter.setSelectionListener { selected = it }
        adapter.setItemClickListener { clicked = it }
        adapter.setMenuClickListener { _, item -> menu = item }
        adapter.setLongClickListener { longPresses++ }

        adapter.setSelectionMode(true)
        adapter.notifyDataSetChanged()
        settle()
        val box = row(list, 1).findViewById<View>(R.id.checkbox)
        assertEquals(View.VISIBLE, box.visibility)
        box.performClick()
        assertTrue(box.isSelected)
        assertEquals(true, selected)
        assertEquals(1, adapter.countSelected())
        row(list, 1).findViewById<View>(R.id.icOpenMenu).performClick()
        // In selection mode the menu icon does nothing.
        assertNull(menu)
        adapter.selectAll()
        // Header and ad rows are not counted.
        assertEquals(4, adapter.countSelected())
        assertEquals(4, adapter.countVideos())
        adapter.deselectAll()
        assertEquals(0, adapter.countSelected())

        adapter.setSelectionMode(false)
        adapter.notifyDataSetChanged()
        settle()
        assertEquals(View.GONE, row(list, 2).findViewById<View>(R.id.checkbox).visibility)
        row(list, 2).performClick()
        assertEquals(b.path, clicked!!.path)
        assertTrue(row(list, 2).performLongClick())
        assertEquals(1, longPresses)
        row(list, 2).findViewById<View>(R.id.icOpenMenu).performClick()
        assertEquals(b.path, menu!!.path)

        // Removing yesterday's only video also removes its header.
        adapter.removeItem(d.path)
        assertEquals(listOf("", a.path, b.path, c.path, "ads"), adapter.items.map { it.path })
        c.delete()
        // Drops entries whose file is gone, here c; the ad row stays, now at index 3.
        adapter.removeMissingFiles()
        assertEquals(listOf("", a.path, b.path, "ads"), adapter.items.map { it.path })
    }

    @Test
    fun homeStripShowsNewestFirstAndKeepsUnreadableVideos() {
        // Neither photo.jpg nor broken.mp4 gets a duration, so both are stored with 0.
        val video = movie("clip.mp4", 1, "65000")
        val picture = movie("photo.jpg", 0, null)
        val broken = movie("broken.mp4", 2, null)
        val strip = startList(R.id.homeStripView)

        assertEquals(listOf(picture.path, video.path, broken.path), (strip.adapter as StudioItemAdapter).items.map { it.path })
        // The picture row hides grayBg and the duration, the video row shows both.
        assertEquals(View.GONE, row(strip, 0).findViewById<View>(R.id.grayBg).visibility)
        assertEquals(View.GONE, row(strip, 0).findViewById<View>(R.id.durationLabel).visibility)
        assertEquals(View.VISIBLE, row(strip, 1).findViewById<View>(R.id.grayBg).visibility)
        assertEquals("01:05", label(row(strip, 1)))
        var tapped: StudioItem? = null
        (strip.adapter as StudioItemAdapter).itemClickListener = { tapped = it }
        row(strip, 1).performClick()
        assertEquals(video.path, tapped!!.path)
        val pictureHolder = strip.findViewHolderForAdapterPosition(0) as ItemViewHolder
        // Binding the video into the holder last used for the picture must show the duration
        // again, so a recycled row never keeps the picture's GONE.
        strip.adapter!!.onBindViewHolder(pictureHolder, 1)
        assertEquals(View.VISIBLE, pictureHolder.itemView.findViewById<View>(R.id.durationLabel).visibility)
        // The unreadable video is kept on disk, shows no duration, and a media scan broadcast for
        // its file is expected from the app.
        assertTrue(broken.exists())
        assertEquals(View.GONE, row(strip, 2).findViewById<View>(R.id.durationLabel).visibility)
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE && it.data == Uri.fromFile(broken)
        })
    }
}
