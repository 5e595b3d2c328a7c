/*
 * Binds the second picture of a recommended item on top of MediaImageOne. bind shows entry 1 of
 * the ext list in ivTwo and sets a tap handler that opens PhotoViewActivity over all non-null
 * entries, starting at that picture. For list rows it sizes the cover and ivTwo to cellWidth by
 * cellHeight. MediaImageThree extends this class, replaces cellWidth in its constructor and calls
 * bind with isList false.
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
import java.util.List;

public class MediaImageTwo extends MediaImageOne {

    /**
     * Assigned by MediaImageTwo_ViewBinding from id_cover_twe.
     */
    @BindView(R.id.id_cover_twe)
    GifImageView ivTwo;
    /**
     * Starts as the square that MediaImageOne set.
     */
    int cellWidth = squareSize;
    /**
     * Computed once, in the constructor, as 0.925 of the initial cellWidth: for 300 it is (int)
     * 277.5 = 277. Subclass constructors that change cellWidth do not update it.
     */
    int cellHeight;

    public MediaImageTwo(View itemView, String fromPage) {
        super(itemView, fromPage);

        // Field initializers have run by now, so cellWidth already holds squareSize.
        cellHeight = (int) (cellWidth * 0.925);
    }

    @Override
    public void bind(final Context context, final RecommendEntity entity, boolean isList) {
        // The parent is bound with isList false; the cover's list size is set at the end of this
        // method.
        super.bind(context, entity, false);

        // With one entry or none, ivTwo is left as it was and gets no new listener.
        if (entity.getExt().size() > 1) {

            ExtContent extContent = entity.getExt().get(1);

            // Null entries and entries with neither pic nor bigpic_link hide ivTwo.
            if (extContent == null || (TextUtils.isEmpty(extContent.getPic())
                    && TextUtils.isEmpty(extContent.getBigpic_link()))) {

                ivTwo.setVisibility(View.GONE);
            } else {

                if (isList) {
                    ViewGroup.LayoutParams layoutParams = ivTwo.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                        ((ViewGroup.MarginLayoutParams) layoutParams).height = cellHeight;
                        ivTwo.setLayoutParams(layoutParams);
                    }
                }

                ivTwo.setVisibility(View.VISIBLE);

                ivTwo.setImageInfo(context, extContent.getWidth(), extContent.getHeight(), extContent.getPic());

                // The thumbnail prefers pic and falls back to bigpic_link. The size hints are the
                // view's last laid-out size.
                GlideUtil.getInstance().loadImage(context, ivTwo, TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic(), R.drawable.bg_image_300x300, ivTwo.getWidth(), ivTwo.getHeight());
            }

            // Set whenever entry 1 exists, even if ivTwo is hidden; entity is read when tapped.
            ivTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PhotoViewBase photoViewBase = new PhotoViewBase();

                    List<ImagViewBase> imagViewBases = new ArrayList<>();

                    // Null entries are skipped; the position below counts only the non-null
                    // entries before the one shown in ivTwo.
                    for (ExtContent extContent : entity.getExt()) {
                        if (extContent == null) {
                            continue;
                        }
                        ImagViewBase imagViewBase = new ImagViewBase();

                        // The full image prefers bigpic_link, and the thumbnail prefers pic;
                        // entries with both empty still count.
                        imagViewBase.setUrl(TextUtils.isEmpty(extContent.getBigpic_link()) ? extContent.getPic() : extContent.getBigpic_link());
                        imagViewBase.setThumbUrl(TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic());

                        imagViewBase.setHeight(extContent.getHeight());
                        imagViewBase.setWidth(extContent.getWidth());

                        imagViewBases.add(imagViewBase);
                    }

                    photoViewBase.setImages(imagViewBases);

                    // Only entry 0 can come before entry 1, so its index among non-null entries is
                    // 0 or 1. For example, ext [null, B] gives viewer list [B] and position 0.
                    photoViewBase.setPosition(entity.getExt().get(0) == null ? 0 : 1);
                    photoViewBase.setCid(entity.getContents_id());
                    photoViewBase.setDataType(fromPage.equals("extra_main_fragment_main") ? ContentHolder.sPageType : 0);

                    PhotoViewActivity.startWithViewBase(context, photoViewBase);
                }
            });
        }

        // The cover matches ivTwo's list size, cellWidth by cellHeight.
        if (isList) {
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = cellHeight;

                ivCover.setLayoutParams(layoutParams);
            }
        }

    }
}
