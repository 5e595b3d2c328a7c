/*
 * Connects a SelectDownloadFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields. It also routes clicks on the
 * id_download_cancel and id_download_ascertain views to the fragment's single onViewClicked
 * handler. unbind reverses this and may run only once, after which the fragment's view fields are
 * null and both listeners are removed.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class SelectDownloadFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here marks the bindings as already cleared.
   */
  private SelectDownloadFragment target;

  /**
   * Kept only so unbind can detach the click listener, since the fragment's field holds the same
   * view cast to TextView.
   */
  private View viewDownloadCancel;

  private View viewDownloadAscertain;

  @UiThread
  public SelectDownloadFragment_ViewBinding(final SelectDownloadFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view has
    // another type, and the quoted text names the field in that error.
    target.mChaptersNum = Utils.findRequiredViewAsType(source, R.id.id_chapters_num, "field 'mChaptersNum'", TextView.class);
    target.mChapterSort = Utils.findRequiredViewAsType(source, R.id.id_chapter_sort, "field 'mChapterSort'", CheckBox.class);
    target.mMemoryAlready = Utils.findRequiredViewAsType(source, R.id.id_Memory_Already, "field 'mMemoryAlready'", TextView.class);
    target.mMemorySurplus = Utils.findRequiredViewAsType(source, R.id.id_Memory_Surplus, "field 'mMemorySurplus'", TextView.class);
    target.mDownloadChoice = Utils.findRequiredViewAsType(source, R.id.id_download_choice, "field 'mDownloadChoice'", TextView.class);
    // Found first as a plain View because it serves both as the field value and as a click source,
    // so the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.id_download_cancel, "field 'mDownloadCancel' and method 'onViewClicked'");
    target.mDownloadCancel = Utils.castView(view, R.id.id_download_cancel, "field 'mDownloadCancel'", TextView.class);
    viewDownloadCancel = view;
    // Cancel and ascertain clicks both call the same onViewClicked, so the fragment must tell them
    // apart by the view passed in, for example by its id. The debouncing listener drops repeat
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_download_ascertain, "field 'mDownloadAscertain' and method 'onViewClicked'");
    target.mDownloadAscertain = Utils.castView(view, R.id.id_download_ascertain, "field 'mDownloadAscertain'", TextView.class);
    viewDownloadAscertain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.id_download_rv, "field 'mRecycleView'", RecyclerView.class);
    target.mSelectDownloadLayout = Utils.findRequiredViewAsType(source, R.id.id_select_download_layout, "field 'mSelectDownloadLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDownloadFragment target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on listener views that the
    // first call already set to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mChaptersNum = null;
    target.mChapterSort = null;
    target.mMemoryAlready = null;
    target.mMemorySurplus = null;
    target.mDownloadChoice = null;
    target.mDownloadCancel = null;
    target.mDownloadAscertain = null;
    target.mRecycleView = null;
    target.mSelectDownloadLayout = null;

    // Detaching the listeners releases the anonymous classes that capture target, so these views
    // no longer keep the fragment reachable.
    viewDownloadCancel.setOnClickListener(null);
    viewDownloadCancel = null;
    viewDownloadAscertain.setOnClickListener(null);
    viewDownloadAscertain = null;
  }
}
