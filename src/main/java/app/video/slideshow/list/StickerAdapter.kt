/*
 * Converts each held string back to an Int when its row is bound and sets that resource on the
 * row's image, keeping the string itself for the click callback.
 */
package app.video.slideshow.list

import androidx.appcompat.widget.AppCompatImageView
import com.bts.video.slideshow.R
import d.a.a.adapter.BaseListAdapter
import d.a.a.adapter.ItemViewHolder

/**
 * Stickers as their drawable resource ids written in decimal; a tap hands the string on.
 */
class StickerAdapter(private val onStickerSelected: (String) -> Unit) : BaseListAdapter<String>() {

    override fun resolveViewType(position: Int): Int = R.layout.item_sticker

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val sticker = mItemList[position]
        // A non-decimal string makes toInt throw here.
        holder.itemView.findViewById<AppCompatImageView>(R.id.stickerImage).setImageResource(sticker.toInt())
        holder.itemView.setOnClickListener { onStickerSelected(sticker) }
    }
}
