/*
 * Keeps a typed item list behind a RecyclerView and leaves view creation and binding to subclasses
 * through createItemViewHolder and bindItemViewHolder. The mutators change the shared items list
 * first and then send a matching RecyclerView notification. Some send a ranged insert or remove,
 * and the rest send a full data-set change. onBindViewHolder attaches the optional click listener
 * before it delegates the bind. A keyword that can be set once and a base URL are kept for
 * subclasses to read.
 */
package com.dordefen.commonui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MixBaseAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Every mutator edits this same list in place, and getItems returns it directly, so a caller
     * that changes it must notify the adapter itself.
     */
    protected List<T> items = new ArrayList<>();
    protected OnItemClickListener itemClickListener;
    private String baseUrl;

    /**
     * Starts as "" so that the first non-empty setKeyword passes the emptiness check below.
     */
    private String keyword = "";

    public MixBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // keyword can only be set once
    public void setKeyword(String keyword) {
        // An empty argument never overwrites the stored keyword.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Once a non-empty keyword is stored, every later call is ignored.
        if (!TextUtils.isEmpty(this.keyword)) {
            return;
        }
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * A null or empty argument is ignored, so this cannot clear the list. Use clearItems for that.
     */
    public void replaceItems(List<T> items) {
        if (DataTypeUtils.isListEmpty(items)) {
            return;
        }
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The front or back insert is reported as a full data-set change rather than a ranged insert.
     */
    public void addItem(T item, boolean isAddToFirst) {
        if (items == null || item == null) {
            return;
        }
        if (isAddToFirst) {
            items.add(0, item);
        } else {
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems, boolean isAddToFirst) {
        if (items == null || newItems == null) {
            return;
        }
        // The start position is taken before the list grows. For example, with 5 items an append
        // of 3 reports an insert at 5 with a count of 3, covering positions 5 to 7.
        int insertedPosition = isAddToFirst ? 0 : items.size();
        if (isAddToFirst) {
            items.addAll(0, newItems); // add items to first
        } else {
            items.addAll(newItems);
        }
        notifyItemRangeInserted(insertedPosition, newItems.size());
    }

    public void appendItem(T item) {
        if (items == null || item == null) {
            return;
        }
        int insertedPosition = items.size();
        items.add(item); // add item to last
        notifyItemRangeInserted(insertedPosition, 1);
    }

    /**
     * itemPosition must lie in 0..size. List.add throws IndexOutOfBoundsException outside that
     * range.
     */
    public void insertItem(T item, int itemPosition) {
        if (items == null || item == null) {
            return;
        }
        items.add(itemPosition, item); // add item to position
        notifyItemRangeInserted(itemPosition, 1);
    }

    /**
     * A null or empty list returns early, so no zero-length insert is reported.
     */
    public void appendItems(List<T> newItems) {
        if (DataTypeUtils.isListEmpty(newItems)) {
            return;
        }
        int insertedPosition = items.size();
        items.addAll(newItems);// add items to last
        notifyItemRangeInserted(insertedPosition, newItems.size());
    }


    /**
     * 清空数据
     */
    public void clearItems() {
        if (items.isEmpty()) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Returns null for an out-of-range position instead of throwing, so callers must expect null.
     */
    public T getItem(int position) {
        if (DataTypeUtils.isListEmpty(items) || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    // position of the first non-null item equal to item, or -1 when absent
    public int indexOf(T item) {
        if (DataTypeUtils.isListEmpty(items)) {
            return -1;
        }
        int index = 0;
        for (T t : items) {
            if (t != null && t.equals(item)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Positions outside 0..size-1 are ignored, so a stale position does nothing.
     */
    public void removeItemAt(int position) {
        if (DataTypeUtils.isListEmpty(items) || position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);

        notifyItemRemoved(position);
    }

    /**
     * List.remove drops only the first equal element, and the full refresh is sent even when
     * nothing was removed.
     */
    public void removeItem(T item) {
        if (DataTypeUtils.isListEmpty(items)) {
            return;
        }
        items.remove(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // With an empty list nothing is bound and no click listener is attached.
        if (holder == null || DataTypeUtils.isListEmpty(items)) {
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows inserts and removes made
                    // after this bind. It can be RecyclerView.NO_POSITION (-1) if the holder has
                    // left the adapter.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reports 0 whenever DataTypeUtils.isListEmpty says items is empty.
        if (DataTypeUtils.isListEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    /**
     * The address the list's relative image paths are read against, as the server sends it with
     * the list (base_url).
     */
    public void setUrl(String url) {
        baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
