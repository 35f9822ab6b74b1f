/*
 * Lists the user's saved studio files, newest-last input shown first, with a Glide thumbnail for
 * each path. Paths containing ".mp4" also get a gray overlay and a duration label read from the
 * video file. If that read fails, the label is hidden and a media-scanner broadcast is sent for
 * the file. Row clicks are passed to itemClickListener, which stays null until a caller sets it.
 */
package app.studio.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.res.AppResources
import d.a.a.adapter.BaseListAdapter
import d.a.a.adapter.ItemViewHolder
import app.video.core.model.StudioItem
import app.video.core.utils.DurationFormatter
import app.video.core.utils.ScreenUtils
import app.video.core.utils.VideoUtils
import com.acatapps.videomaker.application.VideoMakerApplication
import com.bts.video.slideshow.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.util.Locale

class StudioItemAdapter : BaseListAdapter<StudioItem>() {

    var itemClickListener: ((item: StudioItem) -> Unit)? = null

    private fun onItemClick(item: StudioItem) {
        itemClickListener?.invoke(item)
    }

    /**
     * Reverses the caller's list in place before copying it, so the caller's own list is changed
     * too. For example, [a, b, c] is shown as c, b, a.
     */
    override fun setItems(items: ArrayList<StudioItem>) {
        items.reverse()
        mItemList.clear()
        mItemList.addAll(items)
        notifyDataSetChanged()
    }

    override fun resolveViewType(position: Int): Int {
        return R.layout.item_my_studio_in_home
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        val studioItem = mItemList[position]
        // Thumbnail decode size scales 98 by the screen width ratio; a ratio of 1.5 gives an
        // override of 147 px.
        val itemSize = ScreenUtils.getWidthRatio(itemView.context) * 98

        Glide.with(itemView.context)
                .load(studioItem.path)
                .placeholder(R.drawable.ic_load_thumb)
                .apply(RequestOptions().override(itemSize.toInt()))
                .into(itemView.findViewById<AppCompatImageView>(AppResources.ViewIds.imageThumb))

        // Case-insensitive substring test, so ".MP4" matches, and so does ".mp4" anywhere in the
        // path, not only at its end.
        if (studioItem.path.lowercase(Locale.getDefault()).contains(".mp4")) {
            itemView.findViewById<View>(AppResources.ViewIds.grayBg).visibility = View.VISIBLE
            try {
                val durationInMs = VideoUtils.durationMs(studioItem.path)
                // The duration is converted from milliseconds to seconds before it is formatted.
                itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.durationLabel).text = DurationFormatter.format(durationInMs / 1000)
                itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.durationLabel).visibility = View.VISIBLE
            } catch (e: Exception) {
                // Unreadable video: keep the user's file, show no duration and let the media
                // scanner check it again
                itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.durationLabel).visibility = View.GONE
                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(studioItem.path)))
                VideoMakerApplication.appContext().sendBroadcast(scanIntent)
            }
        } else {
            // Rows are recycled, so both views must be hidden here; otherwise a holder last bound
            // to a video would keep showing its overlay and duration.
            itemView.findViewById<View>(AppResources.ViewIds.grayBg).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.durationLabel).visibility = View.GONE
        }

        // The listener captures this bind's item, and a later bind of the same holder replaces it.
        itemView.setOnClickListener {
            onItemClick(studioItem)
        }
    }

}
