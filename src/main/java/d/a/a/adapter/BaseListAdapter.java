package d.a.a.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import i.c3.w.k0;

import java.util.ArrayList;

import m.c.a.d_2;
import m.c.a.e_2;

/**
 * 列表适配器基类，负责 item 数据列表和刷新
 * 更换数据就是 数组清空 添加item数组 发出刷新事件
 * 子类实现 {@link #resolveViewType(int)}，返回值同时作为 item 的布局资源
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * 当前选中的 item
     */
    @e_2
    public T selected;

    /**
     * item 数据列表
     */
    @d_2
    public final ArrayList<T> items = new ArrayList<>();

    /**
     * 添加Item
     * @param item
     */
    public final void addItem(T item) {
        // Every change triggers notifyDataSetChanged, so the whole list rebinds.
        this.items.add(item);
        notifyDataSetChanged();
    }
    /**
     * 清空列表并刷新
     */
    public final void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @e_2
    public final T getSelected() {
        return this.selected;
    }

    @d_2
    public final ArrayList<T> getItems() {
        return this.items;
    }

    @e_2
    public final T getSelectedItem() {
        return this.selected;
    }

    @d_2
    public final ArrayList<T> getItemList() {
        return this.items;
    }

    /**
     * 创建ViewHolder，viewType 即布局资源
     */
    @Override
    @d_2
    public ItemViewHolder onCreateViewHolder(@d_2 ViewGroup parent, int viewType) {
        k0.p(parent, "parent");
        // viewType goes straight to inflate, so resolveViewType must return a layout id.
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        k0.o(view, "view");
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    /**
     * 替换数据列表并刷新
     * @param arrayList
     */
    public void setItems(@d_2 ArrayList<T> arrayList) {
        k0.p(arrayList, "arrayList");
        // Copies the caller's list. Passing items itself would clear it before addAll and leave
        // the adapter empty.
        this.items.clear();
        this.items.addAll(arrayList);
        notifyDataSetChanged();
    }

    public final void setSelected2(@e_2 T selected) {
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.resolveViewType(position);
    }

    /**
     * Also used as the layout inflated for that position.
     */
    public abstract int resolveViewType(int position);
}
