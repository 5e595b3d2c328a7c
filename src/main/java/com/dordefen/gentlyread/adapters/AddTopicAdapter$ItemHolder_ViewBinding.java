/*
 * Fills an AddTopicAdapter item holder's cover image, name text and check box from the inflated
 * item view, and unbind nulls those three fields. No listeners are attached here; the adapter sets
 * the check box's click handling each time it binds a row.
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

public class AddTopicAdapter$ItemHolder_ViewBinding implements Unbinder {
  private AddTopicAdapter.ItemHolder target;

  /**
   * Only the two-argument form exists because a holder has no window; the source is the item view
   * that ItemHolder receives.
   */
  @UiThread
  public AddTopicAdapter$ItemHolder_ViewBinding(AddTopicAdapter.ItemHolder target, View source) {
    this.target = target;

    // Throws if the item layout lacks any of these three ids or holds a different view type under
    // one.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_add_topic_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_topic_name, "field 'tvName'", TextView.class);
    target.ckAddStyle = Utils.findRequiredViewAsType(source, R.id.id_add_topic_style, "field 'ckAddStyle'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicAdapter.ItemHolder target = this.target;
    // Guards against a second unbind on the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.ckAddStyle = null;
  }
}
