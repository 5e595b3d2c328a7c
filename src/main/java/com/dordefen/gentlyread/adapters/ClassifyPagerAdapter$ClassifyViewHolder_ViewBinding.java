/*
 * Assigns the four views of a classify list item to the fields of a
 * ClassifyPagerAdapter.ClassifyViewHolder, and nulls them again on unbind. ButterKnife.bind in the
 * holder's constructor creates this object, so the fields are filled before the adapter binds any
 * data.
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

public class ClassifyPagerAdapter$ClassifyViewHolder_ViewBinding implements Unbinder {
  private ClassifyPagerAdapter.ClassifyViewHolder target;

  @UiThread
  public ClassifyPagerAdapter$ClassifyViewHolder_ViewBinding(ClassifyPagerAdapter.ClassifyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source view or has another
    // view type, and uses the quoted field name in the message.
    target.mClassifyItemCover = Utils.findRequiredViewAsType(source, R.id.mClassify_item_cover, "field 'mClassifyItemCover'", ImageView.class);
    target.mClassifyItemArticle = Utils.findRequiredViewAsType(source, R.id.mClassify_item_article, "field 'mClassifyItemArticle'", TextView.class);
    target.mClassifyItemUser = Utils.findRequiredViewAsType(source, R.id.mClassify_item_user, "field 'mClassifyItemUser'", TextView.class);
    target.mClassifyItemSubject = Utils.findRequiredViewAsType(source, R.id.mClassify_item_subject, "field 'mClassifyItemSubject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyPagerAdapter.ClassifyViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw, so each instance can be
    // unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassifyItemCover = null;
    target.mClassifyItemArticle = null;
    target.mClassifyItemUser = null;
    target.mClassifyItemSubject = null;
  }
}
