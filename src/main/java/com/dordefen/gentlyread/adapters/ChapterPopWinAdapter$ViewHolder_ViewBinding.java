/*
 * Binds and later releases the two views of a chapter popup row holder: the chapter name text and
 * the status image.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ChapterPopWinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterPopWinAdapter.ViewHolder target;

  @UiThread
  public ChapterPopWinAdapter$ViewHolder_ViewBinding(ChapterPopWinAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the row or the view has the wrong class, naming the
    // field in the message.
    target.itemDialogChapterName = Utils.findRequiredViewAsType(source, R.id.item_dialog_chapter_name, "field 'itemDialogChapterName'", TextView.class);
    target.itemDialogChapterImg = Utils.findRequiredViewAsType(source, R.id.item_dialog_chapter_img, "field 'itemDialogChapterImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterPopWinAdapter.ViewHolder target = this.target;
    // Unbinding twice fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDialogChapterName = null;
    target.itemDialogChapterImg = null;
  }
}
