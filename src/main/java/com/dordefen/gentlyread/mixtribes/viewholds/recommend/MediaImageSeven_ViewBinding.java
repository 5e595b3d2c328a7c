/*
 * Binds ivSeven of MediaImageSeven to the id_cover_seven view after MediaImageSix_ViewBinding has
 * bound the parent fields, and clears it on unbind before the parent clears its own.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageSeven_ViewBinding extends MediaImageSix_ViewBinding {
  private MediaImageSeven target;

  @UiThread
  public MediaImageSeven_ViewBinding(MediaImageSeven target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a GifImageView.
    target.ivSeven = Utils.findRequiredViewAsType(source, R.id.id_cover_seven, "field 'ivSeven'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageSeven target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeven = null;

    super.unbind();
  }
}
