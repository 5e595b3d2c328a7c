/*
 * Binds the author row holder to its avatar, name, fan count, follow button and description views.
 * The constructor finds each one in the row by id, and unbind drops every reference so the holder
 * no longer keeps the row's views.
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

public class SeriesArticleAdapter$UserHolder_ViewBinding implements Unbinder {
  private SeriesArticleAdapter.UserHolder target;

  @UiThread
  public SeriesArticleAdapter$UserHolder_ViewBinding(SeriesArticleAdapter.UserHolder target,
      View source) {
    this.target = target;

    // The avatar is cast to RoundedImageView, so the row layout must use that widget at this id or
    // binding fails with an IllegalStateException.
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.id_opus_detail_avatar, "field 'ivAvater'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_opus_author_name, "field 'tvName'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.id_author_fans, "field 'tvFans'", TextView.class);
    target.tvConcern = Utils.findRequiredViewAsType(source, R.id.id_add_topic_style, "field 'tvConcern'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.id_author_description, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesArticleAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any repeated unbind call throws instead of clearing the fields
    // twice.
    this.target = null;

    target.ivAvater = null;
    target.tvName = null;
    target.tvFans = null;
    target.tvConcern = null;
    target.tvDesc = null;
  }
}
