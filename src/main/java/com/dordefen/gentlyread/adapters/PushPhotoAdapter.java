/*
 * Backs a RecyclerView grid of up to MAX_IMAGES photos. A trailing placeholder entry (itemType
 * TYPE_APPEND_TAG) is kept while there is room. replaceItems, appendItem and removeItemByPath edit
 * the shared items list around that placeholder and then refresh the whole view. Binding chooses
 * the holder from each item's itemType. Content entries show overlays driven by uploadStatus and
 * uploadProgress, load localPath through GlideUtil, and report taps on the remove icon through
 * OnDeleteItemListener.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;

import java.util.List;

public class PushPhotoAdapter extends MixBaseAdapter<PushPhotoAdapter.ItemData> {

    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_APPEND_TAG = 2;
    private static final int MAX_IMAGES = 6;

    OnDeleteItemListener onDeleteItemListener;

    /**
     * The list starts with one no-arg ItemData, whose default itemType makes it the placeholder,
     * so an empty adapter shows only the add tile.
     */
    public PushPhotoAdapter(Context context) {
        super(context);
        items.add(new ItemData());
    }


    @Override
    public void replaceItems(List<ItemData> its) {
        // A null or empty list is ignored and leaves the current items as they were.
        if (its != null && its.size() > 0) {
            items.clear();
            // Example: 8 photos keep the first 6 and get no placeholder. 3 photos get the
            // placeholder added first and then are inserted in front of it, giving [p1, p2, p3,
            // tag].
            if (its.size() >= MAX_IMAGES) {
                items.addAll(its.subList(0, MAX_IMAGES));
            } else {
                items.add(new ItemData());
                items.addAll(0, its);
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public void appendItem(ItemData data) {
        if (items != null && data != null) {
            // With 6 entries the last one is dropped and data takes its place, e.g. five photos
            // plus tag become six photos. Otherwise data goes in before the last entry, e.g. [A,
            // tag] becomes [A, B, tag].
            if (items.size() == MAX_IMAGES) {
                int index = items.size() - 1;
                items.remove(index);
                items.add(data);
            } else {
                int index = items.size() - 1;
                items.add(index, data);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // Any type other than the two constants returns null.
        ViewHolder holder = null;
        switch (type) {
            case TYPE_CONTENT:
                holder = new ContentViewHolder(inflater.inflate(R.layout.item_opus_image, parent, false));
                break;
            case TYPE_APPEND_TAG:
                holder = new ViewHolder(inflater.inflate(R.layout.item_opus_append_tag, parent, false));
                break;
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h == null) return;
        final ItemData item = items.get(position);
        if (h instanceof ContentViewHolder) {
            final ContentViewHolder holder = (ContentViewHolder) h;

            // Status 0 hides both the overlay and the error layout. Otherwise the error layout
            // shows only for status 2, and the progress overlay only for status 1.
            if (item.getUploadStatus() == 0) {
                holder.uploadingView.setVisibility(View.GONE);
                holder.llErrorLayout.setVisibility(View.GONE);
            } else {
                if (item.getUploadStatus() == 2) {
                    holder.llErrorLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.llErrorLayout.setVisibility(View.GONE);
                }
                // The != 3 test adds nothing beyond == 1, so only status 1 reaches this branch;
                // e.g. progress 45 shows the uploading text with "45%".
                if (item.getUploadStatus() != 3 && item.getUploadStatus() == 1) {
                    holder.tvUploadProgress.setText("图片上传中\n" + item.getUploadProgress() + "%");
                    holder.uploadingView.setVisibility(View.VISIBLE);
                } else {
                    if (item.getUploadProgress() == 100) {
                        holder.tvUploadProgress.setText("");
                        holder.uploadingView.setVisibility(View.GONE);
                    } else {
                        holder.uploadingView.setVisibility(View.GONE);
                    }
                }


            }

            // This depends on progress alone, whatever the status: at 100 the text is hidden,
            // below 100 it stays visible.
            if (item.getUploadProgress() == 100) {
                holder.tvUploadProgress.setVisibility(View.GONE);
            } else {
                holder.tvUploadProgress.setVisibility(View.VISIBLE);
            }

            // The listener field is read at click time, so a listener set after binding still gets
            // the tap, together with the item captured for this position.
            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteItemListener != null) {
                        onDeleteItemListener.onDeleteItem(item);
                    }
                }
            });
            // The image comes from the local file path, not remoteUrl, and bg_image_default is
            // shown until it loads.
            GlideUtil.getInstance().loadImage(context, holder.ivOpusPic, item.localPath, R.drawable.bg_image_default, 1, 200, 200);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own itemType, so any no-arg ItemData renders as the append
        // tile.
        return items.get(position).itemType;
    }

    public ItemData findItemByPath(String localPath) {
        // A null or empty path returns null without scanning.
        if (TextUtils.isEmpty(localPath)) return null;
        ItemData item = null;
        // With fewer than 6 entries the last one is the placeholder and is skipped, e.g. 4 entries
        // scan indices 0 to 2. With 6 entries, all of them are photos and all are scanned.
        int size = items.size() >= MAX_IMAGES ? items.size() : items.size() - 1;
        for (int i = 0; i < size; i++) {
            ItemData itData = items.get(i);
            if (itData != null) {
                // The first entry whose localPath matches wins, so with duplicate paths later
                // matches are never found or removed.
                if (!TextUtils.isEmpty(itData.localPath) && itData.localPath.equals(localPath)) {
                    item = itData;
                    break;
                }
            }
        }
        return item;
    }

    public void removeItemByPath(String path) {
        ItemData itemData = findItemByPath(path);
        if (itemData == null) return;
        items.remove(itemData);
        // After a removal, a placeholder is appended if there is room and the last entry is not
        // one already. Example: six photos minus one leaves five photos, then a tag is added, for
        // six entries. [A, B, tag] minus A leaves [B, tag] and nothing is added.
        if (items.size() < MAX_IMAGES && items.get(items.size() - 1).itemType != TYPE_APPEND_TAG) {
            items.add(new ItemData());
        }
        notifyDataSetChanged();
    }

    /**
     * A mutable row model shared with callers through findItemByPath and the delete callback.
     * itemType defaults to TYPE_APPEND_TAG, so photo entries must be built with the three-argument
     * constructor and TYPE_CONTENT.
     */
    public static class ItemData {
        public String localPath;
        public String remoteUrl;
        public int itemType = TYPE_APPEND_TAG;
        public String title;

        public int uploadStatus = 0;
        public int uploadProgress = 0;
        public int position;

        public ItemData() {
            ;
        }

        public ItemData(String localPath, String remoteUrl, int itemType) {
            this.localPath = localPath;
            this.remoteUrl = remoteUrl;
            this.itemType = itemType;

        }

        public int getUploadProgress() {
            return uploadProgress;
        }

        public void setUploadProgress(int uploadProgress) {
            this.uploadProgress = uploadProgress;
        }

        public int getUploadStatus() {
            return uploadStatus;
        }

        public void setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Binds the annotated fields of whichever subclass is constructed, so ContentViewHolder gets
     * its views from this constructor. The append tile uses this class directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentViewHolder extends ViewHolder {

        @BindView(R.id.id_opus_pic)
        RoundedImageView ivOpusPic;

        @BindView(R.id.id_upload_progress)
        TextView tvUploadProgress;

        @BindView(R.id.id_cover_tip)
        TextView tvCoverTip;

        @BindView(R.id.id_upload_error)
        LinearLayout llErrorLayout;

        @BindView(R.id.id_opus_pic_remove)
        ImageView ivRemove;

        @BindView(R.id.uploading_view)
        View uploadingView;

        public ContentViewHolder(View view) {
            super(view);
        }
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    public interface OnDeleteItemListener {
        void onDeleteItem(ItemData itemData);
    }
}
