/*
 * Shows the user's collected articles and supports a multi-select edit mode. A LongSparseArray
 * keyed by article id holds each row's checked state: replaceItems seeds it with false, row
 * checkboxes write to it, and setAllChecked and toggleEditMode rewrite it and redraw. Outside edit
 * mode a row tap opens the reader for that article. Callers read getCheckedMap to learn the
 * selection and then call removeByIds to drop those rows.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.Article;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends MixBaseAdapter<Article> {

    /**
     * Keyed by article id rather than by row, so a recycled holder takes its state from here and
     * not from the article it showed before.
     */
    private LongSparseArray<Boolean> checkedMap = new LongSparseArray<>();
    private boolean editMode = false;

    public MyCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public void replaceItems(List items) {
        super.replaceItems(items);
        // Reads this.items after super.replaceItems has stored the new list; every article starts
        // unchecked, and ids left from an earlier list keep their entries.
        for (Article article : this.items) {
            checkedMap.put(article.getId(), false);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_collect, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        final Article article = items.get(position);
        historyHolder.mTxt.setText(article.getName());
        historyHolder.goods_num.setText(String.valueOf(article.getGoodsnum()));
        historyHolder.comments.setText(String.valueOf(article.getComments()));
        if (editMode) {
            historyHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            historyHolder.checkIcon.setVisibility(View.GONE);
        }
        // Attached before setChecked below, so any change that setChecked fires reaches this
        // article's listener and not the one left by the holder's previous article.
        historyHolder.checkIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedMap.put(article.getId(), isChecked);
            }
        });
        historyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    historyHolder.checkIcon.setChecked(!historyHolder.checkIcon.isChecked());
                } else {
                    ReaderActivity.start(context, article.getId());
                }
            }
        });
        // Unboxes the Boolean stored for this id; replaceItems puts that entry for each article in
        // the list.
        historyHolder.checkIcon.setChecked(checkedMap.get(article.getId()));
    }

    public LongSparseArray<Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Rewrites every key already in the map, including ids no longer shown, then redraws so
     * visible checkboxes follow.
     */
    public void setAllChecked(boolean allChecked) {
        if (allChecked) {
            for (int i = 0; i < checkedMap.size(); i++) {
                long key = checkedMap.keyAt(i);
                checkedMap.put(key, true);
            }
        } else {
            for (int i = 0; i < checkedMap.size(); i++) {
                long key = checkedMap.keyAt(i);
                checkedMap.put(key, false);
            }
        }
        notifyDataSetChanged();
    }

    public void toggleEditMode() {
        editMode = !editMode;
        // Leaving edit mode clears every selection, so the next edit session starts with nothing
        // checked.
        if (!editMode) {
            setAllChecked(false);
        }
        notifyDataSetChanged();
    }

    public void removeByIds(String[] ids) {
        if (DataTypeUtils.isListEmpty(items)) {
            return;
        }
        List<Article> temp = new ArrayList<>();
        // Each id string is parsed with Long.valueOf, which throws NumberFormatException if it is
        // not a number, and compared with every article. Matches are gathered first and removed in
        // one removeAll so the list is not changed while it is being indexed. Ids with no match
        // are ignored.
        for (String id : ids) {
            for (int i = 0; i < items.size(); i++) {
                Article article = items.get(i);
                if (article.getId() == Long.valueOf(id).longValue()) {
                    temp.add(article);
                }
            }
        }
        if (!DataTypeUtils.isListEmpty(temp)) {
            items.removeAll(temp);
        }
        notifyDataSetChanged();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mImg)
        ImageView mImg;
        @BindView(R.id.mTxt)
        TextView mTxt;
        @BindView(R.id.goods_num)
        TextView goods_num;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.check_icon)
        CheckBox checkIcon;

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
