/*
 * Connects seven AddTopicFragment fields to views found by id in the source view, with every
 * lookup required and checked against the field's type. unbind nulls each of those fields and
 * drops the target. A second unbind call throws IllegalStateException.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class AddTopicFragment_ViewBinding implements Unbinder {
  private AddTopicFragment target;

  @UiThread
  public AddTopicFragment_ViewBinding(AddTopicFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the error names
    // the field.
    target.addTopicsView = Utils.findRequiredViewAsType(source, R.id.add_topics_view, "field 'addTopicsView'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", LinearLayout.class);
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecycler'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.id_search_seed, "field 'searchEdit'", EditText.class);
    target.mAddedList = Utils.findRequiredViewAsType(source, R.id.id_added_recycler, "field 'mAddedList'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.id_add_topic_hint, "field 'tvHint'", TextView.class);
    target.absoluteLayout = Utils.findRequiredViewAsType(source, R.id.id_root_layout, "field 'absoluteLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the fragment no longer holds references to these views.
    target.addTopicsView = null;
    target.searchView = null;
    target.searchRecycler = null;
    target.searchEdit = null;
    target.mAddedList = null;
    target.tvHint = null;
    target.absoluteLayout = null;
  }
}
