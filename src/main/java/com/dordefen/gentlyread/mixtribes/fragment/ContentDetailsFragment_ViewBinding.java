/*
 * Wires ContentDetailsFragment's views for ButterKnife. The constructor finds the input field and
 * the send text view in the source view and stores them on the fragment, and it sends debounced
 * clicks on the send view to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ContentDetailsFragment_ViewBinding implements Unbinder {
  private ContentDetailsFragment target;

  private View viewContentSendTv;

  @UiThread
  public ContentDetailsFragment_ViewBinding(final ContentDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mContentSendEdittext = Utils.findRequiredViewAsType(source, R.id.content_send_edittext, "field 'mContentSendEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.content_send_tv, "field 'mContentSendTv' and method 'onViewClicked'");
    target.mContentSendTv = Utils.castView(view, R.id.content_send_tv, "field 'mContentSendTv'", TextView.class);
    viewContentSendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDetailsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentSendEdittext = null;
    target.mContentSendTv = null;

    // Clearing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    viewContentSendTv.setOnClickListener(null);
    viewContentSendTv = null;
  }
}
