/*
 * Lists downloaded series, each row showing name, counts, a status label and a cover, with an edit
 * mode for choosing rows. Selection is kept in checkedStates by series id rather than by position,
 * so it survives recycling: replaceItems seeds it unchecked, each row's checkbox writes to it, and
 * selectAll and toggleEditMode rewrite it. Tapping the status icon calls OnDownloadClickListener
 * and tapping the row opens DownloadDetailActivity, except in edit mode, where both taps toggle
 * the checkbox.
 */
package com.dordefen.gentlyread.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.DownloadComic;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.DownloadDetailActivity;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;

import java.util.Iterator;
import java.util.List;

public class DownloadManagerAdapter extends MixBaseAdapter<DownloadComic> {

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

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The adapter only puts entries here and never removes them, so ids from earlier lists or
     * removed series remain as keys.
     */
    private LongSparseArray<Boolean> checkedStates = new LongSparseArray<>();
    private boolean editMode = false;

    public DownloadManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void replaceItems(List<DownloadComic> items) {
        // Runs after the base class takes the list, so this.items is already the new one; each id
        // is reset to unchecked, and repeated ids share one entry.
        super.replaceItems(items);
        for (DownloadComic d : this.items) {
            checkedStates.put(d.getSeriesId(), false);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_browsehistory, parent, false));
    }

    public interface OnDownloadClickListener {
        void onItemClick(DownloadComic detail, int position);
    }

    protected OnDownloadClickListener clickListener;
    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        final DownloadComic comic = getItem(position);
        historyHolder.mHistoryItemUpdate.setText(context.getString(R.string.title_history_update,comic.getCurrentTotal()));
        historyHolder.mHistoryItemArticle.setText(comic.getSeriesName());
        // In edit mode the status icon is hidden here, but the switch below runs later and shows
        // it again for statuses 2, 3 and 6.
        if (editMode) {
            historyHolder.HistoryCheckIcon.setVisibility(View.VISIBLE);
            historyHolder.mHistoryItemImg.setVisibility(View.GONE);
        } else {
            historyHolder.HistoryCheckIcon.setVisibility(View.GONE);
        }
        // Every branch starts the read line from download_already_complete with getCount(); status
        // 1 adds a waiting suffix, 2 and 6 add a downloading suffix and the pause icon, 3 adds a
        // paused suffix and the play icon, and other values hide the icon.
        switch (comic.getStatus()) {
            default:
                historyHolder.mHistoryItemImg.setVisibility(View.GONE);
                historyHolder.mHistoryItemRead.setText(context.getString(R.string.download_already_complete,comic.getCount()));
                break;
            case 1:
                historyHolder.mHistoryItemImg.setVisibility(View.GONE);
                historyHolder.mHistoryItemRead.setText(context.getString(R.string.download_already_complete,comic.getCount()) + "(等待)");
                break;
            case 2:
            case 6:
                historyHolder.mHistoryItemImg.setVisibility(View.VISIBLE);
                historyHolder.mHistoryItemImg.setImageResource(R.drawable.icon_download_btn_pause);
                historyHolder.mHistoryItemRead.setText(context.getString(R.string.download_already_complete,comic.getCount()) + "(正在下载)");
                break;
            case 3:
                historyHolder.mHistoryItemImg.setVisibility(View.VISIBLE);
                historyHolder.mHistoryItemImg.setImageResource(R.drawable.icon_download_btn_play);
                historyHolder.mHistoryItemRead.setText(context.getString(R.string.download_already_complete,comic.getCount()) + "(暂停)");
                break;
        }
        // Set before setChecked below, so restoring a recycled holder's check writes to this
        // comic's id rather than to the series it showed before; the restore itself just writes
        // the same value back.
        historyHolder.HistoryCheckIcon.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkedStates.put(comic.getSeriesId(), isChecked);
        });

        historyHolder.mHistoryItemImg.setOnClickListener(view -> {
            if (editMode) {
                historyHolder.HistoryCheckIcon.setChecked(!historyHolder.HistoryCheckIcon.isChecked());
            } else {
                if (clickListener != null) {
                    clickListener.onItemClick(comic, position);
                }
            }
        });
        // In edit mode the tap flips the checkbox and the listener above records it; otherwise
        // only a positive series id opens the detail screen.
        historyHolder.itemView.setOnClickListener(view -> {
            if (editMode) {
                historyHolder.HistoryCheckIcon.setChecked(!historyHolder.HistoryCheckIcon.isChecked());
            } else {
                if (comic.getSeriesId() > 0) {
                    DownloadDetailActivity.start(context,comic.getSeriesId(),comic.getSeriesName(),comic.getSeriesPic());
                }
            }
        });
        boolean checked = checkedStates.get(comic.getSeriesId());
        historyHolder.HistoryCheckIcon.setChecked(checked);
        GlideUtil.getInstance().loadImage(context, historyHolder.mHistoryItemCover, comic.getSeriesPic(),R.drawable.bg_image_416x270);
    }

    public LongSparseArray<Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * put on an existing key leaves size unchanged, so reading it once is enough: three stored ids
     * give indices 0 to 2. Ids not yet in the map stay absent.
     */
    public void selectAll(boolean selected) {
        int size;
        if (selected) {
            size = checkedStates.size();
            for (int i = 0; i < size; i++) {
                checkedStates.put(checkedStates.keyAt(i), true);
            }
        } else {
            size = checkedStates.size();
            for (int i = 0; i < size; i++) {
                checkedStates.put(checkedStates.keyAt(i), false);
            }
        }
        notifyDataSetChanged();
    }

    public void toggleEditMode() {
        this.editMode = !this.editMode;
        // Leaving edit mode clears all selections, so re-entering it starts with none checked.
        if (!editMode) {
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 从列表中移除已选中的系列
     * @param selectIds 要移除的系列 id
     */
    public void removeSeries(List<Long> selectIds) {
        if (DataTypeUtils.isListEmpty(items)) {
            return;
        }
        if (DataTypeUtils.isListEmpty(selectIds)) {
            return;
        }
        // Matching uses List.contains on the boxed id: ids 5, 7 and 9 with selectIds [7] leave 5
        // and 9, and the entry for 7 stays in checkedStates.
        Iterator<DownloadComic> iterator = items.iterator();
        while (iterator.hasNext()) {
            DownloadComic d = iterator.next();
            if (selectIds.contains(d.getSeriesId())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void updateComic(int position, DownloadComic comic) {
        // position must be a valid index or List.set throws; only that row is rebound.
        items.set(position, comic);
        notifyItemChanged(position);
    }

    public void setClickListener(OnDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
