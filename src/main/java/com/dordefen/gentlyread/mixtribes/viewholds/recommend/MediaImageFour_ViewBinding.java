/*
 * Binds one more view on top of what the MediaImageThree binding connects: the parent constructor
 * runs first, then id_cover_four is looked up and stored in ivFour. unbind clears ivFour before
 * handing off to the parent unbind.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageFour_ViewBinding extends MediaImageThree_ViewBinding {
  private MediaImageFour target;

  @UiThread
  public MediaImageFour_ViewBinding(MediaImageFour target, View source) {
    super(target, source);

    this.target = target;

    target.ivFour = Utils.findRequiredViewAsType(source, R.id.id_cover_four, "field 'ivFour'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageFour target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFour = null;

    super.unbind();
  }
}
