/*
 * Wires a SearchHappyAdapter.ViewHolder to its row view. The constructor finds the text view and
 * the close icon in the given row and stores them in the holder's fields, and unbind clears them
 * again. unbind may run only once per binding; a second call throws.
 */
package com.dordefen.gentlyread.mixtribes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class SearchHappyAdapter$ViewHolder_ViewBinding implements Unbinder {
   private SearchHappyAdapter.ViewHolder target;

   @UiThread
   public SearchHappyAdapter$ViewHolder_ViewBinding(SearchHappyAdapter.ViewHolder target, View source) {
      this.target = target;

      target.mItemSearchTv = Utils.findRequiredViewAsType(source, R.id.item_search_tv, "field 'mItemSearchTv'", TextView.class);
      target.mItemSearchClose = Utils.findRequiredViewAsType(source, R.id.item_search_close, "field 'mItemSearchClose'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      SearchHappyAdapter.ViewHolder target = this.target;
      // Because this.target is nulled right after this check, a repeated unbind is caught here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mItemSearchTv = null;
      target.mItemSearchClose = null;
   }
}
