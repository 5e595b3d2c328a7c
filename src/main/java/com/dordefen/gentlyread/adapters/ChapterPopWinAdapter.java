/*
 * Supplies a chapter popup list from a single list that holds either ChapterList or DBChapters
 * objects, depending on which setter ran last. getView maps each display position to a stored
 * index, reversing the order when reversed is set. It then renders the name, a highlight colour
 * for the selected chapter id, and, for ChapterList items, a lock or download icon. Every setter
 * that changes what is shown calls notifyDataSetChanged so the list redraws.
 */
package com.dordefen.gentlyread.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.configs.model.ChapterList;
import com.dordefen.gentlyread.R;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterPopWinAdapter extends BaseAdapter {
    /**
     * Holds ChapterList or DBChapters items; getView checks the type of each one before rendering
     * it.
     */
    private List<Object> chapters = new ArrayList<>();
    private Context context;
    private int selectedChapterId;
    private boolean reversed;

    public ChapterPopWinAdapter(Context c) {
        context = c;
    }

    public void setChapterList(List<ChapterList> chapters) {
        // Empty input is ignored, so the chapters shown before stay in place.
        if (DataTypeUtils.isEmpty(chapters)) return;

        this.chapters.clear();
        this.chapters.addAll(chapters);

        notifyDataSetChanged();
    }

    public void setDbChapters(List<DBChapters> chapters) {
        if (DataTypeUtils.isEmpty(chapters)) return;

        this.chapters.clear();
        this.chapters.addAll(chapters);

        notifyDataSetChanged();
    }

    public void setSelectedChapterId(int selectedChapterId) {
        this.selectedChapterId = selectedChapterId;
        notifyDataSetChanged();
    }

    public List<Object> getChapters() {
        return chapters;
    }

    public Object getChapter(int position) {
        // Returns null for an empty list or an out-of-range position instead of throwing. The
        // position indexes the stored order, not the reversed display order.
        if (DataTypeUtils.isEmpty(chapters)) return null;
        if (position < 0 || position >= chapters.size()) return null;
        return chapters.get(position);
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getChapter, this does no range check; like getChapter, it ignores reversed.
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in; its holder is kept in the
        // view's tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_popwin, parent,
                    false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // In reversed order the last chapter is shown first
        int realPosition = reversed ? chapters.size() - 1 - position : position;

        Object object = chapters.get(realPosition);
        if(object instanceof ChapterList){
            ChapterList chapter = (ChapterList) object;
            if (reversed) {
                // Both branches label stored index i as size - i. With 10 chapters, display
                // position 0 shows stored item 9 as "1-" when reversed, and stored item 0 as "10-"
                // when not.
                viewHolder.itemDialogChapterName.setText(position + 1 + "-" + chapter.getName());
            } else {
                viewHolder.itemDialogChapterName.setText((chapters.size() - position) + "-" + chapter
                        .getName());
            }

            // The chapter matching selectedChapterId is drawn in the highlight colour; all others
            // use the default colour.
            if (selectedChapterId == chapter.getId()) {
                viewHolder.itemDialogChapterName.setTextColor(context.getResources()
                        .getColor(R.color.color_ffcc00));
            } else {
                viewHolder.itemDialogChapterName.setTextColor(context.getResources()
                        .getColor(R.color.color_333333));
            }

      // Status 1 shows the lock icon and takes precedence over the download flag. Otherwise a
      // downloaded chapter shows the download icon, and the icon is hidden when neither applies.
      if (chapter.getStatus() == 1) {
        viewHolder.itemDialogChapterImg.setVisibility(View.VISIBLE);
        viewHolder.itemDialogChapterImg.setImageResource(R.drawable.icon_read_lock);
      } else if(chapter.getIsDownload()==1) {
                viewHolder.itemDialogChapterImg.setVisibility(View.VISIBLE);
                viewHolder.itemDialogChapterImg.setImageResource(R.drawable.icon_read_download);
            } else{
                viewHolder.itemDialogChapterImg.setVisibility(View.GONE);
            }

        }else if(object instanceof DBChapters){
            DBChapters chapter = (DBChapters) object;
            // DBChapters rows show the stored chapter name with no number prefix.
            viewHolder.itemDialogChapterName.setText(chapter.getChapterName());

            if (selectedChapterId == chapter.getChapterId()) {
                viewHolder.itemDialogChapterName.setTextColor(context.getResources()
                        .getColor(R.color.color_ffcc00));
            } else {
                viewHolder.itemDialogChapterName.setTextColor(context.getResources()
                        .getColor(R.color.color_333333));
            }
        }

        return convertView;
    }

    /**
     * Holds the row's name and icon views and is stored in the convertView tag.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_dialog_chapter_name)
        TextView itemDialogChapterName;
        @BindView(R.id.item_dialog_chapter_img)
        ImageView itemDialogChapterImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
