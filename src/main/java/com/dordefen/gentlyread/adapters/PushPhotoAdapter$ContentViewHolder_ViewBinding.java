/*
 * Copies the views of a PushPhotoAdapter.ContentViewHolder out of its inflated item layout into
 * the holder's fields, matching each by resource id and, for most of them, checking its type.
 * unbind later clears those same fields. The constructor runs on the UI thread, and the source
 * view must contain every listed id, because each lookup is a required one. Each binding object
 * can be unbound once; a second call finds the target already null and throws.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class PushPhotoAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private PushPhotoAdapter.ContentViewHolder target;

  @UiThread
  public PushPhotoAdapter$ContentViewHolder_ViewBinding(PushPhotoAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field, so a missing or wrongly typed view fails with an error
    // that says which field it was.
    target.ivOpusPic = Utils.findRequiredViewAsType(source, R.id.id_opus_pic, "field 'ivOpusPic'", RoundedImageView.class);
    target.tvUploadProgress = Utils.findRequiredViewAsType(source, R.id.id_upload_progress, "field 'tvUploadProgress'", TextView.class);
    target.tvCoverTip = Utils.findRequiredViewAsType(source, R.id.id_cover_tip, "field 'tvCoverTip'", TextView.class);
    target.llErrorLayout = Utils.findRequiredViewAsType(source, R.id.id_upload_error, "field 'llErrorLayout'", LinearLayout.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.id_opus_pic_remove, "field 'ivRemove'", ImageView.class);
    // uploadingView is fetched as a plain View with no type check, because the holder declares it
    // only as View.
    target.uploadingView = Utils.findRequiredView(source, R.id.uploading_view, "field 'uploadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PushPhotoAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind stops at the null check above.
    this.target = null;

    target.ivOpusPic = null;
    target.tvUploadProgress = null;
    target.tvCoverTip = null;
    target.llErrorLayout = null;
    target.ivRemove = null;
    target.uploadingView = null;
  }
}
