/*
 * Binds a post with a single cover image and opens the photo viewer when it is tapped. squareSize
 * is half the row width and tallSize is one and a half times that. When resize is true, bind picks
 * one of four cover shapes from the width and height of the first ext entry, together with a
 * matching placeholder drawable, and then loads the picture.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.photoview.ImagViewBase;
import com.dordefen.gentlyread.mixtribes.photoview.PhotoViewActivity;
import com.dordefen.gentlyread.mixtribes.photoview.PhotoViewBase;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.renladex.utils.bean.ExtContent;
import com.renladex.utils.bean.RecommendEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaImageOne extends ContentHolder {

    @BindView(R.id.id_cover_one)
    GifImageView ivCover;

    int squareSize;
    int tallSize;
    public int imageWidth2;
    public int imageHeight2;

    public MediaImageOne(View itemView, String fromPage) {
        super(itemView, fromPage);
        // With an imageWidth of 600 px, squareSize is 300 and tallSize is 450.
        squareSize = imageWidth / 2;
        tallSize = (int) (squareSize * 1.5);
    }

    @Override
    public void bind(final Context context, final RecommendEntity recommend, boolean resize) {
        super.bind(context, recommend, resize);
        int placeDefaultId = R.drawable.bg_image_300x300;
        // With no images at all, the cover is hidden and no click listener is set.
        if (recommend == null || DataTypeUtils.isEmpty(recommend.getExt())) {
            ivCover.setVisibility(View.GONE);
        } else {
            final ExtContent extContent = recommend.getExt().get(0);
            // The cover is hidden when the first entry is null or has neither url, but the click
            // listener below is still set.
            if (extContent == null || TextUtils.isEmpty(extContent.getPic()) && TextUtils.isEmpty(extContent.getBigpic_link())) {
                ivCover.setVisibility(View.GONE);
            } else {
                if (resize) {
                    // The source image size is stored in the public fields only on a resize bind.
                    imageWidth2 = extContent.getWidth();
                    imageHeight2 = extContent.getHeight();
                    ViewGroup.LayoutParams params = ivCover.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        // A zero width or height means the size is unknown, so the cover falls
                        // back to a square.
                        if (imageWidth2 == 0 || imageHeight2 == 0) {
                            ((ViewGroup.MarginLayoutParams) params).width = squareSize;
                            ((ViewGroup.MarginLayoutParams) params).height = squareSize;
                            ivCover.setLayoutParams(params);
                            placeDefaultId = R.drawable.bg_image_300x300;
                        } else if (imageWidth2 > imageHeight2 || imageWidth2 > (imageWidth * 0.7) && imageHeight2 <= imageWidth2) {
                            ((ViewGroup.MarginLayoutParams) params).width = imageWidth;
                            ((ViewGroup.MarginLayoutParams) params).height = squareSize;
                            // Reached when width > height, or when width > 0.7 × imageWidth with
                            // height ≤ width; the second half only adds square images wider than
                            // 70% of the row. With imageWidth 600, both an 800×400 and a 500×500
                            // image become a 600×300 banner.
                            ivCover.setLayoutParams(params);
                            placeDefaultId = R.drawable.bg_image_416x270;
                        } else if (imageWidth2 <= imageWidth && imageHeight2 <= imageWidth2) {
                            ((ViewGroup.MarginLayoutParams) params).width = AppUtil.dpToPx(context, imageWidth2);
                            ((ViewGroup.MarginLayoutParams) params).height = AppUtil.dpToPx(context, imageHeight2);
                            // Only square images no wider than 70% of the row reach this case, and
                            // each side is passed through dpToPx. A 200×200 image gets dpToPx(200)
                            // for both width and height.
                            ivCover.setLayoutParams(params);
                            placeDefaultId = R.drawable.bg_image_300x300;
                        } else {
                            ((ViewGroup.MarginLayoutParams) params).width = squareSize;
                            ((ViewGroup.MarginLayoutParams) params).height = tallSize;
                            // Images taller than they are wide land here. With imageWidth 600, a
                            // 300×900 image shows as 300×450.
                            ivCover.setLayoutParams(params);
                            placeDefaultId = R.drawable.bg_image_686x850;
                        }
                    }
                }

                ivCover.setVisibility(View.VISIBLE);
                ivCover.setImageInfo(context, extContent.getWidth(), extContent.getHeight(), extContent.getPic());
                // Loads the thumbnail first and falls back to the large-picture link, with
                // placeDefaultId as the placeholder.
                GlideUtil.getInstance().loadImageWithSize(context, ivCover,
                        TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic(),
                        placeDefaultId, ivCover.getWidth(), ivCover.getHeight());
            }

            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only media_type 1 opens the viewer, and it always opens at position 0, the
                    // first image in the list.
                    if (1 == recommend.getMedia_type()) {
                        PhotoViewBase vb = new PhotoViewBase();
                        List<ImagViewBase> ivbList = new ArrayList<>();
                        for (ExtContent extContent : recommend.getExt()) {
                            if (extContent == null) {
                                continue;
                            }
                            ImagViewBase ivb = new ImagViewBase();
                            // The viewer gets the large picture first and the thumbnail as
                            // fallback.
                            ivb.setUrl(TextUtils.isEmpty(extContent.getBigpic_link()) ? extContent.getPic() : extContent.getBigpic_link());//默认传大图链接
                            ivb.setThumbUrl(TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic());
                            ivb.setHeight(extContent.getHeight());
                            ivb.setWidth(extContent.getWidth());
                            ivbList.add(ivb);
                        }
                        vb.setImages(ivbList);
                        vb.setPosition(0);
                        vb.setCid(recommend.getContents_id());
                        // Only the page key "extra_main_fragment_main" passes sPageType; all other
                        // pages pass 0.
                        vb.setDataType(MediaImageOne.this.fromPage.equals("extra_main_fragment_main") ? sPageType : 0);
                        PhotoViewActivity.startWithViewBase(context, vb);
                    } else if (2 == recommend.getMedia_type()) {

                    }
                }
            });
        }
    }
}
