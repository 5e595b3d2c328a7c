/*
 * ButterKnife binding for ContentViewHolder. The constructor looks up six required views in source
 * by id and stores them in the holder's fields; unbind clears those fields again.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, using the quoted field
 * name in the message.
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

import com.dordefen.gentlyread.R;

public class PushOpusAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private PushOpusAdapter.ContentViewHolder target;

  @UiThread
  public PushOpusAdapter$ContentViewHolder_ViewBinding(PushOpusAdapter.ContentViewHolder target,
      View source) {
    // Kept so that unbind can clear the fields of this same holder.
    this.target = target;

    target.ivOpusPic = Utils.findRequiredViewAsType(source, R.id.id_opus_pic, "field 'ivOpusPic'", ImageView.class);
    target.tvUploadProgress = Utils.findRequiredViewAsType(source, R.id.id_upload_progress, "field 'tvUploadProgress'", TextView.class);
    target.tvCoverTip = Utils.findRequiredViewAsType(source, R.id.id_cover_tip, "field 'tvCoverTip'", TextView.class);
    target.llErrorLayout = Utils.findRequiredViewAsType(source, R.id.id_upload_error, "field 'llErrorLayout'", LinearLayout.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.id_opus_pic_remove, "field 'ivRemove'", ImageView.class);
    target.uploadingView = Utils.findRequiredViewAsType(source, R.id.uploading_view, "field 'uploadingView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushOpusAdapter.ContentViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOpusPic = null;
    target.tvUploadProgress = null;
    target.tvCoverTip = null;
    target.llErrorLayout = null;
    target.ivRemove = null;
    target.uploadingView = null;
  }
}
