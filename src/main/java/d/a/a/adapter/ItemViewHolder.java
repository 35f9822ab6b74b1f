package d.a.a.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import i.c3.w.k0;

import m.c.a.d_2;

/**
 * Base ViewHolder
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adds no fields. The adapter creates one for each inflated item view.
     */
    public ItemViewHolder(@d_2 View itemView) {
        super(itemView);
        k0.p(itemView, "itemView");
    }
}
