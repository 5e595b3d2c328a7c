/*
 * Adds a fourth image to the MediaImageThree layout. When resizing, the cover becomes full width
 * with a height of 0.53 of that, and the second to fourth cells become squares of a third of
 * imageWidth less a margin. bind lets the parent bind the earlier images with resizing off, shows
 * or hides the entry at index 3, then sets the sizes. cellSize is declared here, and subclass
 * constructors reassign it after this constructor runs. A tap on the fourth image opens
 * PhotoViewActivity over the non-null images.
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

public class MediaImageFour extends MediaImageThree {

    @BindView(R.id.id_cover_four)
    GifImageView ivFour;
    /**
     * Square side for the smaller cells. Subclass constructors reassign it, so its value depends
     * on the concrete class.
     */
    int cellSize;

    public MediaImageFour(Context context, final View itemViewGroup, String fromPage) {
        super(context, itemViewGroup, fromPage);
        // Example: imageWidth 1000 with a 20 px margin gives (1000 - 20) / 3 = 326, with integer
        // division dropping the remainder.
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.media_image_ten);
        cellSize = (imageWidth - margin) / 3;
    }

    @Override
    public void bind(Context context, final RecommendEntity recommendEntity, boolean resize) {
        // The parent binds the earlier images without resizing; the sizes for this layout are set here.
        super.bind(context, recommendEntity, false);
        // A fourth image exists only with four or more entries, which also keeps subList(0, 3)
        // below in range.
        if (recommendEntity.getExt().size() > 3) {
            final ExtContent extContent = recommendEntity.getExt().get(3);
            // A null entry, or one with no pic and no bigpic_link, hides the cell.
            if (extContent == null || (TextUtils.isEmpty(extContent.getPic()) && TextUtils.isEmpty(extContent.getBigpic_link()))) {
                ivFour.setVisibility(View.GONE);
            } else {
                // Only a shown cell is resized here, and only if its params are
                // MarginLayoutParams.
                if (resize) {
                    ViewGroup.LayoutParams params = ivFour.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) params;
                        lParams.width = cellSize;
                        lParams.height = cellSize;
                        ivFour.setLayoutParams(params);
                    }
                }
                ivFour.setVisibility(View.VISIBLE);
                ivFour.setImageInfo(context, extContent.getWidth(), extContent.getHeight(), extContent.getPic());
                // The grid loads pic when present and otherwise bigpic_link, with a placeholder
                // drawable until the image arrives.
                GlideUtil.getInstance().loadImage(context, ivFour, TextUtils.isEmpty(extContent.getPic())?extContent.getBigpic_link():extContent.getPic(), R.drawable.bg_image_300x300, ivFour.getWidth(), ivFour.getHeight());
            }
            ivFour.setOnClickListener(new View.OnClickListener() {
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
                        // The full-size URL prefers bigpic_link over pic, and the thumbnail below
                        // makes the opposite choice, so an entry with only one of the two still
                        // fills both.
                        imagViewBase.setUrl(TextUtils.isEmpty(extContent.getBigpic_link())?extContent.getPic():extContent.getBigpic_link());
                        imagViewBase.setThumbUrl(TextUtils.isEmpty(extContent.getPic())?extContent.getBigpic_link():extContent.getPic());
                        imagViewBase.setHeight(extContent.getHeight());
                        imagViewBase.setWidth(extContent.getWidth());
                        imagViewBases.add(imagViewBase);
                    }
                    photoViewBase.setImages(imagViewBases);
                    // Example: for ext [null, a, b, c], one null comes before index 3, so the
                    // position is 3 - 1 = 2. That is c's index in the filtered list [a, b, c].
                    photoViewBase.setPosition(3 - Collections.frequency(recommendEntity.getExt().subList(0, 3), null));
                    photoViewBase.setCid(recommendEntity.getContents_id());
                    // fromPage must be non-null here; pages other than "extra_main_fragment_main"
                    // send data type 0.
                    photoViewBase.setDataType(fromPage.equals("extra_main_fragment_main")?ContentHolder.sPageType:0);
                    PhotoViewActivity.startWithViewBase(context, photoViewBase);
                }
            });
        }
        // The sizes are set on every resizing bind, whatever the list length. Cells whose params
        // are not MarginLayoutParams keep their layout sizes.
        if (resize) {
            ViewGroup.LayoutParams params = ivCover.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mLParams = (ViewGroup.MarginLayoutParams) params;
                mLParams.width = imageWidth;
                // For example, imageWidth 1000 gives a 1000 by 530 cover, and the int cast
                // truncates any fraction.
                mLParams.height = (int) (imageWidth*0.53);
                ivCover.setLayoutParams(params);
            }

            ViewGroup.LayoutParams twoParams = ivTwo.getLayoutParams();
            if (twoParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams twoLParams = (ViewGroup.MarginLayoutParams) twoParams;
                twoLParams.width = cellSize;
                twoLParams.height = cellSize;
                ivTwo.setLayoutParams(twoParams);
            }

            ViewGroup.LayoutParams threeParams = ivThree.getLayoutParams();
            if (threeParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams threeLParams = (ViewGroup.MarginLayoutParams) threeParams;
                threeLParams.width = cellSize;
                threeLParams.height = cellSize;
                ivThree.setLayoutParams(threeParams);
            }
        }
    }
}
