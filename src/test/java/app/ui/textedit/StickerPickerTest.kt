/*
 * Checks the StickerPicker built into MainActivity: a five-column grid whose starting content
 * shows 54 stickers with drawables, ten collection buttons that each load their own stickers into
 * the grid, and a callback handed the tapped sticker's string. Each test gets its own activity
 * through the field initializers.
 */
package app.ui.textedit

import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.slideshow.list.StickerAdapter
import com.acatapps.videomaker.application.MainActivity
import com.bts.video.slideshow.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StickerPickerTest {
    private val picker = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<StickerPicker>(R.id.stickerPicker)
    private val grid = picker.findViewById<RecyclerView>(R.id.stickerListView)

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun tapCollection(number: Int) {
        picker.findViewById<ImageView>(collectionIds[number]).performClick()
        settle()
    }

    private val collectionIds = listOf(R.id.collectionView0, R.id.collectionView1, R.id.collectionView2, R.id.collectionView3,
        R.id.collectionView4, R.id.collectionView5, R.id.collectionView6, R.id.collectionView7, R.id.collectionView8, R.id.collectionView9)

    private fun tapSticker(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun pickerShowsCollectionsAndHandsOnTheTappedSticker() {
        settle()
        assertEquals(5, (grid.layoutManager as GridLayoutManager).spanCount)
        // childCount counts only laid-out rows, so all 54 must be on screen.
        assertEquals(54, grid.childCount)
        (0 until 54).forEach { assertNotNull((grid.getChildAt(it) as ImageView).drawable) }

        tapCollection(3)
        val stickers = (grid.adapter as StickerAdapter).items
        assertEquals(20, stickers.size)
        assertEquals(listOf("2131165592", "2131165603", "2131165605"), stickers.take(3))

        // Tapped before any callback is set: it must not throw, and is not recorded.
        tapSticker(0)
        val picked = mutableListOf<String>()
        picker.callback = StickerPicker.Callback { picked.add(it) }
        tapSticker(0)
        tapSticker(19)
        // Positions 0 and 19, first and last of the 20, each hand on their own string.
        assertEquals(listOf("2131165592", "2131165604"), picked)
    }

    @Test
    fun everyStickerNumberIsADrawable() {
        val resources = picker.resources
        val numbers = collectionIds.indices.flatMap { tapCollection(it); (grid.adapter as StickerAdapter).items.toList() }
        // Only distinct strings are counted, so a sticker shared by collections counts once.
        assertEquals(213, numbers.toSet().size)
        numbers.forEach {
            // Each string, parsed as StickerAdapter does with toInt, must name a loadable drawable
            // resource.
            assertEquals("drawable", resources.getResourceTypeName(it.toInt()))
            assertNotNull(resources.getDrawable(it.toInt(), null))
        }
    }
}
