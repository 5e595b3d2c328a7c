/*
 * Shows a recommendation with its own title, a description and one square cover taken from the
 * first ext entry, and opens a photo viewer when the cover is tapped. The constructor fixes the
 * cover side once from the inherited imageWidth. bind then fills the views and, on a tap, turns
 * each ext entry into a gallery item for PhotoViewActivity.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.photoview.ImagViewBase;
import com.dordefen.gentlyread.mixtribes.photoview.PhotoViewActivity;
import com.dordefen.gentlyread.mixtribes.photoview.PhotoViewBase;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;
import com.renladex.utils.bean.ExtContent;
import com.renladex.utils.bean.RecommendEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaImageZhiHu extends ContentHolder {
    @BindView(R.id.id_recommend_title1)
    TextView mIdRecommendTitle1;
    @BindView(R.id.id_recommend_desp)
    TextView mIdRecommendDesp;
    @BindView(R.id.id_cover_ten)
    RoundedImageView mIdCoverTen;


    public MediaImageZhiHu(View itemView, String fromPage) {
        super(itemView, fromPage);
        // Square cover side, applied only in full-width mode; for example, an imageWidth of 1000
        // gives a 200 by 200 cover.
        sourceCode = imageWidth / 5;
    }

    @Override
    public void bind(final Context context, final RecommendEntity recommend, boolean isFullWidth) {
        // The base bind runs before the guard below, so it is called even for entries that this
        // method then skips.
        super.bind(context, recommend, isFullWidth);

        if (recommend == null || DataTypeUtils.isEmpty(recommend.getExt())) {
            return;
        }
        // The inherited title view is hidden because this layout shows the title in
        // mIdRecommendTitle1.
        mIdRecommendTitle.setVisibility(View.GONE);
        mIdRecommendTitle1.setText(recommend.getTitle());
        mIdRecommendDesp.setText(recommend.getDesp());
        //for cover and images
        ExtContent ext = recommend.getExt().get(0);
        if (ext != null && !TextUtils.isEmpty(ext.getPic())) {
            if(isFullWidth) {
                ViewGroup.LayoutParams lp = mIdCoverTen.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                    params.width = sourceCode;
                    params.height = sourceCode;
                    mIdCoverTen.setLayoutParams(lp);
                }
            }
            mIdCoverTen.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadImage(context, mIdCoverTen, ext.getPic(), R.drawable.bg_image_300x300);
        } else {
            mIdCoverTen.setVisibility(View.GONE);
        }

        // The listener is attached even when the cover is hidden, and it reads recommend when
        // tapped, not when bound.
        mIdCoverTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewBase photoBase = new PhotoViewBase();
                List<ImagViewBase> views = new ArrayList<>();
                for (ExtContent extra :  recommend.getExt()) {
                    ImagViewBase image =  new ImagViewBase();
                    // The full image prefers the large link and falls back to pic, and the
                    // thumbnail does the reverse, so an entry with only one of them uses it for
                    // both.
                    image.setUrl(TextUtils.isEmpty(extra.getBigpic_link()) ? extra.getPic() : extra.getBigpic_link());
                    image.setThumbUrl(TextUtils.isEmpty(extra.getPic()) ? extra.getBigpic_link() : extra.getPic());
                    image.setHeight(extra.getHeight());
                    image.setWidth(extra.getWidth());
                    views.add(image);
                }
                photoBase.setImages(views);
                // The viewer opens on the first entry, which is the one shown as the cover.
                photoBase.setPosition(0);
                photoBase.setCid(recommend.getContents_id());
                // Only the page named extra_main_fragment_main passes the shared sPageType; every
                // other source page sends 0.
                photoBase.setDataType(fromPage.equals("extra_main_fragment_main") ? ContentHolder.sPageType : 0);
                PhotoViewActivity.startWithViewBase(context, photoBase);
            }
        });

    }
}
