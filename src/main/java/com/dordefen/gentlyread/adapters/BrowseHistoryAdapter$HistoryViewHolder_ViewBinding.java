/*
 * Connects each view field of a browse-history row holder to its view inside the inflated row, and
 * later disconnects them. The constructor fills all six fields from the source view, and unbind
 * empties them again. A binding can be unbound only once.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class BrowseHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private BrowseHistoryAdapter.HistoryViewHolder target;

  @UiThread
  public BrowseHistoryAdapter$HistoryViewHolder_ViewBinding(
      BrowseHistoryAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or if the view is not of the
    // requested class. The quoted field name appears in that error message.
    target.HistoryCheckIcon = Utils.findRequiredViewAsType(source, R.id.History_check_icon, "field 'HistoryCheckIcon'", CheckBox.class);
    target.mHistoryItemCover = Utils.findRequiredViewAsType(source, R.id.mHistory_item_cover, "field 'mHistoryItemCover'", ImageView.class);
    target.mHistoryItemArticle = Utils.findRequiredViewAsType(source, R.id.mHistory_item_article, "field 'mHistoryItemArticle'", TextView.class);
    target.mHistoryItemRead = Utils.findRequiredViewAsType(source, R.id.mHistory_item_read, "field 'mHistoryItemRead'", TextView.class);
    target.mHistoryItemUpdate = Utils.findRequiredViewAsType(source, R.id.mHistory_item_update, "field 'mHistoryItemUpdate'", TextView.class);
    target.mHistoryItemImg = Utils.findRequiredViewAsType(source, R.id.mHistory_item_img, "field 'mHistoryItemImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseHistoryAdapter.HistoryViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer refers to the row's views after unbinding.
    target.HistoryCheckIcon = null;
    target.mHistoryItemCover = null;
    target.mHistoryItemArticle = null;
    target.mHistoryItemRead = null;
    target.mHistoryItemUpdate = null;
    target.mHistoryItemImg = null;
  }
}
