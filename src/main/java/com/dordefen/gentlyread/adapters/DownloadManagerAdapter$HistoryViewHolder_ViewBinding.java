/*
 * Wires the six views of a DownloadManagerAdapter.HistoryViewHolder to their layout ids and later
 * releases them, as a ButterKnife Unbinder. The constructor fills the holder's fields from the
 * item view, and unbind nulls them together with the stored target, so unbind can succeed only
 * once per binding.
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

public class DownloadManagerAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private DownloadManagerAdapter.HistoryViewHolder target;

  @UiThread
  public DownloadManagerAdapter$HistoryViewHolder_ViewBinding(
      DownloadManagerAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name only labels the failure when the id is absent or the view has another type.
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
    DownloadManagerAdapter.HistoryViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.HistoryCheckIcon = null;
    target.mHistoryItemCover = null;
    target.mHistoryItemArticle = null;
    target.mHistoryItemRead = null;
    target.mHistoryItemUpdate = null;
    target.mHistoryItemImg = null;
  }
}
