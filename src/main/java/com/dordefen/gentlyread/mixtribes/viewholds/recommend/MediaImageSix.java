/*
 * Binds a recommended item with up to six pictures. bind lets MediaImageFive show the earlier
 * entries with isList false, then shows entry 5 in ivSix and wires it to open PhotoViewActivity at
 * that picture. For list rows it then sizes the cover and ivTwo to half-width squares, and
 * ivThree, ivFour, ivFive and ivSix to quarter-width squares. MediaImageSeven extends this class,
 * calls bind with isList false and sets its own sizes.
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

public class MediaImageSix extends MediaImageFive {

    @BindView(R.id.id_cover_six)
    GifImageView ivSix;

    private Context context3;

    public MediaImageSix(Context context, View itemView, String fromPage) {
        super(context, itemView, fromPage);
        context3 = context;

        // A quarter of imageWidth after the media_image_fifteen dimension is taken off, with
        // integer division: for 1000 and 45 px, (1000 - 45) / 4 = 238. MediaImageSeven's
        // constructor overwrites this value.
        cellWidth = (this.imageWidth - context.getResources().getDimensionPixelOffset(R.dimen.media_image_fifteen)) / 4;
    }

    @Override
    public void bind(final Context context, final RecommendEntity entity, boolean isList) {
        // The parent gets isList false; every list size for this layout is set at the end of this
        // method instead.
        super.bind(context, entity, false);

        // Entry 5 is read only when it exists, which also keeps subList(0, 5) below in range. With
        // five entries or fewer, ivSix keeps its previous state.
        if (entity.getExt().size() > 5) {

            ExtContent extContent = entity.getExt().get(5);

            // Null entries and entries with neither pic nor bigpic_link hide ivSix.
            if (extContent == null || (TextUtils.isEmpty(extContent.getPic())
                    && TextUtils.isEmpty(extContent.getBigpic_link()))) {

                ivSix.setVisibility(View.GONE);
            } else {

                // A shown ivSix becomes a cellWidth square in list rows. When called from
                // MediaImageSeven this branch never runs, because isList is false there.
                if (isList) {
                    ViewGroup.LayoutParams layoutParams = ivSix.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).width = cellWidth;
                        ((ViewGroup.MarginLayoutParams) layoutParams).height = cellWidth;
                        ivSix.setLayoutParams(layoutParams);
                    }
                }

                ivSix.setVisibility(View.VISIBLE);

                ivSix.setImageInfo(context, extContent.getWidth(), extContent.getHeight(), extContent.getPic());

                // The thumbnail uses pic when set, else bigpic_link. The size hints are the view's
                // last laid-out size, since the new params take effect on the next layout pass.
                GlideUtil.getInstance().loadImage(context, ivSix, TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic(), R.drawable.bg_image_300x300, ivSix.getWidth(), ivSix.getHeight());
            }

            // Set whenever entry 5 exists, also when ivSix is hidden; the handler reads entity at
            // tap time.
            ivSix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PhotoViewBase photoViewBase = new PhotoViewBase();

                    List<ImagViewBase> imagViewBases = new ArrayList<>();

                    // Null entries are skipped, and the position below is shifted so it points at
                    // the entry shown in ivSix.
                    for (ExtContent extContent : entity.getExt()) {
                        if (extContent == null) {
                            continue;
                        }
                        ImagViewBase imagViewBase = new ImagViewBase();

                        // The full image prefers bigpic_link; entries with both fields empty are
                        // still added.
                        imagViewBase.setUrl(TextUtils.isEmpty(extContent.getBigpic_link()) ? extContent.getPic() : extContent.getBigpic_link());
                        imagViewBase.setThumbUrl(TextUtils.isEmpty(extContent.getPic()) ? extContent.getBigpic_link() : extContent.getPic());

                        imagViewBase.setHeight(extContent.getHeight());
                        imagViewBase.setWidth(extContent.getWidth());

                        imagViewBases.add(imagViewBase);
                    }

                    photoViewBase.setImages(imagViewBases);

                    // This is the index of entry 5 among the non-null entries collected above. For
                    // ext [A, null, C, null, E, F], the viewer list is [A, C, E, F] and the
                    // position is 5 - 2 = 3, which is F.
                    photoViewBase.setPosition(5 - Collections.frequency(entity.getExt().subList(0, 5), null));
                    photoViewBase.setCid(entity.getContents_id());
                    // ContentHolder.sPageType is passed only for the page key
                    // extra_main_fragment_main; otherwise 0.
                    photoViewBase.setDataType(fromPage.equals("extra_main_fragment_main") ? ContentHolder.sPageType : 0);

                    PhotoViewActivity.startWithViewBase(context, photoViewBase);
                }
            });
        }


        // In list rows the cover and ivTwo share one width: half of imageWidth after
        // media_image_five is taken off, used for both sides. For 1000 and a 10 px dimension, each
        // is 495 by 495.
        if (isList) {
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();

            int width = (imageWidth - context.getResources().getDimensionPixelOffset(R.dimen.media_image_five)) / 2;

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = width;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = width;

                ivCover.setLayoutParams(layoutParams);
            }

            layoutParams = ivTwo.getLayoutParams();

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).width = width;
                ((ViewGroup.MarginLayoutParams) layoutParams).height = width;

                ivTwo.setLayoutParams(layoutParams);
            }

            // The next three views take the same quarter-width cellWidth squares as a shown ivSix.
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
        }
    }
}
