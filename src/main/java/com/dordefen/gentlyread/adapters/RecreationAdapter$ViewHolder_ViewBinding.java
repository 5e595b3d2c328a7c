/*
 * Wires the four views of a recreation card into its holder's fields and clears them again. The
 * constructor looks up each id under the given root view and casts it to the field's type, so a
 * missing view or a view of another type makes binding fail. unbind() drops the holder reference
 * first and then nulls the same four fields.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class RecreationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecreationAdapter.ViewHolder target;

  @UiThread
  public RecreationAdapter$ViewHolder_ViewBinding(RecreationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_root_layout, "field 'mLayout'", RelativeLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ic_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.id_video_tag, "field 'tvTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreationAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvTag = null;
  }
}
