/*
 * Feeds a mixed detail list into a RecyclerView: an article at position 0, drawn by one of the
 * recommendation holders, followed by comments, a comment placeholder and plain subtitle rows.
 * getItemViewType picks a type number from the item's class and fields. createItemViewHolder turns
 * that number into a layout and holder. bindItemViewHolder casts the holder back using the same
 * rules, so the three must stay in step. removePlaceholder edits the inherited items list and
 * reports the removal.
 */
package com.dordefen.gentlyread.mixtribes.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.read.ReaderMixItem;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.viewholds.comment.CommentViewHolder;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.ContentHolder;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageEight;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageFive;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageFour;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageNine;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageOne;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageSeven;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageSix;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageThree;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageTwo;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaSourceHolder;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaVideoHolder;
import com.dordefen.utils.DataTypeUtils;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.bean.RecommendEntity;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class ContentDetailsAdapter extends MixBaseAdapter {
    /**
     * Passed to every recommendation holder this adapter creates; the comment, placeholder and
     * subtitle holders do not receive it.
     */
    private String tag;
    /*普通类部*/
    private static final int typeImageOne = 1;
    /**
     * Together with typeImageOne, types 1 to 9 equal the number of images, so getItemViewType can
     * return the capped size of getExt() directly as the type.
     */
    private static final int typeImageTwo = 2;
    private static final int typeImageThree = 3;
    private static final int typeImageFour = 4;
    private static final int typeImageFive = 5;
    private static final int typeImageSix = 6;
    private static final int typeImageSeven = 7;
    private static final int typeImageEight = 8;
    private static final int typeImageNine = 9;


    /*视频类部*/
    private static final int typeVideo = 10;
    /*无图模式*/
    private static final int typeContentNone = 11;
    /*微视频*/
    private static final int typeMediaSource = 12;

    /*评论*/
    private static final int typeComment = 13;
    /*占位*/
    public static final int typePlaceholder = 14;
    /*普通文本*/
    public static final int typeSubTitle = 15;

    public ContentDetailsAdapter(Context context, String tag) {
        super(context);
        this.tag = tag;

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int viewType) {

        // Maps each type number to its layout and holder. Any number without a case falls through
        // to the ContentHolder after the switch.
        switch (viewType) {

            case typeVideo:

                MediaVideoHolder mediaVideoHolder = new MediaVideoHolder(inflater.inflate(R.layout.item_recommend_media_video, p, false), tag);

                // Each video holder gets its own new controller, which stays with that holder
                // while RecyclerView reuses it for other rows.
                TxVideoPlayerController controller = new TxVideoPlayerController(context);

                mediaVideoHolder.setController(controller);

                return mediaVideoHolder;


            case typeImageOne:

                return new MediaImageOne(inflater.inflate(R.layout.item_recommend_image_1, p, false), tag);
            case typeImageTwo:

                return new MediaImageTwo(inflater.inflate(R.layout.item_recommend_image_2, p, false), tag);

            case typeImageThree:

                // Holders for three or more images also take the context in their constructor; the
                // one- and two-image holders do not.
                return new MediaImageThree(context, inflater.inflate(R.layout.item_recommend_image_3, p, false), tag);

            case typeImageFour:

                return new MediaImageFour(context, inflater.inflate(R.layout.item_recommend_image_4, p, false), tag);

            case typeImageFive:

                return new MediaImageFive(context, inflater.inflate(R.layout.item_recommend_image_5, p, false), tag);

            case typeImageSix:

                return new MediaImageSix(context, inflater.inflate(R.layout.item_recommend_image_6, p, false), tag);

            case typeImageSeven:

                return new MediaImageSeven(context, inflater.inflate(R.layout.item_recommend_image_7, p, false), tag);

            case typeImageEight:

                return new MediaImageEight(context, inflater.inflate(R.layout.item_recommend_image_8, p, false), tag);

            case typeImageNine:

                return new MediaImageNine(context, inflater.inflate(R.layout.item_recommend_image_9, p, false), tag);

            case typeMediaSource:

                return new MediaSourceHolder(inflater.inflate(R.layout.item_recommend_media_source, p, false), tag);

            case typeContentNone:

                return new ContentHolder(inflater.inflate(R.layout.item_recommend_image_none, p, false), tag);

            case typeComment:

                return new CommentViewHolder(inflater.inflate(R.layout.item_article_comment, p, false));

            case typePlaceholder:

                // The placeholder row only inflates the empty-comment layout; bindItemViewHolder
                // puts no data into it.
                return new PlaceHolder(inflater.inflate(R.layout.item_reader_comment_empty, p, false));

            case typeSubTitle:

                return new SubTitleHolder(inflater.inflate(R.layout.item_reader_sub_title, p, false));
        }
        // Fallback for unlisted types, for example the number super.getItemViewType returns for a
        // null item.
        return new ContentHolder(inflater.inflate(R.layout.item_recommend_image_none, p, false), tag);
    }

    /**
     * Marked as needing API 23. The casts below assume the holder was created for the type
     * getItemViewType gave this position; a holder of another class would throw
     * ClassCastException.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Checked before getItem, so placeholder rows never read their item.
        if (holder instanceof PlaceHolder) {
            return;
        }

        Object object = getItem(position);

        // A null item is skipped, so the holder keeps what it showed before.
        if (object == null) {
            return;
        }

        // Dispatch is on the item's class: RecommendEntity goes to the media holders,
        // ContentDetailsList to the comment holder and ReaderMixItem to the subtitle holder.
        if (object instanceof RecommendEntity) {
            RecommendEntity recommendEntity = (RecommendEntity) object;
            // Media type 1 is image-and-text. Types 2, 3 and 4 further down bind the video,
            // media-source and one-image holders. Any other media type binds nothing.
            if (recommendEntity.getMedia_type() == 1) {//图文
                // When getExt() counts as empty, the ContentHolder created for typeContentNone is
                // bound, with false.
                if (DataTypeUtils.isEmpty(recommendEntity.getExt())) {//无图文
                    ((ContentHolder) holder).bind(context, recommendEntity, false);

                } else {
                    // Each count matches the type getItemViewType returned; for example, 4 images
                    // give type 4, which gives a MediaImageFour. A count above 9 was capped to
                    // type 9, so the default branch binds a MediaImageNine, and case 11 binds the
                    // same way.
                    switch (recommendEntity.getExt().size()) {
                        case 1:
                            ((MediaImageOne) holder).bind(context, recommendEntity, true);

                            break;
                        case 2:
                            ((MediaImageTwo) holder).bind(context, recommendEntity, true);

                            break;
                        case 3:
                            ((MediaImageThree) holder).bind(context, recommendEntity, true);

                            break;
                        case 4:
                            ((MediaImageFour) holder).bind(context, recommendEntity, true);
                            break;
                        case 5:
                            ((MediaImageFive) holder).bind(context, recommendEntity, true);
                            break;
                        case 6:
                            ((MediaImageSix) holder).bind(context, recommendEntity, true);
                            break;
                        case 7:
                            ((MediaImageSeven) holder).bind(context, recommendEntity, true);
                            break;
                        case 8:
                            ((MediaImageEight) holder).bind(context, recommendEntity, true);
                            break;
                        case 9:
                            ((MediaImageNine) holder).bind(context, recommendEntity, true);

                            break;
                        case 11:
                            ((MediaImageNine) holder).bind(context, recommendEntity, true);

                            break;
                        default://大于9 按显示9张图模式
                            ((MediaImageNine) holder).bind(context, recommendEntity, true);

                            break;
                    }
                }
            } else if (recommendEntity.getMedia_type() == 2) {//视频
                ((MediaVideoHolder) holder).bind(context, recommendEntity, false);
            } else if (recommendEntity.getMedia_type() == 3) {//微视频
                ((MediaSourceHolder) holder).bind(context, recommendEntity, false);
            } else if (recommendEntity.getMedia_type() == 4) {
                ((MediaImageOne) holder).bind(context, recommendEntity, true);
            }

        } else if (object instanceof ContentDetailsList) {
            ((CommentViewHolder) holder).bindData(context, (ContentDetailsList) object);
        } else if (object instanceof ReaderMixItem) {
            // Only subtitle rows take text from a ReaderMixItem; a ReaderMixItem with any other
            // holder type is left unbound here.
            if (holder instanceof SubTitleHolder) {
                ((SubTitleHolder) holder).idSubTitle.setText(((ReaderMixItem) object).getTitle());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is read as an article. A RecommendEntity anywhere else, like any other
        // item that is not a ReaderMixItem, gets typeComment.
        Object object = getItem(position);
        if (object == null) {
            // For a null item the base adapter decides the type, and createItemViewHolder falls
            // back to ContentHolder unless that number has its own case.
            return super.getItemViewType(position);
        }

        if (position == 0 && object instanceof RecommendEntity) {
            RecommendEntity recommendEntity = (RecommendEntity) object;

            if (recommendEntity.getMedia_type() == 1) {
                if (DataTypeUtils.isEmpty(recommendEntity.getExt())) {
                    return typeContentNone;
                } else {
                    // Caps the count at 9: 3 images give type 3, and 14 images give type 9.
                    return Math.min(recommendEntity.getExt().size(), 9);
                }
            } else if (recommendEntity.getMedia_type() == 2) {
                return typeVideo;
            } else if (recommendEntity.getMedia_type() == 3) {
                return typeMediaSource;
            } else if (recommendEntity.getMedia_type() == 4) {
                return typeImageOne;
            }
            // Media types other than 1 to 4 also get the base adapter's type.
            return super.getItemViewType(position);

        } else if (object instanceof ReaderMixItem) {
            // The item chooses its own holder: typePlaceholder gives a PlaceHolder, typeSubTitle a
            // SubTitleHolder, and other numbers map through the same switch.
            return ((ReaderMixItem) object).getHolderType();
        }

        return typeComment;
    }

    /**
     * 移除评论占位holder
     */
    public void removePlaceholder() {
        // Only index 2 is checked, so the placeholder is removed only when it is the third row.
        // Any other item there, or a ReaderMixItem with another holder type, leaves the list as it
        // is.
        Object object = getItem(2);
        if (object instanceof ReaderMixItem) {
            if (((ReaderMixItem) object).getHolderType() == typePlaceholder) {
                items.remove(2);
                // The removal is reported right after the data changes, so adapter positions stay
                // in step with items.
                notifyItemRemoved(2);
            }
        }
    }

    /**
     * 评论占位holder
     */
    static class PlaceHolder extends RecyclerView.ViewHolder {
        /**
         * Holds no views of its own; the row has nothing to fill.
         */
        PlaceHolder(View view) {
            super(view);
        }
    }

    static class SubTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_sub_title)
        TextView idSubTitle;

        SubTitleHolder(View view) {
            super(view);
            // Fills idSubTitle before bindItemViewHolder writes the title into it.
            ButterKnife.bind(this, view);
        }
    }
}
