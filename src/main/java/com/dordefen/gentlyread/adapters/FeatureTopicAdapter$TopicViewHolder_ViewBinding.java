/*
 * Hooks a FeatureTopicAdapter.TopicViewHolder up to the views of one topic row (cover, name,
 * description, total and divider). unbind() releases them and may run once after construction.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class FeatureTopicAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is what makes a second unbind() throw.
   */
  private FeatureTopicAdapter.TopicViewHolder holder;

  @UiThread
  public FeatureTopicAdapter$TopicViewHolder_ViewBinding(FeatureTopicAdapter.TopicViewHolder holder, View view) {
    this.holder = holder;

    // Each required lookup throws with the field name if the id is missing or the view has another
    // class.
    holder.imageView = Utils.findRequiredViewAsType(view, R.id.id_image_view, "field 'imageView'", RoundedImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(view, R.id.id_topic_name, "field 'tvName'", TextView.class);
    holder.tvDesc = Utils.findRequiredViewAsType(view, R.id.id_topic_desc, "field 'tvDesc'", TextView.class);
    holder.tvTotal = Utils.findRequiredViewAsType(view, R.id.id_topic_total, "field 'tvTotal'", TextView.class);
    // divider is kept as a plain View, so no cast is needed.
    holder.divider = Utils.findRequiredView(view, R.id.id_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureTopicAdapter.TopicViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageView = null;
    holder.tvName = null;
    holder.tvDesc = null;
    holder.tvTotal = null;
    holder.divider = null;
  }
}
