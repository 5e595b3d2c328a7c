/*
 * Finds the cover, name, state and action views of a contribution item, assigns them to a
 * ContAdapter.ContHolder, and nulls them again on unbind. ButterKnife.bind in the holder
 * constructor creates it.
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

public class ContAdapter$ContHolder_ViewBinding implements Unbinder {
  private ContAdapter.ContHolder target;

  @UiThread
  public ContAdapter$ContHolder_ViewBinding(ContAdapter.ContHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the source view or has another type, and names
    // the field in the message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_article_cover, "field 'ivCover'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.id_article_state, "field 'tvState'", TextView.class);
    target.tvCont = Utils.findRequiredViewAsType(source, R.id.id_article_cont, "field 'tvCont'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContAdapter.ContHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvState = null;
    target.tvCont = null;
  }
}
