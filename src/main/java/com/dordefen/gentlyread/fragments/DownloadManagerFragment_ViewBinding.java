/*
 * Wires DownloadManagerFragment to its layout. The constructor looks up five views by id from the
 * source view and stores them in the fragment fields, and it routes the cancel and confirm views'
 * clicks to onViewClicked through debouncing listeners. unbind nulls the fields and detaches those
 * two listeners, and a second call throws.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class DownloadManagerFragment_ViewBinding implements Unbinder {
  private DownloadManagerFragment target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View cancelClickView;
  private View ascertainClickView;

  @UiThread
  public DownloadManagerFragment_ViewBinding(final DownloadManagerFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A single lookup gives both the field and the click target.
    view = Utils.findRequiredView(source, R.id.id_download_cancel, "field 'mDownloadCancel' and method 'onViewClicked'");
    target.mDownloadCancel = Utils.castView(view, R.id.id_download_cancel, "field 'mDownloadCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_download_ascertain, "field 'mDownloadAscertain' and method 'onViewClicked'");
    target.mDownloadAscertain = Utils.castView(view, R.id.id_download_ascertain, "field 'mDownloadAscertain'", TextView.class);
    ascertainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDownloadLinBottom = Utils.findRequiredViewAsType(source, R.id.id_download_bottom, "field 'mDownloadLinBottom'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDownloadCancel = null;
    target.mDownloadAscertain = null;
    target.mDownloadLinBottom = null;
    target.mRootLayout = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    ascertainClickView.setOnClickListener(null);
    ascertainClickView = null;
  }
}
