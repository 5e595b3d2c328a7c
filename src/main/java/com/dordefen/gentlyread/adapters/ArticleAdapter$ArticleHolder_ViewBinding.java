/*
 * Connects the item views of an article chapter row to the fields of ArticleAdapter.ArticleHolder,
 * and clears them again. The constructor fills every field once from the inflated row. unbind then
 * nulls them in a single allowed call.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class ArticleAdapter$ArticleHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor; unbind nulls it, so a second unbind call fails.
   */
  private ArticleAdapter.ArticleHolder target;

  /**
   * Each lookup fails at bind time if the row layout lacks the id or holds a view of another type,
   * so a layout change surfaces on the first bound row.
   */
  @UiThread
  public ArticleAdapter$ArticleHolder_ViewBinding(ArticleAdapter.ArticleHolder target, View source) {
    this.target = target;

    target.rvCover = Utils.findRequiredViewAsType(source, R.id.ic_chapter_cover, "field 'rvCover'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.id_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvUpdateLabel = Utils.findRequiredViewAsType(source, R.id.id_update_label, "field 'tvUpdateLabel'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.id_article_praise, "field 'tvPraise'", TextView.class);
    // The mask is looked up as a plain View because the holder field is untyped.
    target.vMask = Utils.findRequiredView(source, R.id.id_view_mask, "field 'vMask'");
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.id_pay_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.ArticleHolder target = this.target;
    // Guards against double unbinding; the target is cleared before its fields so a repeat call
    // throws instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCover = null;
    target.tvName = null;
    target.tvUpdateTime = null;
    target.tvUpdateLabel = null;
    target.tvPraise = null;
    target.vMask = null;
    target.ivStatus = null;
  }
}
