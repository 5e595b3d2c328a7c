/*
 * Feeds recommendation entries into a RecyclerView, choosing a holder per entry by media type,
 * image count and referrer type. When the tag is "extra_fragment_ThemeContent", a theme header row
 * comes first. getItemViewType derives a type number, createItemViewHolder builds the layout and
 * holder for that number, and bindItemViewHolder casts the holder back using the same tests, so
 * the three must change together. The tag goes to every holder, and video holders also receive the
 * RecyclerView passed to the three-argument constructor.
 */
package com.dordefen.gentlyread.mixtribes.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.AppCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.ContentHolder;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageEight;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageFive;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageFour;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageHead;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageNine;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageOne;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageSeven;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageSix;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageThree;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageTwo;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageZhiHu;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaSourceHolder;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaVideoHolder;
import com.dordefen.utils.DataTypeUtils;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.bean.ThemeContent;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class RecommendAdapter extends MixBaseAdapter {

    /**
     * Must not be null, because both bindItemViewHolder and getItemViewType call tag.equals; it is
     * also handed to every holder.
     */
    private String tag;
    /*头部*/
    private static final int typeHead = 0;
    /*普通类部*/
    private static final int typeImageOne = 1;
    /**
     * Together with typeImageOne, types 1 to 9 equal the image count, so getItemViewType can
     * return getExt().size() as the type for up to nine images.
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
    /*类似知乎*/
    private static final int typeImageZhiHu = 13;

    /**
     * Set only by the three-argument constructor; with the two-argument one it stays null when
     * handed to video holders.
     */
    private RecyclerView recyclerView;


    /**
     * Stays 0: nothing in the app defines the configuration value it once took.
     */
    private static int appCfgValue = 0;

    public RecommendAdapter(Context context, String tag) {
        super(context);

        this.tag = tag;

    }


    public RecommendAdapter(Context context, String tag, RecyclerView recyclerView) {
        super(context);

        this.tag = tag;

        this.recyclerView = recyclerView;

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup p, int viewType) {

        // typeContentNone shares the default branch. It, and any number without a case, such as
        // one from the base adapter's getItemViewType, gives a ContentHolder with the no-image
        // layout.
        switch (viewType) {
            case typeHead:

                return new MediaImageHead(inflater.inflate(R.layout.item_recommend_head, p, false), tag);

            case typeVideo:

                // Unlike the other holders, the video holder gets the RecyclerView as well. Each
                // one also gets its own new controller, which stays with it as RecyclerView reuses
                // it.
                MediaVideoHolder mediaVideoHolder = new MediaVideoHolder(inflater.inflate(R.layout.item_recommend_media_video, p, false), tag,
                        recyclerView);

                TxVideoPlayerController controller = new TxVideoPlayerController(context);

                mediaVideoHolder.setController(controller);

                return mediaVideoHolder;


            case typeImageOne:

                return new MediaImageOne(inflater.inflate(R.layout.item_recommend_image_1, p, false), tag);
            case typeImageTwo:

                return new MediaImageTwo(inflater.inflate(R.layout.item_recommend_image_2, p, false), tag);
            case typeImageThree:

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
            case typeImageZhiHu:

                // Layout used for single-image entries whose referrer type is 7 or 10.
                return new MediaImageZhiHu(inflater.inflate(R.layout.item_recommend_image_zhihu, p, false), tag);
            case typeContentNone:

            default:
                return new ContentHolder(inflater.inflate(R.layout.item_recommend_image_none, p, false), tag);
        }

    }

    /**
     * Marked as needing API 23. The casts assume the holder was built for the type getItemViewType
     * gave this position; a holder of another class would throw ClassCastException.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        Object object = getItem(position);


        // Header row: with the theme tag, position 0 holds a ThemeContent, which is bound into the
        // MediaImageHead. If the item has another class, the row is left unbound.
        if (position == 0 && tag.equals("extra_fragment_ThemeContent")) {//头部
            if (object instanceof ThemeContent) {
                ThemeContent recommendEntity = (ThemeContent) object;
                ((MediaImageHead) holder).bind(context, recommendEntity, position);
            }
        } else {

            // Every other row must be a non-null RecommendEntity, since the cast and the
            // getMedia_type calls below need one.
            RecommendEntity recommendEntity = (RecommendEntity) object;

            // Media type 1 is image-and-text. Types 2, 3 and 4 further down bind the video holder
            // (with true, unlike ContentDetailsAdapter), the media-source holder and the one-image
            // holder. Any other media type binds nothing.
            if (recommendEntity.getMedia_type() == 1) {//图文
                if (DataTypeUtils.isEmpty(recommendEntity.getExt())) {

                    ((ContentHolder) holder).bind(context, recommendEntity, false);

                } else {
                    // Each image count picks the holder getItemViewType chose; for example, 5
                    // images give type 5 and a MediaImageFive. More than 9 images give type 9, and
                    // the default branch binds a MediaImageNine.
                    switch (recommendEntity.getExt().size()) {
                        case 1:

                            // Same referrer test as getItemViewType, so a one-image entry with
                            // referrer type 7 or 10 finds the MediaImageZhiHu it was given.
                            if (recommendEntity.getRefterType() == 7 || recommendEntity.getRefterType() == 10) {
                                ((MediaImageZhiHu) holder).bind(context, recommendEntity, true);
                            } else {
                                ((MediaImageOne) holder).bind(context, recommendEntity, true);
                            }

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
                ((MediaVideoHolder) holder).bind(context, recommendEntity, true);
            } else if (recommendEntity.getMedia_type() == 3) {//微视频
                ((MediaSourceHolder) holder).bind(context, recommendEntity, false);

            } else if (recommendEntity.getMedia_type() == 4) {
                ((MediaImageOne) holder).bind(context, recommendEntity, true);

            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        Object object = getItem(position);

        if (object == null) {
            return super.getItemViewType(position);
        }


        // The header check comes before the cast, because that row holds a ThemeContent rather
        // than a RecommendEntity.
        if (position == 0 && tag.equals("extra_fragment_ThemeContent")) {
            return typeHead;
        }

        // Every other non-null item must be a RecommendEntity, or this cast throws.
        RecommendEntity recommendEntity = (RecommendEntity) object;

        if (recommendEntity == null) {
            return super.getItemViewType(position);
        } else {
            if (recommendEntity.getMedia_type() == 1) {
                if (DataTypeUtils.isEmpty(recommendEntity.getExt())) {
                    return typeContentNone;
                } else {
                    // Examples: 1 image with referrer type 10 gives typeImageZhiHu (13); 1 image
                    // with referrer type 3 gives 1; 6 images give 6; 12 images give 9.
                    if (recommendEntity.getExt().size() <= 9) {
                        if (recommendEntity.getExt().size() == 1
                                && (recommendEntity.getRefterType() == 7 || recommendEntity.getRefterType() == 10)) {
                            return typeImageZhiHu;
                        } else {
                            return recommendEntity.getExt().size();
                        }

                    } else if (recommendEntity.getExt().size() > 9) {//类型大于9 按显示9张图模式
                        return 9;
                    }
                }
            } else if (recommendEntity.getMedia_type() == 2) {
                return typeVideo;
            } else if (recommendEntity.getMedia_type() == 3) {
                return typeMediaSource;
            } else if (recommendEntity.getMedia_type() == 4) {
                return typeImageOne;
            }

        }

        // Reached for media types other than 1 to 4. The base adapter's number then goes through
        // createItemViewHolder's default branch unless it has its own case.
        return super.getItemViewType(position);


    }



    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.getAdapterPosition();
    }

}
