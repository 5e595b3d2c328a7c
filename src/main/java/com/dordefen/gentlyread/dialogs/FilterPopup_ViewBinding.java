/*
 * Wires a FilterPopup to three required TextViews found under a root view the caller supplies. It
 * stores each view in the popup's fields and routes taps on all three to the popup's single
 * onClick(View), which tells them apart by the view passed in. The binding keeps its own reference
 * to each view so unbind can later detach the listeners. unbind may run only once, and after it
 * the popup's text fields are null.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class FilterPopup_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as released and makes a second unbind throw.
   */
  private FilterPopup target;

  private View viewConcernAll;

  private View viewConcernAuthor;

  private View viewConcernTopic;

  @UiThread
  public FilterPopup_ViewBinding(final FilterPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the field and method names when source has no such id, so a
    // layout without it fails here at bind time.
    view = Utils.findRequiredView(source, R.id.id_concern_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.id_concern_all, "field 'tvAll'", TextView.class);
    viewConcernAll = view;
    // The listener is debounced, so a tap that arrives right after another is dropped before it
    // reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_concern_author, "field 'tvAuthor' and method 'onClick'");
    target.tvAuthor = Utils.castView(view, R.id.id_concern_author, "field 'tvAuthor'", TextView.class);
    viewConcernAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_concern_topic, "field 'tvTopic' and method 'onClick'");
    target.tvTopic = Utils.castView(view, R.id.id_concern_topic, "field 'tvTopic'", TextView.class);
    viewConcernTopic = view;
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
    FilterPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvAuthor = null;
    target.tvTopic = null;

    viewConcernAll.setOnClickListener(null);
    viewConcernAll = null;
    viewConcernAuthor.setOnClickListener(null);
    viewConcernAuthor = null;
    viewConcernTopic.setOnClickListener(null);
    viewConcernTopic = null;
  }
}
