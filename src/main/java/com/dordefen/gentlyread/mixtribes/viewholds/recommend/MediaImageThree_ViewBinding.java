/*
 * Binds ivThree of MediaImageThree to the id_cover_three view after MediaImageTwo_ViewBinding has
 * bound the parent fields, and clears it on unbind before the parent clears its own.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageThree_ViewBinding extends MediaImageTwo_ViewBinding {
  private MediaImageThree target;

  @UiThread
  public MediaImageThree_ViewBinding(MediaImageThree target, View source) {
    super(target, source);

    this.target = target;

    // Throws if id_cover_three is missing or is not a GifImageView.
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.id_cover_three, "field 'ivThree'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageThree target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThree = null;

    super.unbind();
  }
}
