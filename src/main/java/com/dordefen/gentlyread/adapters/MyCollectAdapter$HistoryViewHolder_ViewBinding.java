/*
 * Attaches a MyCollectAdapter.HistoryViewHolder to the views of one inflated row and later
 * releases them. The constructor looks up five child views by id in the source view and stores
 * them in the holder's fields, and unbind clears those fields again.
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

public class MyCollectAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private MyCollectAdapter.HistoryViewHolder target;

  @UiThread
  public MyCollectAdapter$HistoryViewHolder_ViewBinding(MyCollectAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another type, so a layout change fails at binding time rather than later.
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'checkIcon'", CheckBox.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.mImg, "field 'mImg'", ImageView.class);
    target.mTxt = Utils.findRequiredViewAsType(source, R.id.mTxt, "field 'mTxt'", TextView.class);
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectAdapter.HistoryViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkIcon = null;
    target.mImg = null;
    target.mTxt = null;
    target.goods_num = null;
    target.comments = null;
  }
}
