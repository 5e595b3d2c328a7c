/*
 * Wires DownloadDetailFragment to its layout. The constructor looks up each view by id from the
 * source view, stores it in the matching fragment field, and routes four views' clicks to
 * onViewClicked. A required lookup that finds no view of the right type fails at once, naming the
 * field or method in its message. unbind clears the fields and detaches the listeners; it may run
 * only once, since a second call throws.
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

import com.dordefen.gentlyread.R;

public class DownloadDetailFragment_ViewBinding implements Unbinder {
  private DownloadDetailFragment target;

  /**
   * Kept so that unbind can detach the click listeners after the fragment fields are cleared.
   */
  private View cancelClickView;
  private View ascertainClickView;
  private View linAllClickView;
  private View orderClickView;

  @UiThread
  public DownloadDetailFragment_ViewBinding(final DownloadDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_download_detail_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mMemoryAlready = Utils.findRequiredViewAsType(source, R.id.id_Memory_Already, "field 'mMemoryAlready'", TextView.class);
    target.mMemorySurplus = Utils.findRequiredViewAsType(source, R.id.id_Memory_Surplus, "field 'mMemorySurplus'", TextView.class);
    target.mDownloadChoice = Utils.findRequiredViewAsType(source, R.id.id_download_choice, "field 'mDownloadChoice'", TextView.class);
    // A single lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.id_download_cancel, "field 'mDownloadCancel' and method 'onViewClicked'");
    target.mDownloadCancel = Utils.castView(view, R.id.id_download_cancel, "field 'mDownloadCancel'", TextView.class);
    cancelClickView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked.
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
    target.mDownloadLinBottom = Utils.findRequiredViewAsType(source, R.id.id_download_lin_bottom, "field 'mDownloadLinBottom'", LinearLayout.class);
    target.mDownloadAll = Utils.findRequiredViewAsType(source, R.id.id_download_all, "field 'mDownloadAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_download_lin_all, "field 'mDownloadLinAll' and method 'onViewClicked'");
    target.mDownloadLinAll = Utils.castView(view, R.id.id_download_lin_all, "field 'mDownloadLinAll'", LinearLayout.class);
    linAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no fragment field; it exists only to deliver clicks for the order case in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_download_order, "method 'onViewClicked'");
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDetailFragment target = this.target;
    // A cleared target marks a finished unbind, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeat unbind is caught by the
    // check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mMemoryAlready = null;
    target.mMemorySurplus = null;
    target.mDownloadChoice = null;
    target.mDownloadCancel = null;
    target.mDownloadAscertain = null;
    target.mDownloadLinBottom = null;
    target.mDownloadAll = null;
    target.mDownloadLinAll = null;

    // Detaching the listeners releases the anonymous classes, which hold the fragment.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    ascertainClickView.setOnClickListener(null);
    ascertainClickView = null;
    linAllClickView.setOnClickListener(null);
    linAllClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;
  }
}
