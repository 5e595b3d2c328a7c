/*
 * Binds ivSix of MediaImageSix to the id_cover_six view after MediaImageFive_ViewBinding has bound
 * the parent fields, and clears it on unbind before the parent clears its own.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageSix_ViewBinding extends MediaImageFive_ViewBinding {
  private MediaImageSix target;

  @UiThread
  public MediaImageSix_ViewBinding(MediaImageSix target, View source) {
    super(target, source);

    this.target = target;

    // Throws if id_cover_six is missing or is not a GifImageView.
    target.ivSix = Utils.findRequiredViewAsType(source, R.id.id_cover_six, "field 'ivSix'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageSix target = this.target;
    // Guards against a second unbind, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSix = null;

    super.unbind();
  }
}
