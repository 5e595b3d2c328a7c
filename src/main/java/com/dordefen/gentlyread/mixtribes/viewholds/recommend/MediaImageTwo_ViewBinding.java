/*
 * Binds ivTwo of MediaImageTwo to the id_cover_twe view after MediaImageOne_ViewBinding has bound
 * the parent fields, and clears it on unbind before the parent clears its own.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageTwo_ViewBinding extends MediaImageOne_ViewBinding {
  private MediaImageTwo target;

  @UiThread
  public MediaImageTwo_ViewBinding(MediaImageTwo target, View source) {
    super(target, source);

    this.target = target;

    // Throws if id_cover_twe is missing or is not a GifImageView.
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.id_cover_twe, "field 'ivTwo'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageTwo target = this.target;
    // Guards against a second unbind, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTwo = null;

    super.unbind();
  }
}
