/*
 * Connects the name, like, reply and cover views of an author content row to
 * AuthorContentAdapter.ArticleHolder. The constructor fills each field. unbind nulls them and may
 * run once.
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

public class AuthorContentAdapter$ArticleHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private AuthorContentAdapter.ArticleHolder target;

  /**
   * Required lookups throw if the row lacks an id or the view has another type.
   */
  @UiThread
  public AuthorContentAdapter$ArticleHolder_ViewBinding(AuthorContentAdapter.ArticleHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_news_name, "field 'tvName'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.id_news_reply, "field 'tvReply'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_image_view, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorContentAdapter.ArticleHolder target = this.target;
    // Reading and nulling the target first makes any second unbind throw instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLike = null;
    target.tvReply = null;
    target.ivCover = null;
  }
}
