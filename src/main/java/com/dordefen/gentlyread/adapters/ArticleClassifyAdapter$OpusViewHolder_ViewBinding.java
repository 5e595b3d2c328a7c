/*
 * Connects the four views of an article-list row to the fields of
 * ArticleClassifyAdapter.OpusViewHolder. The constructor fills each field from the inflated row.
 * unbind clears them, and may run only once.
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

public class ArticleClassifyAdapter$OpusViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeat unbind is detected.
   */
  private ArticleClassifyAdapter.OpusViewHolder target;

  /**
   * Each required lookup throws at bind time if the row lacks the id or holds another view type,
   * naming the field in the message.
   */
  @UiThread
  public ArticleClassifyAdapter$OpusViewHolder_ViewBinding(ArticleClassifyAdapter.OpusViewHolder target,
      View source) {
    this.target = target;

    target.mMoreItemCover = Utils.findRequiredViewAsType(source, R.id.mMore_item_cover, "field 'mMoreItemCover'", ImageView.class);
    target.mMoreItemName = Utils.findRequiredViewAsType(source, R.id.mMore_item_name, "field 'mMoreItemName'", TextView.class);
    target.mMoreItemSubject = Utils.findRequiredViewAsType(source, R.id.mMore_item_subject, "field 'mMoreItemSubject'", TextView.class);
    target.mMoreItemLike = Utils.findRequiredViewAsType(source, R.id.mMore_item_like, "field 'mMoreItemLike'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleClassifyAdapter.OpusViewHolder target = this.target;
    // The target is read and cleared before its fields, so a second call throws rather than
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreItemCover = null;
    target.mMoreItemName = null;
    target.mMoreItemSubject = null;
    target.mMoreItemLike = null;
  }
}
