/*
 * Binds the type-label and name views of a search result row into a
 * KeyWordsAdapter.SearchViewHolder, and clears them again on unbind. A second unbind call throws
 * because the target has already been released.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class KeyWordsAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private KeyWordsAdapter.SearchViewHolder target;

  @UiThread
  public KeyWordsAdapter$SearchViewHolder_ViewBinding(KeyWordsAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw, naming the field, if item_search_cell lacks the id or holds a view of
    // another class.
    target.tvKeyType = Utils.findRequiredViewAsType(source, R.id.id_keyword_type, "field 'tvKeyType'", TextView.class);
    target.tvKeyTxt = Utils.findRequiredViewAsType(source, R.id.id_keyword_txt, "field 'tvKeyTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyWordsAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyType = null;
    target.tvKeyTxt = null;
  }
}
