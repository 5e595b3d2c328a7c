/*
 * Binds and releases the three views that MediaImageZhiHu adds, on top of the bindings that
 * ContentHolder_ViewBinding handles.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class MediaImageZhiHu_ViewBinding extends ContentHolder_ViewBinding {
  private MediaImageZhiHu target;

  @UiThread
  public MediaImageZhiHu_ViewBinding(MediaImageZhiHu target, View source) {
    // Parent fields are bound first, and each lookup below throws if the view is missing or has
    // another type.
    super(target, source);

    this.target = target;

    target.mIdRecommendTitle1 = Utils.findRequiredViewAsType(source, R.id.id_recommend_title1, "field 'mIdRecommendTitle1'", TextView.class);
    target.mIdRecommendDesp = Utils.findRequiredViewAsType(source, R.id.id_recommend_desp, "field 'mIdRecommendDesp'", TextView.class);
    target.mIdCoverTen = Utils.findRequiredViewAsType(source, R.id.id_cover_ten, "field 'mIdCoverTen'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageZhiHu target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdRecommendTitle1 = null;
    target.mIdRecommendDesp = null;
    target.mIdCoverTen = null;

    // Subclass fields are cleared before the parent releases its own.
    super.unbind();
  }
}
