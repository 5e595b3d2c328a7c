/*
 * Binds a topic row's tag cloud, title, icon and refresh text into a TopicHolder when constructed,
 * and nulls the same four fields on unbind after dropping its holder reference, so a second unbind
 * throws.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.tagcloud.TagCloudView;
import com.dordefen.gentlyread.R;

public  class RecommendAdapter$TopicHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.TopicHolder target;

  @UiThread
  public RecommendAdapter$TopicHolder_ViewBinding(RecommendAdapter.TopicHolder target,
      View source) {
    this.target = target;

    // The type check fails and throws if the layout puts any view class other than TagCloudView at
    // this id.
    target.mTopicTag = Utils.findRequiredViewAsType(source, R.id.id_ref_topic, "field 'mTopicTag'", TagCloudView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.id_portrait_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.id_title_icon, "field 'ivIcon'", ImageView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.id_topic_refresh, "field 'tvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared only after target is nulled, so once unbound the binding no longer
    // points at the holder or its views.
    target.mTopicTag = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvRefresh = null;
  }
}
