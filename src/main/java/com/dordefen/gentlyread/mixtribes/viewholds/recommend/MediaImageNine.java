/*
 * Binds a post with a nine-image grid by extending the eight-image holder with a ninth tile,
 * ivNine. The constructor sets squareSize to a third of the row width, after taking off a gap
 * dimen. bind lets the parent fill the first tiles, then fills the ninth from ext index 8 and
 * makes a tap on it open the full-screen photo viewer. When resize is true, all nine tiles are
 * then set to squareSize by squareSize.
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
import com.renladex.utils.bean.ExtContent;
import com.renladex.utils.bean.RecommendEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaImageNine extends MediaImageEight {

    @BindView(R.id.id_cover_nine)
    GifImageView ivNine;

    public MediaImageNine(Context context, View itemView, String fromPage) {
        super(context, itemView, fromPage);
        // Replaces the size set by the parent constructor. For example, an imageWidth of 900 px
        // and a gap dimen of 30 px give (900 - 30) / 3 = 290 px per tile.
        squareSize = (imageWidth - context.getResources().getDimensionPixelOffset(R.dimen.media_image_ten))/3;
    }

    @Override
    public void bind(final Context context, final RecommendEntity recommend, boolean resize) {
        // Passes false for resize. The tiles are sized at the end of this method, and only when
        // the caller asked for it.
        super.bind(context, recommend, false);
        // The ninth tile is handled only when the list has more than eight entries, since index 8
        // is the ninth.
        if (recommend.getExt().size() > 8) {
            ExtContent ext8 = recommend.getExt().get(8);
            // An entry with neither a thumbnail nor a large-picture link hides the tile, so no
            // empty url is loaded.
            if (ext8 == null || (TextUtils.isEmpty(ext8.getPic()) && TextUtils.isEmpty(ext8.getBigpic_link()))) {
                ivNine.setVisibility(View.GONE);
            } else {
                if(resize) {
                    ViewGroup.LayoutParams params = ivNine.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) params).width = squareSize;
                        ((ViewGroup.MarginLayoutParams) params).height = squareSize;
                        ivNine.setLayoutParams(params);
                    }
                }

                ivNine.setVisibility(View.VISIBLE);
                ivNine.setImageInfo(context, ext8.getWidth(), ext8.getHeight(), ext8.getPic());
                // Loads the thumbnail pic first and falls back to the large-picture link.
                GlideUtil.getInstance().loadImageWithSize(context, ivNine,
                        TextUtils.isEmpty(ext8.getPic()) ? ext8.getBigpic_link() : ext8.getPic(),
                        R.drawable.bg_image_300x300, ivNine.getWidth(), ivNine.getHeight());
            }

            ivNine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoViewBase vb = new PhotoViewBase();
                    List<ImagViewBase> ivbList = new ArrayList<>();
                    // Null entries are skipped, so the viewer's list can be shorter than getExt().
                    for (ExtContent extContent : recommend.getExt()) {
                        if (extContent == null) {
                            continue;
                        }
                        ImagViewBase ivb = new ImagViewBase();
                        // The viewer gets the large picture first and the thumbnail as fallback,
                        // the reverse of the grid's order.
                        ivb.setUrl(TextUtils.isEmpty(extContent.getBigpic_link()) ? extContent.getPic() : extContent.getBigpic_link());//默认传大图链接
                        ivb.setThumbUrl(TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic());
                        ivb.setHeight(extContent.getHeight());
                        ivb.setWidth(extContent.getWidth());
                        ivbList.add(ivb);
                    }
                    vb.setImages(ivbList);
                    // Turns ext index 8 into its index in the null-free list by subtracting the
                    // nulls before it. If one of the first eight entries is null, the ninth image
                    // opens at position 7.
                    vb.setPosition(8 - Collections.frequency(recommend.getExt().subList(0, 8), null));
                    vb.setCid(recommend.getContents_id());
                    // Only the page key "extra_main_fragment_main" passes sPageType; every other
                    // page passes 0.
                    vb.setDataType(MediaImageNine.this.fromPage.equals("extra_main_fragment_main") ? sPageType : 0);
                    PhotoViewActivity.startWithViewBase(context, vb);
                }
            });
        }

        // Without resize, every tile keeps its current layout size.
        if (!resize) {
            return;
        }
        // Each tile is resized only when its layout params are MarginLayoutParams; with any other
        // type it keeps its size.
        ViewGroup.LayoutParams params = ivCover.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).width = squareSize;
            ((ViewGroup.MarginLayoutParams) params).height = squareSize;
            ivCover.setLayoutParams(params);
        }

        ViewGroup.LayoutParams params2 = ivTwo.getLayoutParams();
        if (params2 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params2).width = squareSize;
            ((ViewGroup.MarginLayoutParams) params2).height = squareSize;
            ivTwo.setLayoutParams(params2);
        }

        ViewGroup.LayoutParams params3 = ivThree.getLayoutParams();
        if (params3 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params3).width = squareSize;
            ((ViewGroup.MarginLayoutParams) params3).height = squareSize;
            ivThree.setLayoutParams(params3);
        }

        ViewGroup.LayoutParams params4 = ivFour.getLayoutParams();
        if (params4 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params4).width = squareSize;
            ((ViewGroup.MarginLayoutParams) params4).height = squareSize;
            ivFour.setLayoutParams(params4);
        }

        ViewGroup.LayoutParams params5 = ivFive.getLayoutParams();
        if (params5 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params5).width = squareSize;
            ((ViewGroup.MarginLayoutParams) params5).height = squareSize;
            ivFive.setLayoutParams(params5);
        }

        ViewGroup.LayoutParams params6 = ivSix.getLayoutParams();
        if (params6 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params6).width = squareSize;
            ((ViewGroup.MarginLayoutParams) params6).height = squareSize;
            ivSix.setLayoutParams(params6);
        }

        ViewGroup.LayoutParams params7 = ivSeven.getLayoutParams();
        if (params7 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params7).width = squareSize;
            ((ViewGroup.MarginLayoutParams) params7).height = squareSize;
            ivSeven.setLayoutParams(params7);
        }

        ViewGroup.LayoutParams params8 = ivEight.getLayoutParams();
        if (params8 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params8).width = squareSize;
            ((ViewGroup.MarginLayoutParams) params8).height = squareSize;
            ivEight.setLayoutParams(params8);
        }
    }
}
