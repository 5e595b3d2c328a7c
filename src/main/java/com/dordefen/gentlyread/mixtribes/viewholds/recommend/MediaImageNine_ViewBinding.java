/*
 * Binds one more view on top of the eight-image binding: after the parent binds its views,
 * id_cover_nine is stored in ivNine. unbind clears ivNine before the parent unbind runs.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageNine_ViewBinding extends MediaImageEight_ViewBinding {
  private MediaImageNine target;

  @UiThread
  public MediaImageNine_ViewBinding(MediaImageNine target, View source) {
    super(target, source);

    this.target = target;

    target.ivNine = Utils.findRequiredViewAsType(source, R.id.id_cover_nine, "field 'ivNine'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageNine target = this.target;
    // Throws on a repeated unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNine = null;

    super.unbind();
  }
}
