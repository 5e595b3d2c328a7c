/*
 * Binds and later releases the name text and cover image views of a classify row holder.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ClassifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassifyAdapter.ViewHolder target;

  @UiThread
  public ClassifyAdapter$ViewHolder_ViewBinding(ClassifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class; the quoted name
    // identifies the field in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_classify_name, "field 'tvName'", TextView.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.id_classify_cover, "field 'tvCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyAdapter.ViewHolder target = this.target;
    // A second unbind fails here, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCover = null;
  }
}
