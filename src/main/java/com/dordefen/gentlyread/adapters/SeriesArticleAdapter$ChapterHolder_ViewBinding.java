/*
 * Connects a chapter row's holder to its views: the constructor finds each required view in the
 * inflated row by id and stores it in the holder's fields, and unbind later clears them.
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

public class SeriesArticleAdapter$ChapterHolder_ViewBinding implements Unbinder {
  private SeriesArticleAdapter.ChapterHolder target;

  @UiThread
  public SeriesArticleAdapter$ChapterHolder_ViewBinding(SeriesArticleAdapter.ChapterHolder target,
      View source) {
    // Kept so unbind can reach the holder; a null value marks the bindings as already cleared.
    this.target = target;

    // Throws IllegalStateException naming this field if the row lacks the id or the view is the
    // wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_news_name, "field 'tvName'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.id_news_reply, "field 'tvReply'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_image_view, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesArticleAdapter.ChapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLike = null;
    target.tvReply = null;
    target.ivCover = null;
  }
}
