/*
 * Connects four required views inside the given root (camera, album, cancel and id_view_trans) to
 * PhotoDialog.onClick(View) through debounced listeners. It keeps each view so unbind can detach
 * its listener. No popup field is assigned, so unbind only clears listeners and its own
 * references. The caller must pass the inflated content view, as init does through
 * ButterKnife.bind(this, view).
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class PhotoDialog_ViewBinding implements Unbinder {
  private PhotoDialog target;

  private View viewPhotoCamera;

  private View viewPhotoAlbum;

  private View viewPhotoCancel;

  private View viewTrans;

  @UiThread
  public PhotoDialog_ViewBinding(final PhotoDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, and because this binding runs inside init, building the popup
    // fails with it.
    view = Utils.findRequiredView(source, R.id.id_photo_camera, "method 'onClick'");
    viewPhotoCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_photo_album, "method 'onClick'");
    viewPhotoAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_photo_cancel, "method 'onClick'");
    viewPhotoCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_view_trans, "method 'onClick'");
    viewTrans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the views, so a later unbind fails on the null check above
    // instead of reaching the nulled view fields.
    this.target = null;


    viewPhotoCamera.setOnClickListener(null);
    viewPhotoCamera = null;
    viewPhotoAlbum.setOnClickListener(null);
    viewPhotoAlbum = null;
    viewPhotoCancel.setOnClickListener(null);
    viewPhotoCancel = null;
    viewTrans.setOnClickListener(null);
    viewTrans = null;
  }
}
