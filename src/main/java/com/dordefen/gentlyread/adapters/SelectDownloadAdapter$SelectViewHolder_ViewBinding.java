/*
 * Wires the two views of a SelectDownloadAdapter row holder to their layout ids and releases them
 * again. The constructor looks up each id in the source view as a required view of the stated type
 * and stores it on the holder. unbind clears this.target before the holder fields, so a second
 * call finds null and throws IllegalStateException.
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

public class SelectDownloadAdapter$SelectViewHolder_ViewBinding implements Unbinder {
  private SelectDownloadAdapter.SelectViewHolder target;

  @UiThread
  public SelectDownloadAdapter$SelectViewHolder_ViewBinding(
      SelectDownloadAdapter.SelectViewHolder target, View source) {
    this.target = target;

    target.selectDownloadOrder = Utils.findRequiredViewAsType(source, R.id.select_download_order, "field 'selectDownloadOrder'", TextView.class);
    target.selectDownloadImg = Utils.findRequiredViewAsType(source, R.id.select_download_img, "field 'selectDownloadImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDownloadAdapter.SelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectDownloadOrder = null;
    target.selectDownloadImg = null;
  }
}
