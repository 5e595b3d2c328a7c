/*
 * Looks up the chapter popup's five views by id under the given root and stores them in the
 * popup's package-visible fields; unbind clears those fields and may run only once.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ChapterPopWin_ViewBinding implements Unbinder {
  private ChapterPopWin target;

  @UiThread
  public ChapterPopWin_ViewBinding(ChapterPopWin target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the view is missing or is of another
    // type.
    target.mDialogSeriesName = Utils.findRequiredViewAsType(source, R.id.mDialog_Series_name, "field 'mDialogSeriesName'", TextView.class);
    target.mDialogChapterCount = Utils.findRequiredViewAsType(source, R.id.mDialog_chapter_count, "field 'mDialogChapterCount'", TextView.class);
    target.mDialogChapterCbx = Utils.findRequiredViewAsType(source, R.id.mDialog_chapter_Cbx, "field 'mDialogChapterCbx'", CheckBox.class);
    target.mDialogChapterRv = Utils.findRequiredViewAsType(source, R.id.mDialog_chapter_Rv, "field 'mDialogChapterRv'", ListView.class);
    target.mDialogChapterLin = Utils.findRequiredViewAsType(source, R.id.mDialog_chapter_lin, "field 'mDialogChapterLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterPopWin target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later use of them in the popup throws a
    // NullPointerException.
    target.mDialogSeriesName = null;
    target.mDialogChapterCount = null;
    target.mDialogChapterCbx = null;
    target.mDialogChapterRv = null;
    target.mDialogChapterLin = null;
  }
}
