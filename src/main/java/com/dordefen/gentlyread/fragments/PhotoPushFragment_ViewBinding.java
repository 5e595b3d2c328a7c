/*
 * Binds PhotoPushFragment's list, root and album views from an inflated view and sends clicks on
 * the upload-start view to its onClick. unbind clears them again and may be called only once.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class PhotoPushFragment_ViewBinding implements Unbinder {
  private PhotoPushFragment target;

  private View uploadStartView;

  @UiThread
  public PhotoPushFragment_ViewBinding(final PhotoPushFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_push_opus_recycler, "field 'mListView'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.id_push_opus_root, "field 'mRootLayout'", BaseAbsoluteLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_photo_album_layout, "field 'mLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_upload_start, "method 'onClick'");
    uploadStartView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPushFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRootLayout = null;
    target.mLayout = null;

    // Removing the listener drops the view's reference to the fragment.
    uploadStartView.setOnClickListener(null);
    uploadStartView = null;
  }
}
