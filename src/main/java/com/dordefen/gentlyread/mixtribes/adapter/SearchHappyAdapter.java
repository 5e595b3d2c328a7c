/*
 * Shows saved search entries in a list, one inflated row per DBSearchHappy with its search name
 * and a close icon. replaceItems, prependItem and clearItems change the adapter's own list and
 * then redraw it. Tapping a row's close icon first tells the listener set through
 * setDeleteListener, then removes that row.
 */
package com.dordefen.gentlyread.mixtribes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.gentlyread.R;
import com.dordefen.module.greendao.DBSearchHappy;

import java.util.ArrayList;
import java.util.List;

public class SearchHappyAdapter extends BaseAdapter {
    private Context context;

    private List<DBSearchHappy> items;

    public SearchHappyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();

    }

    /**
     * A null argument just empties the list. The elements are copied into the adapter's own list,
     * so later adds or removes on the caller's list do not show here.
     */
    public void replaceItems(List<DBSearchHappy> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * New entries go to index 0, so the newest search appears on top; a null item is ignored.
     */
    public void prependItem(DBSearchHappy item) {
        if (items != null && item != null) {
            items.add(0, item);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.size() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Rows are recycled: a new row gets a new ViewHolder stored as its tag, and a reused row
        // hands that holder back, so each row's views are looked up only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_search_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String searchName = items.get(position).getSearchName();
        holder.mItemSearchTv.setText(searchName);
        // A new listener replaces the old one on each bind, so a recycled row deletes the position
        // it now shows. deleteListener must be set before any tap, since it is called without a
        // null check; it sees the position while the item is still in the list.
        holder.mItemSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteListener.onItemDelete(position);

                items.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.item_search_tv)
        TextView mItemSearchTv;
        @BindView(R.id.item_search_close)
        ImageView mItemSearchClose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClickListener {
        public void onItemDelete(int pos);
    }

    protected OnClickListener deleteListener;

    public void setDeleteListener(OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
