/*
 * Binds a recommended item with up to three pictures. MediaImageTwo handles entries 0 and 1, then
 * entry 2 goes into ivThree, and a tap on it opens PhotoViewActivity at that picture. For list
 * rows the cover takes 0.72 of imageWidth in width and two cells plus a gap in height, while ivTwo
 * and ivThree are cellWidth squares of 0.27 of imageWidth.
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

public class MediaImageThree extends MediaImageTwo {

    @BindView(R.id.id_cover_three)
    GifImageView ivThree;

    private Context context2;

    /**
     * MediaImageTwo's constructor takes no context, so the context is only stored in context2.
     */
    public MediaImageThree(final Context context, View itemView, String fromPage) {
        super(itemView, fromPage);

        context2 = context;

        // Replaces the squareSize value that MediaImageTwo gave cellWidth; for imageWidth 1000 the
        // cell is 270. cellHeight, already computed by MediaImageTwo from the old value, is not
        // updated.
        cellWidth = (int) (imageWidth * 0.27);
    }

    @Override
    public void bind(final Context context, final RecommendEntity entity, boolean isList) {
        // MediaImageTwo sees isList false, so its cellWidth by cellHeight sizing of the cover and
        // ivTwo is skipped and replaced at the end of this method.
        super.bind(context, entity, false);

        // Entry 2 is read only when it exists, which also keeps subList(0, 2) below in range.
        if (entity.getExt().size() > 2) {

            ExtContent extContent = entity.getExt().get(2);

            if (extContent == null || (TextUtils.isEmpty(extContent.getPic())
                    && TextUtils.isEmpty(extContent.getBigpic_link()))) {
                ivThree.setVisibility(View.GONE);
            } else {

                // Only a shown ivThree is sized, as a cellWidth square.
                if (isList) {
                    ViewGroup.LayoutParams layoutParams = ivThree.getLayoutParams();

                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                        ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;
                        ivThree.setLayoutParams(layoutParams);
                    }
                }

                ivThree.setVisibility(View.VISIBLE);

                ivThree.setImageInfo(context, extContent.getWidth(), extContent.getHeight(), extContent.getPic());

                // The thumbnail prefers pic over bigpic_link. The size hints are the last laid-out
                // size, not the params just set.
                GlideUtil.getInstance().loadImage(context, ivThree, TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic(), R.drawable.bg_image_300x300, ivThree.getWidth(), ivThree.getHeight());

                // Unlike in MediaImageTwo, the listener is set only when entry 2 is shown, so a
                // hidden ivThree keeps any listener from an earlier bind.
                ivThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PhotoViewBase photoViewBase = new PhotoViewBase();

                        List<ImagViewBase> imagViewBases = new ArrayList<>();

                        for (ExtContent extContent : entity.getExt()) {
                            if (extContent == null) {
                                continue;
                            }
                            ImagViewBase imagViewBase = new ImagViewBase();

                            // The full image prefers bigpic_link, and the thumbnail prefers pic.
                            imagViewBase.setUrl(TextUtils.isEmpty(extContent.getBigpic_link()) ? extContent.getPic() : extContent.getBigpic_link());
                            imagViewBase.setThumbUrl(TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic());

                            imagViewBase.setHeight(extContent.getHeight());
                            imagViewBase.setWidth(extContent.getWidth());

                            imagViewBases.add(imagViewBase);
                        }

                        // Example for the position below: ext [null, B, C] yields [B, C] and
                        // position 2 - 1 = 1, which is C.
                        photoViewBase.setImages(imagViewBases);

                        // Matches get(2): the loop skips null entries, so the nulls before it are
                        // taken off.
                        photoViewBase.setPosition(2 - Collections.frequency(entity.getExt().subList(0, 2), null));
                        photoViewBase.setCid(entity.getContents_id());
                        // ContentHolder.sPageType is passed only for the page key
                        // extra_main_fragment_main; otherwise 0.
                        photoViewBase.setDataType(fromPage.equals("extra_main_fragment_main") ? ContentHolder.sPageType : 0);

                        PhotoViewActivity.startWithViewBase(context, photoViewBase);
                    }
                });
            }
        }


        // The cover's height is two cell heights plus the media_image_five gap. For imageWidth
        // 1000 it is 720 wide and 540 plus the gap tall.
        if (isList) {
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = (int) (imageWidth * 0.72);
                ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth * 2 + context.getResources().getDimensionPixelOffset(R.dimen.media_image_five);

                ivCover.setLayoutParams(layoutParams);
            }

            // ivTwo becomes a square here instead of the cellWidth by cellHeight size
            // MediaImageTwo uses.
            layoutParams = ivTwo.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;

                ivTwo.setLayoutParams(layoutParams);
            }
        }
    }
}
