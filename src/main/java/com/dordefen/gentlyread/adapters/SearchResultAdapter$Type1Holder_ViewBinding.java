/*
 * Binds the row views declared on the search-result Type1Holder, layered on the parent binding
 * that handles the cover image. The constructor runs the parent first, so ivCover is set before
 * the four row fields. unbind() clears its own fields and then calls the parent's unbind().
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class SearchResultAdapter$Type1Holder_ViewBinding extends SearchResultAdapter$ViewHolder_ViewBinding {
  private SearchResultAdapter.Type1Holder target;

  @UiThread
  public SearchResultAdapter$Type1Holder_ViewBinding(SearchResultAdapter.Type1Holder target,
      View source) {
    // The parent binding fills ivCover from id_image_view under the same root view.
    super(target, source);

    this.target = target;

    target.rlView = Utils.findRequiredViewAsType(source, R.id.id_root, "field 'rlView'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_news_name, "field 'tvName'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.id_news_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultAdapter.Type1Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlView = null;
    target.tvName = null;
    target.tvLike = null;
    target.tvReply = null;

    // Called last so that the parent can clear ivCover. A second unbind() throws above, before
    // reaching this call.
    super.unbind();
  }
}
