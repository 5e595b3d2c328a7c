/*
 * Fills an AuthorAdapter article holder's name, like-count, reply-count and cover fields from its
 * item view, and unbind clears them. Each lookup throws when its id is missing or the view has
 * another type, so the article layout must contain all four ids. A second unbind on the same
 * binding throws rather than clearing the fields again.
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

public class AuthorAdapter$ArticleHolder_ViewBinding implements Unbinder {
  private AuthorAdapter.ArticleHolder target;

  /**
   * The source is the item view that ArticleHolder passes to ButterKnife.bind.
   */
  @UiThread
  public AuthorAdapter$ArticleHolder_ViewBinding(AuthorAdapter.ArticleHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_news_name, "field 'tvName'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.id_news_reply, "field 'tvReply'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_image_view, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorAdapter.ArticleHolder target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLike = null;
    target.tvReply = null;
    target.ivCover = null;
  }
}
