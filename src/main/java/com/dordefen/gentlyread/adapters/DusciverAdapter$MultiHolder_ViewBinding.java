/*
 * Fills the view fields of a DusciverAdapter.MultiHolder from one inflated row: three cover images
 * and four text views. unbind() empties them again. All lookups happen once, in the constructor,
 * and unbind() may be called once afterwards.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class DusciverAdapter$MultiHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value marks the binding as already
   * released.
   */
  private DusciverAdapter.MultiHolder holder;

  @UiThread
  public DusciverAdapter$MultiHolder_ViewBinding(DusciverAdapter.MultiHolder holder, View view) {
    this.holder = holder;

    // Each lookup throws, naming the field, if the row lacks the id or holds a view of another
    // class. A mismatched layout therefore fails when the holder is built rather than on first
    // use.
    holder.ivOne = Utils.findRequiredViewAsType(view, R.id.id_cover_one, "field 'ivOne'", RoundedImageView.class);
    holder.ivTwo = Utils.findRequiredViewAsType(view, R.id.id_cover_two, "field 'ivTwo'", RoundedImageView.class);
    holder.ivThree = Utils.findRequiredViewAsType(view, R.id.id_cover_three, "field 'ivThree'", RoundedImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(view, R.id.id_name, "field 'tvName'", TextView.class);
    holder.tvSource = Utils.findRequiredViewAsType(view, R.id.id_article_source, "field 'tvSource'", TextView.class);
    holder.tvComment = Utils.findRequiredViewAsType(view, R.id.id_comment_count, "field 'tvComment'", TextView.class);
    holder.tvUpdateTime = Utils.findRequiredViewAsType(view, R.id.id_article_update_time, "field 'tvUpdateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DusciverAdapter.MultiHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference before the fields makes a repeated unbind() throw instead of running
    // again.
    this.holder = null;

    holder.ivOne = null;
    holder.ivTwo = null;
    holder.ivThree = null;
    holder.tvName = null;
    holder.tvSource = null;
    holder.tvComment = null;
    holder.tvUpdateTime = null;
  }
}
