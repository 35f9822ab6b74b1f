/*
 * Shows one row per color string, painting the row's preview with the parsed color. Tapping a row
 * stores its string as the selected color, passes the parsed int to the callback and rebinds every
 * row. Only the row whose string equals the stored one is raised and shows its stroke.
 */
package app.studio.adapter;

import android.graphics.Color;
import android.view.View;

import com.bts.video.slideshow.R;

import d.a.a.adapter.BaseListAdapter;
import d.a.a.adapter.ItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public final class ColorPickerAdapter extends BaseListAdapter<String> {
    @NonNull
    public final Function1<Integer, Unit> onColorSelected;
    @NonNull
    public String selectedColor;

    @NonNull
    public final Function1<Integer, Unit> getOnColorSelected() {
        return onColorSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        View view = holder.itemView;
        String item = mItemList.get(position);
        // If Color.parseColor throws on an item, the catch ends the bind for that row, so no click
        // listener or highlight state is set on it.
        try {
            view.findViewById(R.id.colorPreview).setBackgroundColor(Color.parseColor(item));

            view.setOnClickListener((v) -> {
                selectedColor = item;
                onColorSelected.invoke(Color.parseColor(selectedColor));
                // A full rebind is needed because the previously raised row must drop back, and
                // only this row knows it was tapped.
                notifyDataSetChanged();
            });

            if (Intrinsics.areEqual(selectedColor, item)) {
                // setTranslationY takes pixels, so the lift is 20 px at any screen density.
                view.setTranslationY(-20);
                view.findViewById(R.id.strokeInColor).setVisibility(View.VISIBLE);
            } else {
                view.setTranslationY(0);
                view.findViewById(R.id.strokeInColor).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int resolveViewType(int index) {
        return R.layout.item_color_list;
    }

    public ColorPickerAdapter(@NotNull  Function1<? super Integer, Unit> onColorSelectedListener) {
        super();
        // The cast narrows the wildcard type so invoke can be called with an Integer.
        onColorSelected = (Function1<Integer, Unit>) onColorSelectedListener;
        selectedColor = "";
    }
}
