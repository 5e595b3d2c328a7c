/*
 * Binds a recommended item with up to seven pictures: the cover is sized to the full width and six
 * further views to squares of one third of it. bind first runs MediaImageSix.bind with isList
 * false, which shows the earlier entries without its own list sizing. It then shows entry 6 in
 * ivSeven and, for list rows, sets every size itself. A tap on ivSeven opens PhotoViewActivity
 * over all non-null entries, starting at the seventh picture.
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

public class MediaImageSeven extends MediaImageSix {

    /**
     * Assigned by MediaImageSeven_ViewBinding from id_cover_seven; it is the only view this class
     * adds to those of MediaImageSix.
     */
    @BindView(R.id.id_cover_seven)
    GifImageView ivSeven;

    public MediaImageSeven(Context context, View itemView, String fromPage) {
        super(context, itemView, fromPage);

        // Runs after MediaImageSix's constructor and replaces the quarter width set there. Integer
        // division drops the remainder: with imageWidth 1000 and a 30 px media_image_ten, (1000 -
        // 30) / 3 = 323.
        cellWidth = (this.imageWidth - context.getResources().getDimensionPixelOffset(R.dimen.media_image_ten)) / 3;
    }

    @Override
    public void bind(final Context context, final RecommendEntity entity, boolean isList) {
        // The parent gets isList false so that MediaImageSix's list sizes are not applied; the
        // real isList is still used in this method.
        super.bind(context, entity, false);

        // Entry 6 is read only when it exists, which also keeps subList(0, 6) below in range. With
        // six entries or fewer, ivSeven keeps its previous visibility and listener.
        if (entity.getExt().size() > 6) {

            ExtContent extContent = entity.getExt().get(6);

            // An entry counts as missing if it is null or has neither a pic nor a bigpic_link.
            if (extContent == null || (TextUtils.isEmpty(extContent.getPic())
                    && TextUtils.isEmpty(extContent.getBigpic_link()))) {

                ivSeven.setVisibility(View.GONE);
            } else {

                // Only a shown ivSeven is sized here, as a cellWidth square. With isList false it
                // keeps its current layout params.
                if (isList) {
                    ViewGroup.LayoutParams layoutParams = ivSeven.getLayoutParams();
                    // If the parent supplies another kind of LayoutParams, no size is set.
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                        ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;
                        ivSeven.setLayoutParams(layoutParams);
                    }
                }

                ivSeven.setVisibility(View.VISIBLE);

                ivSeven.setImageInfo(context, extContent.getWidth(), extContent.getHeight(), extContent.getPic());

                // The thumbnail prefers pic and falls back to bigpic_link, the reverse of the
                // viewer's full URL below. getWidth and getHeight report the last finished layout,
                // not the params just set, because layout runs later; before a first layout they
                // are 0.
                GlideUtil.getInstance().loadImage(context, ivSeven, TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic(), R.drawable.bg_image_300x300, ivSeven.getWidth(), ivSeven.getHeight());
            }

            // Set whenever entry 6 exists, even if ivSeven was just hidden; each bind replaces the
            // previous listener, and entity is read when tapped, not when bound.
            ivSeven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PhotoViewBase photoViewBase = new PhotoViewBase();

                    List<ImagViewBase> imagViewBases = new ArrayList<>();

                    // Null entries are skipped, and the position below is shifted so it points at
                    // the entry shown in ivSeven.
                    for (ExtContent extContent : entity.getExt()) {
                        if (extContent == null) {
                            continue;
                        }
                        ImagViewBase imagViewBase = new ImagViewBase();

                        // The full URL prefers bigpic_link and falls back to pic. Entries with
                        // both empty are still added, so only null entries shift the indexes.
                        imagViewBase.setUrl(TextUtils.isEmpty(extContent.getBigpic_link()) ? extContent.getPic() : extContent.getBigpic_link());
                        imagViewBase.setThumbUrl(TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic());

                        imagViewBase.setHeight(extContent.getHeight());
                        imagViewBase.setWidth(extContent.getWidth());

                        imagViewBases.add(imagViewBase);
                    }

                    // Worked example for the position below: ext [A, null, C, D, E, F, G] gives
                    // six images and position 6 - 1 = 5, which is G.
                    photoViewBase.setImages(imagViewBases);

                    // Must match the index read by get(6) above, less the null entries before it.
                    photoViewBase.setPosition(6 - Collections.frequency(entity.getExt().subList(0, 6), null));
                    photoViewBase.setCid(entity.getContents_id());
                    // Only the page key extra_main_fragment_main passes ContentHolder.sPageType,
                    // read at tap time; any other fromPage sends 0.
                    photoViewBase.setDataType(fromPage.equals("extra_main_fragment_main") ? ContentHolder.sPageType : 0);

                    PhotoViewActivity.startWithViewBase(context, photoViewBase);
                }
            });
        }


        // Runs after all parent binds, so these sizes are final for list rows. The cover takes the
        // full width and 0.53 of it in height (1000 by 530 for imageWidth 1000), and ivTwo to
        // ivSix become cellWidth squares.
        if (isList) {
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = imageWidth;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = (int) (imageWidth * 0.53);

                ivCover.setLayoutParams(layoutParams);
            }

            layoutParams = ivTwo.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;

                ivTwo.setLayoutParams(layoutParams);
            }

            layoutParams = ivThree.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;

                ivThree.setLayoutParams(layoutParams);
            }

            layoutParams = ivFour.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;

                ivFour.setLayoutParams(layoutParams);
            }

            layoutParams = ivFive.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;

                ivFive.setLayoutParams(layoutParams);
            }

            layoutParams = ivSix.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;

                ivSix.setLayoutParams(layoutParams);
            }
        }
    }
}
