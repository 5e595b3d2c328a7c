/*
 * Binds a list of chapter numbers for a download-selection screen, styling each cell from a
 * per-chapter download status. Callers supply the chapters through the base adapter, the status
 * map through setDownloadStatusMap and the highlighted chapter through setSelectedChapterId, and
 * bindItemViewHolder reads all three on every bind. setReverseOrder changes which list entry each
 * adapter position shows and rebinds every row.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.ChapterList;
import com.dordefen.gentlyread.R;

import java.util.HashMap;

/**
 * 选择下载
 * 下载给出状态：
 * 0:未下载
 * 1:等待下载
 * 2:下载完成
 * 3：失败重新下载
 * 4：暂停下载
 */
public class SelectDownloadAdapter extends MixBaseAdapter<ChapterList> {

    /**
     * Id of the chapter drawn with a border drawable. Only values above zero are compared, so the
     * default -1 highlights no cell. The setter does not notify the adapter, so a change shows
     * only when rows are next bound.
     */
    private long selectedChapterId = -1L;
    /**
     * When true, adapter position p shows the entry at index size - 1 - p. Writing this public
     * field directly does not call notifyDataSetChanged, unlike setReverseOrder.
     */
    public boolean reverseOrder = false;

    public void setSelectedChapterId(long selectedChapterId) {
        this.selectedChapterId = selectedChapterId;
    }

    /**
     * Maps chapter id to status code. The field holds the caller's map by reference and the getter
     * returns that same instance, so changes made to it show only after the adapter rebinds.
     */
    private HashMap<Integer, Integer> downloadStatusMap;

    public HashMap<Integer, Integer> getDownloadStatusMap() {
        return downloadStatusMap;
    }

    public void setDownloadStatusMap(HashMap<Integer, Integer> downloadStatusMap) {
        this.downloadStatusMap = downloadStatusMap;
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
        notifyDataSetChanged();
    }

    public boolean isReverseOrder() {
        return reverseOrder;
    }

    public SelectDownloadAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(inflater.inflate(R.layout.item_select_download, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
        // The position is remapped before getItem so the chapter and its printed number both come
        // from the remapped index; with 10 chapters in reverse order, position 0 shows the entry
        // at index 9, labelled 10.
        if(reverseOrder){
            position = items.size()-position-1;
        }
        ChapterList chapter = getItem(position);
        selectViewHolder.selectDownloadOrder.setText(String.valueOf(position + 1));
        // With a null map only the number text is set; the icon, background and text colour stay
        // as the view last had them.
        if (downloadStatusMap != null) {
            // Status is looked up by chapter id rather than by position, so the same map stays
            // valid in either order.
            switch (downloadStatusMap.get(chapter.getId())) {
                case 0://未下载
                    // In states 0 and 1 the lock icon shows only for chapters whose getStatus() is
                    // 1; any other chapter status hides the icon.
                    if (chapter.getStatus() == 1) {
                        selectViewHolder.selectDownloadImg.setVisibility(View.VISIBLE);
                        selectViewHolder.selectDownloadImg.setImageResource(R.drawable.icon_download_tag_lock);
                    } else {
                        selectViewHolder.selectDownloadImg.setVisibility(View.GONE);
                    }
                    // A selected cell swaps the plain background colour for a border drawable. The
                    // drawable depends on the state: download_chapter_border_free for 0, 3 and 4,
                    // _selected for 1 and _download for 2.
                    if (selectedChapterId > 0 && selectedChapterId == chapter.getId()) {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.drawable.download_chapter_border_free);
                    } else {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.color.color_ffffff);
                    }
                    // Every case sets a text color, so a recycled row never keeps the color from
                    // the view's previous binding.
                    selectViewHolder.selectDownloadOrder.setTextColor(context.getResources().getColor(R.color.color_333333));
                    break;
                case 1://等待下载
                    if (chapter.getStatus() == 1) {
                        selectViewHolder.selectDownloadImg.setVisibility(View.VISIBLE);
                        selectViewHolder.selectDownloadImg.setImageResource(R.drawable.icon_download_tag_lock);
                    } else {
                        selectViewHolder.selectDownloadImg.setVisibility(View.GONE);
                    }
                    if (selectedChapterId > 0 && selectedChapterId == chapter.getId()) {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.drawable.download_chapter_border_selected);
                    } else {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.color.color_ffdd00);
                    }
                    selectViewHolder.selectDownloadOrder.setTextColor(context.getResources().getColor(R.color.color_400000));
                    break;
                case 2://下载完成
                    // Completed chapters always show the done icon and grey text, whatever their
                    // getStatus() value.
                    selectViewHolder.selectDownloadImg.setVisibility(View.VISIBLE);
                    selectViewHolder.selectDownloadImg.setImageResource(R.drawable.icon_download_done);
                    selectViewHolder.selectDownloadOrder.setTextColor(context.getResources().getColor(R.color.color_999999));
                    if (selectedChapterId > 0 && selectedChapterId == chapter.getId()) {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.drawable.download_chapter_border_download);
                    } else {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.color.color_E6E6E6);
                    }
                    break;
                case 3://失败重新下载
                    selectViewHolder.selectDownloadImg.setVisibility(View.VISIBLE);
                    selectViewHolder.selectDownloadImg.setImageResource(R.drawable.icon_download);
                    selectViewHolder.selectDownloadOrder.setTextColor(context.getResources().getColor(R.color.color_333333));
                    if (selectedChapterId > 0 && selectedChapterId == chapter.getId()) {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.drawable.download_chapter_border_free);
                    } else {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.color.color_ffffff);
                    }
                    break;
                case 4://暂停下载
                    selectViewHolder.selectDownloadImg.setVisibility(View.VISIBLE);
                    selectViewHolder.selectDownloadImg.setImageResource(R.drawable.icon_dowmload_pause);
                    selectViewHolder.selectDownloadOrder.setTextColor(context.getResources().getColor(R.color.color_333333));
                    if (selectedChapterId > 0 && selectedChapterId == chapter.getId()) {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.drawable.download_chapter_border_free);
                    } else {
                        selectViewHolder.selectDownloadOrder.setBackgroundResource(R.color.color_ffffff);
                    }
                    break;
                default:
                    // Any other code resets the cell to white with dark text and no icon, and
                    // ignores the selection.
                    selectViewHolder.selectDownloadOrder.setBackgroundResource(R.color.color_ffffff);
                    selectViewHolder.selectDownloadOrder.setTextColor(context.getResources().getColor(R.color.color_333333));
                    selectViewHolder.selectDownloadImg.setVisibility(View.GONE);
                    break;
            }
        }


    }

    /**
     * Holds one cell's number text and status icon; ButterKnife.bind fills both fields from the
     * inflated row view.
     */
    static class SelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_download_order)
        TextView selectDownloadOrder;
        @BindView(R.id.select_download_img)
        ImageView selectDownloadImg;

        SelectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
