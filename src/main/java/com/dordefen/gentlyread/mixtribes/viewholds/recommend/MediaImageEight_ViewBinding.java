/*
 * Extends the parent binding with the eighth image view. The parent constructor binds the earlier
 * fields first, and then ivEight is looked up as a GifImageView.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageEight_ViewBinding extends MediaImageSeven_ViewBinding {
  private MediaImageEight target;

  @UiThread
  public MediaImageEight_ViewBinding(MediaImageEight target, View source) {
    super(target, source);

    this.target = target;

    target.ivEight = Utils.findRequiredViewAsType(source, R.id.id_cover_eight, "field 'ivEight'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageEight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEight = null;

    // ivEight is cleared first, and then the parent clears its own fields and runs its own
    // double-unbind check.
    super.unbind();
  }
}
