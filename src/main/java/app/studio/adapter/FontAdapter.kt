/*
 * Shows eight fixed sizes in sp, 12 to 48, as rows labelled like "16 sp"; a tap passes the row's
 * size to onSizeSelected.
 */
package app.studio.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.bts.video.slideshow.R
import d.a.a.adapter.BaseListAdapter
import d.a.a.adapter.ItemViewHolder

/**
 * The text sizes (sp) of the fonts tool; a tap hands the size to the callback.
 */
class FontAdapter(private val onSizeSelected: (Int) -> Unit) : BaseListAdapter<Int>() {

    init {
        mItemList.addAll(listOf(12, 16, 20, 24, 28, 32, 40, 48))
    }

    override fun resolveViewType(position: Int): Int = R.layout.item_font_size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val size = mItemList[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.fontSizeLabel).text = "$size sp"
        // Captures this bind's size, so a recycled row reports its current one.
        holder.itemView.setOnClickListener { onSizeSelected(size) }
    }
}
