/*
 * Fills an AuthorAdapter author holder's five text fields from its item view: name, fans, follow
 * button, article tip and description. unbind sets them back to null. Each lookup throws when its
 * id is missing or the view is not a TextView, so the author layout must contain all five ids. A
 * repeated unbind is rejected with IllegalStateException.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class AuthorAdapter$AuHolder_ViewBinding implements Unbinder {
  private AuthorAdapter.AuHolder target;

  @UiThread
  public AuthorAdapter$AuHolder_ViewBinding(AuthorAdapter.AuHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_detail_name, "field 'tvName'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.id_author_fans, "field 'tvFans'", TextView.class);
    target.tvConcern = Utils.findRequiredViewAsType(source, R.id.id_author_concern, "field 'tvConcern'", TextView.class);
    target.tvArticleTip = Utils.findRequiredViewAsType(source, R.id.id_article_tip, "field 'tvArticleTip'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.id_author_des, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorAdapter.AuHolder target = this.target;
    // target is cleared immediately after this check, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFans = null;
    target.tvConcern = null;
    target.tvArticleTip = null;
    target.tvDesc = null;
  }
}
