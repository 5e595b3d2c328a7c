/*
 * Binds a DusciverAdapter.SingleHolder to one inflated row: a cover, the name, source, count and
 * time texts, and the exclusive label. The constructor performs every lookup, and unbind()
 * reverses them once.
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

public class DusciverAdapter$SingleHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind().
   */
  private DusciverAdapter.SingleHolder holder;

  @UiThread
  public DusciverAdapter$SingleHolder_ViewBinding(DusciverAdapter.SingleHolder holder, View view) {
    this.holder = holder;

    // A missing id, or a view of the wrong class, throws an exception that names the field at
    // construction time.
    holder.rvCover = Utils.findRequiredViewAsType(view, R.id.id_cover, "field 'rvCover'", RoundedImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(view, R.id.id_name, "field 'tvName'", TextView.class);
    holder.tvSource = Utils.findRequiredViewAsType(view, R.id.id_article_source, "field 'tvSource'", TextView.class);
    holder.tvComment = Utils.findRequiredViewAsType(view, R.id.id_comment_count, "field 'tvComment'", TextView.class);
    holder.tvUpdateTime = Utils.findRequiredViewAsType(view, R.id.id_article_update_time, "field 'tvUpdateTime'", TextView.class);
    holder.tvExclusive = Utils.findRequiredViewAsType(view, R.id.id_exclusives, "field 'tvExclusive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DusciverAdapter.SingleHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped first, so a second unbind() hits the check above and throws.
    this.holder = null;

    holder.rvCover = null;
    holder.tvName = null;
    holder.tvSource = null;
    holder.tvComment = null;
    holder.tvUpdateTime = null;
    holder.tvExclusive = null;
  }
}
