/*
 * Lists downloaded chapters with a progress bar and a status per row, and supports an edit mode in
 * which rows show checkboxes for multi-selection. checkedStates maps a chapter id to its checked
 * flag. replaceItems seeds each new chapter as unchecked, selectAll and toggleEditMode rewrite the
 * flags, and each row's checkbox listener writes back into the map. Outside edit mode, a row tap
 * goes to the OnItemClickListener; inside it, the tap flips the row's checkbox. updateChapter and
 * removeChapters change the item list in place and refresh the view.
 */
package com.dordefen.gentlyread.adapters;

import android.annotation.SuppressLint;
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
import com.dordefen.gentlyread.R;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.utils.DataTypeUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.Iterator;
import java.util.List;

public class DownloadDetailAdapter extends MixBaseAdapter<DBChapters> {

    protected OnItemClickListener itemClickListener2;
    /**
     * -1 means no chapter has been read yet; the completed-state check in bind only matches ids
     * greater than 0.
     */
    private long lastReadChapterId = -1;

    private boolean editMode = false;

    /**
     * Keyed by chapter id rather than position, so a selection follows its chapter when rows move
     * or are removed.
     */
    private LongSparseArray<Boolean> checkedStates = new LongSparseArray<>();

    public DownloadDetailAdapter(Context context) {
        super(context);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setLastReadChapterId(long lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
        notifyDataSetChanged();
    }

    @Override
    public void replaceItems(List<DBChapters> newItems) {

        // Every chapter in the new list starts unchecked; entries for ids from earlier lists stay
        // in the map.
        for (DBChapters chapters : newItems) {
            checkedStates.put(chapters.getChapterId(), false);
        }
        super.replaceItems(newItems);
    }

    public LongSparseArray<Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Sets every stored key to the given flag, then rebinds all rows so each checkbox reads the
     * new value at the end of bind.
     */
    public void selectAll(boolean select) {
        if (select) {
            // select all chap
            for (int i = 0; i < checkedStates.size(); ++i) {
                checkedStates.put(checkedStates.keyAt(i), true);
            }
        } else {
            // de select all chap
            for (int i = 0; i < checkedStates.size(); ++i) {
                checkedStates.put(checkedStates.keyAt(i), false);
            }
        }

        notifyDataSetChanged();
    }

    public void toggleEditMode() {
        this.editMode = !editMode;
        // Leaving edit mode clears all selections so the next edit session starts with nothing
        // checked.
        if (!editMode) {
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    public void updateChapter(int position, DBChapters chapter) {
        // The position must lie within items; otherwise List.set throws IndexOutOfBoundsException.
        items.set(position, chapter);
        notifyItemChanged(position);
    }

    public void removeChapters(List<Long> chapterIds) {
        // When either list is empty, nothing is removed and no refresh is sent.
        if (DataTypeUtils.isEmpty(items) || DataTypeUtils.isEmpty(chapterIds)) {
            return;
        }

        for (Iterator<DBChapters> iterator = items.iterator();
             iterator.hasNext();) {
            DBChapters item = iterator.next();
            if (chapterIds.contains(item.getChapterId())) {

                // Removing through the iterator avoids ConcurrentModificationException while the
                // list is being walked.
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new DownloadDetailViewHolder(inflater.inflate(R.layout.item_download_detail, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DownloadDetailViewHolder viewHolder = (DownloadDetailViewHolder) holder;
        final DBChapters chapter = getItem(position);

        // A null total or count is shown as 0. For example, count 3 of total 10 fills three tenths
        // of the bar.
        viewHolder.pgDownloadProgress.setMax(chapter.getCurrentTotal() == null ? 0 : chapter.getCurrentTotal());
        viewHolder.pgDownloadProgress.setProgress(chapter.getCurrentNum() == null ? 0 : chapter.getCurrentNum());

        viewHolder.tvChapterName.setText(chapter.getChapterName());

        // States 0 to 3 and 5 set both the text and the icon; any other value leaves them as they
        // were on the reused row.
        switch (chapter.getState()) {
            case 0:
                viewHolder.tvChapterStatus.setText(R.string.download_selected);
                viewHolder.ivDownloadSelect.setImageResource(R.drawable.icon_series_btn_pause);
                break;
            case 1:
                viewHolder.tvChapterStatus.setText(R.string.download_download_ing);
                viewHolder.ivDownloadSelect.setImageResource(R.drawable.icon_series_btn_pause);
                break;
            case 2:
                viewHolder.tvChapterStatus.setText(R.string.download_pause);
                viewHolder.ivDownloadSelect.setImageResource(R.drawable.icon_series_btn_play);
                break;
            case 3:
                // A finished chapter that is also the last-read one gets the "last time" text and
                // the follow icon instead of the done ones.
                if (lastReadChapterId > 0 && lastReadChapterId == chapter.getChapterId()) {
                    viewHolder.tvChapterStatus.setText(R.string.download_last_time);
                    viewHolder.ivDownloadSelect.setImageResource(R.drawable.icon_series_btn_follow);
                } else {
                    viewHolder.tvChapterStatus.setText(R.string.download_complete);
                    viewHolder.ivDownloadSelect.setImageResource(R.drawable.icon_series_btn_done);
                }
                break;
            case 5:
                viewHolder.tvChapterStatus.setText(R.string.download_fail);
                viewHolder.ivDownloadSelect.setImageResource(R.drawable.icon_series_btn_play);
                break;
            default:
                break;
        }

        // In edit mode the checkbox replaces the status icon; otherwise the icon shows and the
        // checkbox is hidden.
        if (editMode) {
            viewHolder.ivDownloadSelect.setVisibility(View.GONE);
            viewHolder.cbDownloadStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDownloadSelect.setVisibility(View.VISIBLE);
            viewHolder.cbDownloadStatus.setVisibility(View.GONE);
        }

        // This listener is attached before the setChecked call at the end of bind. That call
        // therefore writes to this chapter's key, not to the chapter previously bound to this
        // reused row.
        viewHolder.cbDownloadStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(chapter.getChapterId(), isChecked);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Flipping the checkbox fires the listener above, which records the new state
                    // in checkedStates.
                    viewHolder.cbDownloadStatus.setChecked(!viewHolder.cbDownloadStatus.isChecked());
                } else {
                    if (itemClickListener2 != null) {
                        itemClickListener2.onItemClick(chapter, position);
                    }
                }
            }
        });

        // This chapter's stored flag is applied last, so a reused row shows this chapter's
        // selection rather than the one it showed before.
        viewHolder.cbDownloadStatus.setChecked(checkedStates.get(chapter.getChapterId()));
    }

    /**
     * The listener is read only by row taps outside edit mode; passing null turns those taps into
     * no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener2 = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(DBChapters item, int position);
    }

    /**
     * An inner class whose fields are filled by ButterKnife.bind through its binding class when
     * the constructor runs.
     */
    public class DownloadDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_download_status)
        CheckBox cbDownloadStatus;
        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;
        @BindView(R.id.tv_chapter_status)
        TextView tvChapterStatus;
        @BindView(R.id.pg_download_progress)
        NumberProgressBar pgDownloadProgress;
        @BindView(R.id.iv_download_select)
        ImageView ivDownloadSelect;

        DownloadDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
