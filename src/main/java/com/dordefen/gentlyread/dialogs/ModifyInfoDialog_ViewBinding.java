/*
 * Binds a ModifyInfoDialog. Lookups that require the views and check their types put the edit
 * field, counter and title image into the dialog's fields. The cancel and confirm views both send
 * debounced taps to the dialog's onClick(View), which tells them apart by id. The one-argument
 * constructor searches the window's decor view, so it works only after the content view is set.
 * unbind nulls the three fields and detaches both listeners, and a second call throws.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ModifyInfoDialog_ViewBinding implements Unbinder {
  private ModifyInfoDialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public ModifyInfoDialog_ViewBinding(ModifyInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInfoDialog_ViewBinding(final ModifyInfoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an EditText, so a
    // layout mismatch shows up at bind time rather than on first use.
    target.mEidtView = Utils.findRequiredViewAsType(source, R.id.id_modify_info_edit, "field 'mEidtView'", EditText.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.id_text_counter, "field 'textCount'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.id_modify_title, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_confirm, "method 'onClick'");
    viewConfirm = view;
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
    ModifyInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEidtView = null;
    target.textCount = null;
    target.ivTitle = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
