/*
 * Connects the five view fields of DownloadDetailAdapter.DownloadDetailViewHolder to their views
 * in an inflated row, and unbind clears them again. The views are the selection checkbox, the
 * chapter name, the status text, the progress bar and the status icon. Each view is found by id in
 * the row and cast to its field's type. unbind works once; after that the target is null and a
 * second call throws IllegalStateException.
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
import com.daimajia.numberprogressbar.NumberProgressBar;

public class DownloadDetailAdapter$DownloadDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is the only link back to the holder whose fields
   * are cleared.
   */
  private DownloadDetailAdapter.DownloadDetailViewHolder target;

  @UiThread
  public DownloadDetailAdapter$DownloadDetailViewHolder_ViewBinding(
      DownloadDetailAdapter.DownloadDetailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another
    // class. The quoted field name is used only in that message.
    target.cbDownloadStatus = Utils.findRequiredViewAsType(source, R.id.cb_download_status, "field 'cbDownloadStatus'", CheckBox.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvChapterStatus = Utils.findRequiredViewAsType(source, R.id.tv_chapter_status, "field 'tvChapterStatus'", TextView.class);
    target.pgDownloadProgress = Utils.findRequiredViewAsType(source, R.id.pg_download_progress, "field 'pgDownloadProgress'", NumberProgressBar.class);
    target.ivDownloadSelect = Utils.findRequiredViewAsType(source, R.id.iv_download_select, "field 'ivDownloadSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDetailAdapter.DownloadDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated unbind fails the
    // null check above.
    this.target = null;

    target.cbDownloadStatus = null;
    target.tvChapterName = null;
    target.tvChapterStatus = null;
    target.pgDownloadProgress = null;
    target.ivDownloadSelect = null;
  }
}
