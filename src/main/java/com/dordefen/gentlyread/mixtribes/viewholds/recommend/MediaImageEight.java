/*
 * Shows the eighth image of a recommendation's image list in a grid cell and, when resizing is
 * requested, sizes all eight cells. The first two cells get half of imageWidth less a margin, and
 * the other six get a third. bind first lets the parent bind the earlier images with resizing off,
 * then handles the entry at index 7, then sets every cell's size so this class's values are the
 * ones that hold. Tapping the eighth image opens PhotoViewActivity on all non-null images,
 * starting at this one.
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

public class MediaImageEight extends MediaImageSeven {

    @BindView(R.id.id_cover_eight)
    GifImageView ivEight;
    /**
     * Side length in pixels for the third through eighth cells. It is set once in the constructor
     * and read only when bind resizes.
     */
    int smallCellSize;

    /**
     * This runs after the parent constructors, so cellSize replaces what they set. If imageWidth
     * were 1000 and the margin 20 px, cellSize would be (1000 - 20) / 2 = 490.
     */
    public MediaImageEight(Context context, View itemViewGroup, String fromPage) {
        super(context, itemViewGroup, fromPage);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.media_image_five);
        cellSize = (imageWidth - margin) / 2;

        int smallMargin = context.getResources().getDimensionPixelOffset(R.dimen.media_image_ten);
        // Example: with imageWidth 1000 and a 20 px margin, (1000 - 20) / 3 = 980 / 3 = 326, with
        // integer division dropping the remainder.
        smallCellSize = (imageWidth - smallMargin) / 3;
    }

    @Override
    public void bind(Context context, final RecommendEntity recommendEntity, boolean resize) {
        // The parent binds the earlier images without resizing; the sizes for this layout are set here.
        super.bind(context, recommendEntity, false);
        // An eighth image exists only when the list has at least eight entries, which also keeps
        // subList(0, 7) below in range.
        if (recommendEntity.getExt().size() > 7) {
            final ExtContent extContent = recommendEntity.getExt().get(7);
            // An entry that is null, or has neither a pic nor a bigpic_link, hides the cell
            // instead of loading an empty URL.
            if (extContent == null || (TextUtils.isEmpty(extContent.getPic()) && TextUtils.isEmpty(extContent.getBigpic_link()))) {
                ivEight.setVisibility(View.GONE);
            } else {
                // The cell's own size is set only when it is shown; a hidden cell keeps its
                // previous params.
                if (resize) {
                    ViewGroup.LayoutParams eightParams = ivEight.getLayoutParams();
                    if (eightParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams eightLParams = (ViewGroup.MarginLayoutParams) eightParams;
                        eightLParams.width = smallCellSize;
                        eightLParams.height = smallCellSize;
                        ivEight.setLayoutParams(eightParams);
                    }
                }
                ivEight.setVisibility(View.VISIBLE);
                ivEight.setImageInfo(context, extContent.getWidth(), extContent.getHeight(), extContent.getPic());
                // The grid loads pic when present and otherwise bigpic_link, showing the given
                // drawable as a placeholder until the image arrives.
                GlideUtil.getInstance().loadImage(context, ivEight, TextUtils.isEmpty(extContent.getPic())?extContent.getBigpic_link():extContent.getPic(), R.drawable.bg_image_300x300, ivEight.getWidth(), ivEight.getHeight());
            }
            // The listener is attached even when the cell was just hidden, but a GONE view
            // receives no taps.
            ivEight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewBase photoViewBase = new PhotoViewBase();
                    List<ImagViewBase> imagViewBases = new ArrayList<>();
                    ImagViewBase imagViewBase;
                    // Null entries are skipped, and the position below is shifted so it points at
                    // this image.
                    for (ExtContent extContent : recommendEntity.getExt()) {
                        if (extContent == null) {
                            continue;
                        }
                        imagViewBase = new ImagViewBase();
                        // The viewer's full-size URL prefers bigpic_link and falls back to pic,
                        // the reverse of the thumbnail choice below, so an entry with only one of
                        // the two still fills both.
                        imagViewBase.setUrl(TextUtils.isEmpty(extContent.getBigpic_link())?extContent.getPic():extContent.getBigpic_link());
                        imagViewBase.setThumbUrl(TextUtils.isEmpty(extContent.getPic())?extContent.getBigpic_link():extContent.getPic());
                        imagViewBase.setHeight(extContent.getHeight());
                        imagViewBase.setWidth(extContent.getWidth());
                        imagViewBases.add(imagViewBase);
                    }
                    photoViewBase.setImages(imagViewBases);
                    // Example: for ext [a, null, b, c, d, e, f, g], subList(0, 7) holds one null,
                    // so the position is 7 - 1 = 6. That is g's index in the filtered list [a, b,
                    // c, d, e, f, g].
                    photoViewBase.setPosition(7 - Collections.frequency(recommendEntity.getExt().subList(0, 7), null));
                    photoViewBase.setCid(recommendEntity.getContents_id());
                    // Only the "extra_main_fragment_main" page passes ContentHolder.sPageType;
                    // every other page passes 0. fromPage must be non-null or equals throws here.
                    photoViewBase.setDataType(fromPage.equals("extra_main_fragment_main")?ContentHolder.sPageType:0);
                    PhotoViewActivity.startWithViewBase(context, photoViewBase);
                }
            });
        }
        // This runs whether or not the list reached eight entries, so the other seven cells are
        // sized even for shorter lists.
        if (resize) {
            // A cell is resized only when its params are MarginLayoutParams; with any other params
            // type it keeps its layout size. Calling setLayoutParams makes the view request a new
            // layout with the changed size.
            ViewGroup.LayoutParams params = ivCover.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mLParams = (ViewGroup.MarginLayoutParams) params;
                mLParams.width = cellSize;
                mLParams.height = cellSize;
                ivCover.setLayoutParams(params);
            }

            // ivTwo shares cellSize with the cover, so the first two cells are equal squares of
            // half the available width.
            ViewGroup.LayoutParams twoParams = ivTwo.getLayoutParams();
            if (twoParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams twoLParams = (ViewGroup.MarginLayoutParams) twoParams;
                twoLParams.width = cellSize;
                twoLParams.height = cellSize;
                ivTwo.setLayoutParams(twoParams);
            }

            // From the third cell on, the smaller third-width size applies.
            ViewGroup.LayoutParams threeParams = ivThree.getLayoutParams();
            if (threeParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams threeLParams = (ViewGroup.MarginLayoutParams) threeParams;
                threeLParams.width = smallCellSize;
                threeLParams.height = smallCellSize;
                ivThree.setLayoutParams(threeParams);
            }

            ViewGroup.LayoutParams fourParams = ivFour.getLayoutParams();
            if (fourParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams fourLParams = (ViewGroup.MarginLayoutParams) fourParams;
                fourLParams.width = smallCellSize;
                fourLParams.height = smallCellSize;
                ivFour.setLayoutParams(fourParams);
            }

            ViewGroup.LayoutParams fiveParams = ivFive.getLayoutParams();
            if (fiveParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams fiveLParams = (ViewGroup.MarginLayoutParams) fiveParams;
                fiveLParams.width = smallCellSize;
                fiveLParams.height = smallCellSize;
                ivFive.setLayoutParams(fiveParams);
            }

            ViewGroup.LayoutParams sixParams = ivSix.getLayoutParams();
            if (sixParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams sixLParams = (ViewGroup.MarginLayoutParams) sixParams;
                sixLParams.width = smallCellSize;
                sixLParams.height = smallCellSize;
                ivSix.setLayoutParams(sixParams);
            }

            ViewGroup.LayoutParams sevenParams = ivSeven.getLayoutParams();
            if (sevenParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams sevenLParams = (ViewGroup.MarginLayoutParams) sevenParams;
                sevenLParams.width = smallCellSize;
                sevenLParams.height = smallCellSize;
                ivSeven.setLayoutParams(sevenParams);
            }
        }
    }
}
