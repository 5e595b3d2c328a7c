/*
 * Adapter for a list of image entries that ends in one append-tag entry. The constructor seeds
 * items with a default ItemData, whose type is TYPE_APPEND_TAG. replaceItems and appendItem insert
 * real entries ahead of it, so the tag stays last, and findItem relies on this by skipping the
 * final entry. getItemViewType maps each entry's type field to one of two layouts. Binding drives
 * the upload overlays from status and progress, and the remove button deletes the entry and
 * reports it to the delete listener.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;

import java.util.List;

public class PushOpusAdapter extends MixBaseAdapter<PushOpusAdapter.ItemData> {

    public static final int TYPE_IMAGE = 0x01;
    public static final int TYPE_APPEND_TAG = 0x02;

    OnDeleteItemListener deleteListener;

    public interface OnDeleteItemListener {
        void onItemDelete(ItemData itemData);
    }

    private LayoutInflater inflater;

    public PushOpusAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // This default entry is the trailing append tag.
        items.add(new ItemData());
    }

    @Override
    public void replaceItems(List<ItemData> data) {
        // Null or empty data leaves items untouched, including any existing image entries.
        if (null != data && data.size() > 0) {
            items.clear();
            items.add(new ItemData());
            // The tag is added first and the data inserted before it, so 3 entries give [d0, d1,
            // d2, tag].
            items.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    @Override
    public void appendItem(ItemData item) {
        if (null != items && null != item) {
            // Inserting at size minus 1 places the item just before the tag: [a, tag] gives
            // lastPos 1 and becomes [a, item, tag], with position 1 notified.
            int lastPos = items.size() - 1;
            items.add(lastPos, item);
            notifyItemInserted(lastPos);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_IMAGE:
                view = inflater.inflate(R.layout.item_opus_image, parent, false);
                holder = new ContentViewHolder(view);
                break;
            case TYPE_APPEND_TAG:
                view = inflater.inflate(R.layout.item_opus_append_tag, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        // A view type other than the two constants returns null, which bindItemViewHolder
        // tolerates.
        return null != view ? holder : null;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == holder) return;
        final ItemData item = items.get(position);
        // The append-tag holder has no bound views, so only image entries get state applied.
        if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // status: 0 none, 1 uploading, 2 error, 3 success
            if (item.getStatus() != 0) {
                // The error layout shows only for status 2. Status 1 shows the uploading overlay
                // with a two-line text, where progress 40 ends in "40%". Any other nonzero status
                // hides the overlay, and the text is cleared only when progress is 100.
                if (item.getStatus() == 2) {
                    contentHolder.llErrorLayout.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.llErrorLayout.setVisibility(View.GONE);
                }
                if (item.getStatus() != 3
                        && item.getStatus() == 1) {
                    contentHolder.tvUploadProgress.setText("图片上传中\n" + item.getProgress() + "%");
                    contentHolder.uploadingView.setVisibility(View.VISIBLE);
                } else {
                    if (item.getProgress() == 100) {
                        contentHolder.tvUploadProgress.setText("");
                        contentHolder.uploadingView.setVisibility(View.GONE);
                    } else {
                        contentHolder.uploadingView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Status 0 hides both the error and uploading overlays.
                contentHolder.uploadingView.setVisibility(View.GONE);
                contentHolder.llErrorLayout.setVisibility(View.GONE);
            }
            GlideUtil.getInstance().loadImage(context, contentHolder.ivOpusPic,
                    item.imageUrl, false, R.drawable.bg_image_default);
            // Rebinding replaces the listener, so a recycled holder always removes the item from
            // its latest bind.
            contentHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, clicks do nothing and the item stays.
                    if (null != deleteListener) {
                        // The position is read at click time, because earlier removals shift it
                        // from the bind-time value. NO_POSITION means the holder is no longer laid
                        // out, so nothing is removed.
                        int delPos = contentHolder.getAdapterPosition();
                        if (delPos == RecyclerView.NO_POSITION) return;
                        // ItemData does not override equals, so this removes the first entry that
                        // is this very object.
                        items.remove(item);
                        notifyItemRemoved(delPos);

                        deleteListener.onItemDelete(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    public ItemData findItem(String url) {
        ItemData result = null;
        // the last entry is the append tag, so it is skipped
        for (int i = 0; i < items.size() - 1; i++) {
            ItemData data = items.get(i);
            // The first entry whose imageUrl equals url wins; a null or unmatched url returns
            // null.
            if (null != data && !TextUtils.isEmpty(data.imageUrl) && data.imageUrl.equals(url)) {
                result = data;
                break;
            }
        }
        return result;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener mListener) {
        this.deleteListener = mListener;
    }

    public static class ItemData {

        /**
         * Defaults to the append tag, so image entries need the three-argument constructor with
         * TYPE_IMAGE.
         */
        public int type = TYPE_APPEND_TAG;
        /**
         * Read by bindItemViewHolder as 0 none, 1 uploading, 2 error, 3 success.
         */
        public int status = 0;
        /**
         * 0-100
         */
        public int progress = 0;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String label;
        public String imageUrl;
        public String description;

        public ItemData() {

        }

        public ItemData(String imageUrl, String description, int type) {
            this.imageUrl = imageUrl;
            this.description = description;
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            // bind works on the runtime class, so a ContentViewHolder has its @BindView fields
            // filled here, before its own constructor body runs.
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentViewHolder extends ViewHolder {

        @BindView(R.id.id_opus_pic) ImageView ivOpusPic;
        @BindView(R.id.id_cover_tip) TextView tvCoverTip;
        @BindView(R.id.id_upload_progress) TextView tvUploadProgress;
        @BindView(R.id.uploading_view) LinearLayout uploadingView;
        @BindView(R.id.id_opus_pic_remove) ImageView ivRemove;
        @BindView(R.id.id_upload_error) LinearLayout llErrorLayout;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
