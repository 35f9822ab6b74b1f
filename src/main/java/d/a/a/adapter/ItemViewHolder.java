/*
 * Minimal RecyclerView holder wrapping one inflated row view; BaseListAdapter creates one per
 * onCreateViewHolder call.
 */
package d.a.a.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Base ViewHolder
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
