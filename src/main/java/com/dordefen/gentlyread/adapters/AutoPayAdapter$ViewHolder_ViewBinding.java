/*
 * Connects the cover, name, bought count, update chapter and cancel views of an auto-pay row to
 * AutoPayAdapter.ViewHolder. The constructor fills each field and unbind nulls them again. unbind
 * is allowed to run only once.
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

public class AutoPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so its null state marks released bindings.
   */
  private AutoPayAdapter.ViewHolder target;

  /**
   * Lookups throw at bind time when the row lacks an id or the view has a different type.
   */
  @UiThread
  public AutoPayAdapter$ViewHolder_ViewBinding(AutoPayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_comic_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_comic_name, "field 'tvName'", TextView.class);
    target.tvBought = Utils.findRequiredViewAsType(source, R.id.id_bought_count, "field 'tvBought'", TextView.class);
    target.tvUpdateChapter = Utils.findRequiredViewAsType(source, R.id.id_update_chapter, "field 'tvUpdateChapter'", TextView.class);
    // The cancel control is bound as a TextView, which is what the holder's field expects.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.id_auto_pay_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPayAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvBought = null;
    target.tvUpdateChapter = null;
    target.tvCancel = null;
  }
}
