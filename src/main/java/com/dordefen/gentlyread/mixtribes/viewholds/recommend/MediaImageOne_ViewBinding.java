/*
 * Binds id_cover_one to ivCover on top of what the ContentHolder binding already connects. unbind
 * clears ivCover before it delegates to the parent unbind.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.GifImageView;

public class MediaImageOne_ViewBinding extends ContentHolder_ViewBinding {
  private MediaImageOne target;

  @UiThread
  public MediaImageOne_ViewBinding(MediaImageOne target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws when the view is missing or is not a GifImageView.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_cover_one, "field 'ivCover'", GifImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageOne target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;

    super.unbind();
  }
}
