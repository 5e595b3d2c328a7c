/*
 * Connects the single cover ImageView of a HomeClassifyAdapter.WideHolder, found by its header
 * image id, and clears it on unbind.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class HomeClassifyAdapter$WideHolder_ViewBinding implements Unbinder {
  private HomeClassifyAdapter.WideHolder target;

  @UiThread
  public HomeClassifyAdapter$WideHolder_ViewBinding(HomeClassifyAdapter.WideHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_header_img, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeClassifyAdapter.WideHolder target = this.target;
    // Calling unbind after target was cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
  }
}
