/*
 * Generic RecyclerView adapter base that keeps items in one owned list, replaces or extends it and
 * then calls notifyDataSetChanged so the whole list is redrawn. Subclasses supply resolveViewType,
 * and onCreateViewHolder inflates that same int as a layout, so each view type must be a valid
 * layout resource.
 */
package d.a.a.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 列表适配器基类，负责 item 数据列表和刷新
 * 更换数据就是 数组清空 添加item数组 发出刷新事件
 * 子类实现 {@link #resolveViewType(int)}，返回值同时作为 item 的布局资源
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * 当前选中的 item
     */
    @Nullable
    public T selected;

    /**
     * item 数据列表
     */
    @NotNull
    public final ArrayList<T> mItemList = new ArrayList<>();

    /**
     * 添加Item
     * @param item
     */
    public final void addItem(T item) {
        this.mItemList.add(item);
        notifyDataSetChanged();
    }
    /**
     * 清空列表并刷新
     */
    public final void clearItems() {
        this.mItemList.clear();
        notifyDataSetChanged();
    }

    @Nullable
    public final T getSelected() {
        return this.selected;
    }

    /**
     * Returns the live list, not a copy: changes made through it skip notifyDataSetChanged, so the
     * view won't refresh until another update.
     */
    @NotNull
    public final ArrayList<T> getItems() {
        return this.mItemList;
    }

    @Nullable
    public final T getSelectedItem() {
        return this.selected;
    }

    @NotNull
    public final ArrayList<T> getItemList() {
        return this.mItemList;
    }

    /**
     * 创建ViewHolder，viewType 即布局资源
     */
    @Override
    @NotNull
    public ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the holder's view itself; the parent
        // is passed so the layout's params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ItemViewHolder(view);
    }

    /**
     * 替换数据列表并刷新
     * @param arrayList
     */
    public void setItems(@NotNull ArrayList<T> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        // The elements are copied in, so later changes to the caller's list don't reach the
        // adapter; selected is left unchanged.
        this.mItemList.clear();
        this.mItemList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public final void setSelected(@Nullable T selected) {
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        return this.mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.resolveViewType(position);
    }

    public abstract int resolveViewType(int position);
}
