/*
 * Extends the MediaImageFour binding with the fifth image view. The parent constructor binds the
 * earlier fields before ivFive is looked up, and unbind nulls ivFive before passing the rest to
 * the parent.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageFive_ViewBinding extends MediaImageFour_ViewBinding {
  private MediaImageFive target;

  @UiThread
  public MediaImageFive_ViewBinding(MediaImageFive target, View source) {
    super(target, source);

    this.target = target;

    target.ivFive = Utils.findRequiredViewAsType(source, R.id.id_cover_five, "field 'ivFive'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageFive target = this.target;
    // A second unbind fails here, before the parent's own check runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFive = null;

    super.unbind();
  }
}
