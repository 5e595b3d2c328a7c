/*
 * Shows Comic entries as rows with a cover, a title and read/update lines, and offers an edit mode
 * in which rows carry checkboxes. A checked map keyed by series id is shared by three users: each
 * row's checkbox listener, selectAll, and callers reading getCheckedStates. removeSeries then
 * drops the series ids the caller passes in. Outside edit mode, tapping the picture opens the
 * reader at the entry's chapter, and tapping the row opens the series detail for series entries.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.module.greendao.Comic;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;

import java.util.Iterator;
import java.util.List;

public class BrowseHistoryAdapter extends MixBaseAdapter<Comic> {
    /**
     * Holds one checked flag per series id, not per row, so two comics with the same series id
     * share a single flag.
     */
    private LongSparseArray<Boolean> checkedStates = new LongSparseArray<>();
    /**
     * When true, rows show the checkbox instead of the picture, and clicks toggle the checkbox.
     */
    private boolean editMode = false;

    public BrowseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void replaceItems(List<Comic> items) {
        super.replaceItems(items);
        for (Comic comic : this.items) {
            checkedStates.put(comic.getSeriesId(), false);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(
                R.layout.item_browsehistory, parent, false));
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

        final Comic comic = getItem(position);

        // Series entries show the series count, the series name and the read chapter number. Other
        // entries show a fixed text and the chapter name, and hide the read line with INVISIBLE so
        // its space in the layout stays reserved.
        if (comic.getIsSeries()) {
            viewHolder.mHistoryItemUpdate.setText(context.getString(R.string.title_history_update,
                    comic.getSeriesCount()));
            viewHolder.mHistoryItemArticle.setText(comic.getSeriesName());
            viewHolder.mHistoryItemRead.setText(context.getString(R.string.title_history_read,
                    comic.getChapterNumber()));
            viewHolder.mHistoryItemRead.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mHistoryItemUpdate.setText("\u5b8c\u7ed3");
            viewHolder.mHistoryItemArticle.setText(comic.getChapterName());
            viewHolder.mHistoryItemRead.setVisibility(View.INVISIBLE);
        }

        if (editMode) {
            viewHolder.HistoryCheckIcon.setVisibility(View.VISIBLE);
            viewHolder.mHistoryItemImg.setVisibility(View.GONE);
        } else {
            viewHolder.HistoryCheckIcon.setVisibility(View.GONE);
            viewHolder.mHistoryItemImg.setVisibility(View.VISIBLE);
        }

        // The listener is replaced before the setChecked call below. Otherwise a recycled holder's
        // old listener would write this row's state into the previous comic's series entry.
        viewHolder.HistoryCheckIcon.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checkedStates.put(comic.getSeriesId(), isChecked);
                    }
                }
        );

        // In edit mode the click only toggles the checkbox, and the checkbox listener then records
        // the new state in checkedStates.
        viewHolder.mHistoryItemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    viewHolder.HistoryCheckIcon.setChecked(!viewHolder.HistoryCheckIcon.isChecked());
                } else {
                    ReaderActivity.start(context, comic.getChapterId());
                }
            }
        });


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    viewHolder.HistoryCheckIcon.setChecked(!viewHolder.HistoryCheckIcon.isChecked());
                } else if (comic.getSeriesId() != null && comic.getIsSeries()) {
                    ArticleDetailActivity.start(context, comic.getSeriesId());
                }
            }
        });


        // Restores the stored flag. Because the listener above is already bound to this comic, any
        // change it triggers writes back the same value.
        viewHolder.HistoryCheckIcon.setChecked(checkedStates.get(comic.getSeriesId()));


        // Falls back to the chapter picture when the series picture is empty.
        GlideUtil.getInstance().loadImage( context, viewHolder.mHistoryItemCover,
                (TextUtils.isEmpty(comic.getSeriesPic()) ? comic.getChapterPic() :
                        comic.getSeriesPic()),
                R.drawable.bg_image_416x270 );
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the same state the rows use.
     */
    public LongSparseArray<Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Only ids already in the map are changed. Putting an existing key keeps size() fixed, so each
     * loop visits every entry exactly once.
     */
    public void selectAll(boolean selected) {
        if (selected) {
            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.put(checkedStates.keyAt(i), true);
            }
        } else {
            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.put(checkedStates.keyAt(i), false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode clears every tick, so the next edit session starts with nothing selected.
     */
    public void toggleEditMode() {
        editMode = !editMode;

        if (!editMode) {
            selectAll(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Removes every item whose series id appears in series. It removes through the iterator so the
     * list can shrink during the walk, and does nothing when either list is empty.
     */
    public void removeSeries(List<Long> series) {
        if (DataTypeUtils.isEmpty(items) || DataTypeUtils.isEmpty(series)) return;

        Iterator<Comic> iterator = items.iterator();
        while (iterator.hasNext()) {
            Comic comic = iterator.next();
            if (series.contains(comic.getSeriesId())) {
                iterator.remove();
            }
        }

        notifyDataSetChanged();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.History_check_icon)
        CheckBox HistoryCheckIcon;
        @BindView(R.id.mHistory_item_cover)
        ImageView mHistoryItemCover;
        @BindView(R.id.mHistory_item_article)
        TextView mHistoryItemArticle;
        @BindView(R.id.mHistory_item_read)
        TextView mHistoryItemRead;
        @BindView(R.id.mHistory_item_update)
        TextView mHistoryItemUpdate;

        @BindView(R.id.mHistory_item_img)
        ImageView mHistoryItemImg;

        HistoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
