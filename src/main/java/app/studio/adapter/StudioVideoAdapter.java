/*
 * Turns a flat list of saved videos into rows of three kinds, chosen by path: an empty path is a
 * date header, "ads" is a native ad slot, and any other path is a video row. setItems builds this
 * layout by inserting a header wherever the calendar day changes between neighbouring items.
 * onBindViewHolder fills each kind and attaches the click, long-click, menu and checkbox callbacks
 * stored through the setters. The selection mode flag and each item's selected flag are read at
 * bind time, so they only show after a rebind. removeItem and removeMissingFiles drop video rows,
 * and removeEmptyHeaders then drops a header left with nothing under it.
 */
package app.studio.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.acatapps.videomaker.application.VideoMakerApplication;
import com.acatapps.videomaker.custom_view.CornerImageView;
import com.bts.video.slideshow.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import d.a.a.adapter.BaseListAdapter;
import d.a.a.adapter.ItemViewHolder;
import app.video.core.model.StudioItem;
import app.video.core.utils.DurationFormatter;
import app.video.core.utils.ScreenUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public final class StudioVideoAdapter extends BaseListAdapter<StudioItem> {

    @Nullable
    public Function1<? super StudioItem, Unit> onItemClickListener;
    @Nullable
    public Function2<? super View, ? super StudioItem, Unit> onMenuClickListener;
    @Nullable
    public Function0<Unit> onLongClickListener;
    @Nullable
    public Function1<? super Boolean, Unit> onSelectionChanged;
    /**
     * Controls checkbox visibility and menu dimming in onBindViewHolder; changing it does not
     * refresh rows by itself.
     */
    public boolean selectionMode;

    @Override
    public int resolveViewType(int index) {
        // An empty path is checked first, so a header is never mistaken for an ad; for example
        // "ads" gives the ad layout and "/x.mp4" gives a video row.
        return mItemList.get(index).getPath().length() == 0 ? R.layout.item_header_view_date : mItemList.get(index).getPath().equals("ads") ? R.layout.item_native_ads_in_my_studio : R.layout.item_all_my_studio;
    }

    @Override
    public void setItems(@NotNull ArrayList<StudioItem> arrayList) {
        // Clearing first means an empty argument leaves the adapter with no rows at all, not even
        // a header.
        mItemList.clear();
        if (arrayList.size() < 1) {
            return;
        }

        ArrayList<StudioItem> newItems = new ArrayList<>();
        // The first group always gets a header, built from the first item's date so the label
        // matches it.
        newItems.add(new StudioItem("", arrayList.get(0).getDateAdded(), arrayList.get(0).getDuration() ));
        newItems.add(arrayList.get(0));
        // Two calendars are reused for every neighbouring pair rather than allocated per item.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        boolean shouldShowAds = false;

        // Whether an ad row is reserved is decided once here; a native ad that loads later does
        // not add a slot until setItems runs again.
        if (VideoMakerApplication.Companion.getInstance().getNativeAd() != null) {
            shouldShowAds = true;
        }

        // A date header is inserted whenever the day changes; an ad slot is added once the list holds four entries
        int arrayListSize = arrayList.size();
        for (int i = 1; i < arrayListSize; i++) {
            StudioItem previousItem = arrayList.get(i - 1);
            StudioItem currentItem = arrayList.get(i);
            cal1.setTimeInMillis(previousItem.getDateAdded());
            cal2.setTimeInMillis(currentItem.getDateAdded());
            // Year, month and day are compared separately, so the 5th of one month against the 5th
            // of the next still differs at the month check and gets a header.
            if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
                // Headers made on a year change carry -1 as duration, unlike the other branches;
                // the header layout never shows duration.
                newItems.add(new StudioItem("", currentItem.getDateAdded(), -1));
                newItems.add(currentItem);
                // Every branch checks for exactly 4 rows after adding. Header, video, video, video
                // reaches 4 and gets the ad at index 4. If one step adds a header and a video and
                // jumps from 3 to 5, no ad is inserted. After an ad the size passes 4, so at most
                // one ad row exists.
                if (newItems.size() == 4 && shouldShowAds) {
                    newItems.add(new StudioItem("ads", 0, -1));
                }
            } else if (cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) {
                newItems.add(new StudioItem("", currentItem.getDateAdded(), currentItem.getDuration()));
                newItems.add(currentItem);
                if (newItems.size() == 4 && shouldShowAds) {
                    newItems.add(new StudioItem("ads", 0, -1));
                }
            } else if (cal1.get(Calendar.DAY_OF_MONTH) != cal2.get(Calendar.DAY_OF_MONTH)) {
                newItems.add(new StudioItem("", currentItem.getDateAdded(), currentItem.getDuration()));
                newItems.add(currentItem);
                if (newItems.size() == 4 && shouldShowAds) {
                    newItems.add(new StudioItem("ads", 0, -1));
                }
            } else {
                newItems.add(currentItem);
                if (newItems.size() == 4 && shouldShowAds) {
                    newItems.add(new StudioItem("ads", 0, -1));
                }
            }
        }
        if (newItems.size() == 4 && shouldShowAds) {
            newItems.add(new StudioItem("ads", 0, -1));
        }
        mItemList.clear();
        // Only the list contents change here; this method makes no notify call.
        mItemList.addAll(newItems);
    }

    /**
     * Makes no notify call itself, and a header whose videos are all removed stays until
     * removeEmptyHeaders runs.
     */
    public final void removeMissingFiles() {
        int itemSize = mItemList.size();
        // Walk backwards so a removal does not shift the items still to be checked
        for (int i = itemSize - 1; i >= 0; i--) {
            StudioItem item = mItemList.get(i);
            File f = new File(item.getPath());
            // Only video rows have a file; headers and the ad slot stay
            if (getItemViewType(i) == R.layout.item_all_my_studio && !f.exists()) {
                mItemList.remove(i);
            }
        }
    }

    /**
     * A header counts as empty when it is the last row or is directly followed by another header.
     * For example, in header, video, header, header, video, index 2 is removed. A header followed
     * by the ad row is kept, since "ads" is not an empty path.
     */
    public final void removeEmptyHeaders() {
        int itemsSize = mItemList.size();
        for (int i = 0; i < itemsSize; i++) {
            StudioItem item = mItemList.get(i);

            if (item.getPath().length() == 0) {
                if (i == mItemList.size() - 1) {
                    mItemList.remove(i);
                    notifyItemRemoved(i);
                    // The break means at most one header goes per call. It also keeps the loop
                    // from reading past the shortened list, since itemsSize is not updated.
                    break;
                } else {
                    StudioItem nextItem = mItemList.get(i + 1);
                    if (nextItem.getPath().length() == 0) {
                        mItemList.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
        }
    }

    public int countSelected() {
        int count = 0;
        for (StudioItem item : mItemList) {
            // The path check leaves headers out even if their selected flag is set.
            if (item.isSelected() && item.getPath().length() > 0) {
                count++;
            }
        }
        return count;
    }

    @Nullable
    public final Function1<StudioItem, Unit> getItemClickListener() {
        // The cast narrows the stored wildcard type for callers.
        return (Function1<StudioItem, Unit>) onItemClickListener;
    }

    @Nullable
    public final Function2<View, StudioItem, Unit> getMenuClickListener() {
        return (Function2<View, StudioItem, Unit>) onMenuClickListener;
    }

    @Nullable
    public final Function0<Unit> getLongClickListener() {
        return onLongClickListener;
    }

    @Nullable
    public final Function1<Boolean, Unit> getSelectionListener() {
        return (Function1<Boolean, Unit>) onSelectionChanged;
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    public int countVideos() {
        int count = 0;
        for (StudioItem item : mItemList) {
            // Longer than 5 characters excludes both "" headers and the 3-character "ads" row; a
            // video path of 5 characters or fewer would not be counted either.
            if (item.getPath().length() > 5) {
                count++;
            }
        }
        return count;
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        View view = holder.itemView;
        StudioItem item = mItemList.get(position);

        // The width ratio scaled by 98 gives the thumbnail size in pixels, which Glide's override
        // uses as both width and height.
        float thumbSize = ScreenUtils.INSTANCE.getWidthRatio(view.getContext()) * 98;

        // Only video rows have a file path to load; header and ad layouts are skipped here.
        if (item.getPath().length() > 0 &&  !item.getPath().equals("ads")) {
            Glide.with(view.getContext())
                    .load(item.getPath())
                    .placeholder(R.drawable.ic_load_thumb)
                    .apply(new RequestOptions().override((int) thumbSize))
                    .into((CornerImageView) view.findViewById(R.id.imageThumb));
        }

        if (getItemViewType(position) == R.layout.item_header_view_date) {
            Calendar myDate = Calendar.getInstance();
            myDate.setTimeInMillis(item.getDateAdded());

            Calendar today = Calendar.getInstance();
            // Dates later than now, or in another year or month, print as day/month/year. One is
            // added to the month because Calendar months start at 0.
            if (myDate.getTimeInMillis() > today.getTimeInMillis()) {
                ((AppCompatTextView) view.findViewById(R.id.dateAddedLabel)).setText(myDate.get(Calendar.DAY_OF_MONTH) + "/" + (myDate.get(Calendar.MONTH) + 1) + "/" + myDate.get(Calendar.YEAR));
            } else {
                if (myDate.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
                    ((AppCompatTextView) view.findViewById(R.id.dateAddedLabel)).setText(myDate.get(Calendar.DAY_OF_MONTH) + "/" + (myDate.get(Calendar.MONTH) + 1) + "/" + myDate.get(Calendar.YEAR));
                } else if (myDate.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
                    ((AppCompatTextView) view.findViewById(R.id.dateAddedLabel)).setText(myDate.get(Calendar.DAY_OF_MONTH) + "/" + (myDate.get(Calendar.MONTH) + 1) + "/" + myDate.get(Calendar.YEAR));
                } else {
                    if (myDate.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)) {
                        // Within the same month on a different day, under 24 hours ago means
                        // yesterday. For example, 13 hours back across midnight shows "yesterday",
                        // while 25 hours back shows the numeric date.
                        if (today.getTimeInMillis() - myDate.getTimeInMillis() < 1000 * 60 * 60 * 24) {
                            ((AppCompatTextView) view.findViewById(R.id.dateAddedLabel)).setText(view.getContext().getString(R.string.yesterday));
                        } else {
                            ((AppCompatTextView) view.findViewById(R.id.dateAddedLabel)).setText(myDate.get(Calendar.DAY_OF_MONTH) + "/" + (myDate.get(Calendar.MONTH) + 1) + "/" + myDate.get(Calendar.YEAR));
                        }
                    } else {
                        ((AppCompatTextView) view.findViewById(R.id.dateAddedLabel)).setText(view.getContext().getString(R.string.today));
                    }
                }
            }
        } else if (getItemViewType(position) == R.layout.item_all_my_studio) {
            ((AppCompatTextView) view.findViewById(R.id.durationLabel)).setText(DurationFormatter.INSTANCE.format(MathKt.roundToInt(((float) item.getDuration()) / 1000)));

            // Rows are recycled, so the checkbox state and all listeners below are set again on
            // every bind to match this item.
            view.findViewById(R.id.checkbox).setSelected(item.isSelected());
            if (selectionMode) {
                view.findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.checkbox).setVisibility(View.GONE);
            }

            view.findViewById(R.id.checkbox).setOnClickListener((v) -> {
                // The item's own flag is toggled and the new value is reported. The view is
                // updated directly instead of rebinding the row.
                item.setSelected(!item.isSelected());
                view.findViewById(R.id.checkbox).setSelected(item.isSelected());

                if (onSelectionChanged != null) {
                    onSelectionChanged.invoke(item.isSelected());
                }
            });

            view.findViewById(R.id.icOpenMenu).setOnClickListener((v) -> {
                // Menu taps do nothing while selection mode is on, which matches the dimmed icon
                // set below.
                if (!selectionMode && onMenuClickListener != null) {
                    AppCompatImageView iconView = view.findViewById(R.id.icOpenMenu);
                    onMenuClickListener.invoke(iconView, item);
                }
            });

            view.setOnLongClickListener((v) -> {
                if (onLongClickListener != null) {
                    onLongClickListener.invoke();
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            });

            view.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.invoke(item);
                }
            });
            if (selectionMode) {
                view.findViewById(R.id.icOpenMenu).setAlpha(0.2f);
            } else {
                view.findViewById(R.id.icOpenMenu).setAlpha(1f);
            }

        } else if (getItemViewType(position) == R.layout.item_native_ads_in_my_studio) {
            // The ad is read again at bind time. If it is gone, the reserved row is hidden instead
            // of shown empty, and shown again once an ad is back.
            UnifiedNativeAd nativeAd = VideoMakerApplication.Companion.getInstance().getNativeAd();
            if (nativeAd != null) {
                DurationFormatter.INSTANCE.populateNativeAd(nativeAd, (UnifiedNativeAdView) view);
                view.setVisibility(View.VISIBLE);
                view.findViewById(R.id.unified_native).setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
                view.findViewById(R.id.unified_native).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the first row with an equal path is removed. The header check then runs even when
     * nothing matched.
     */
    public final void removeItem(@NotNull String path) {
        int itemsSize = mItemList.size();
        for (int i = 0; i < itemsSize; i++) {
            StudioItem item = mItemList.get(i);

            if (item.getPath().equals(path)) {
                mItemList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        // Drops the header if the removed video was the last one under it.
        removeEmptyHeaders();
    }

    public final void selectAll() {
        for (StudioItem item : mItemList) {
            // Uses the same over-5-characters rule as countVideos, so headers and the ad row are
            // never marked selected.
            if (item.getPath().length() > 5) {
                item.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    public final void deselectAll() {
        for (StudioItem item : mItemList) {
            // Clears every row, headers included, then rebinds so all checkboxes show unchecked.
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public final void setItemClickListener(@Nullable Function1<? super StudioItem, Unit> itemClick) {
        onItemClickListener = itemClick;
    }

    public final void setMenuClickListener(@Nullable Function2<? super View, ? super StudioItem, Unit> menuClick) {
        onMenuClickListener = menuClick;
    }

    public final void setLongClickListener(@Nullable Function0<Unit> longClickListener) {
        onLongClickListener = longClickListener;
    }

    public final void setSelectionListener(@Nullable Function1<? super Boolean, Unit> selectionListener) {
        onSelectionChanged = selectionListener;
    }

    /**
     * Rows show or hide their checkboxes only after the caller triggers a rebind.
     */
    public final void setSelectionMode(boolean isSelectionMode) {
        selectionMode = isSelectionMode;
    }
}
