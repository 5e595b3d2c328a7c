/*
 * Binds the six views of a topic audit row into a TopicUnifyAdapter.ManagerHolder: two rounded
 * images, the article and author names, and the confirm and refuse labels. The constructor
 * resolves each id under the row's root view, and unbind nulls every field and can be called only
 * once.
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

public class TopicUnifyAdapter$ManagerHolder_ViewBinding implements Unbinder {
  private TopicUnifyAdapter.ManagerHolder target;

  @UiThread
  public TopicUnifyAdapter$ManagerHolder_ViewBinding(TopicUnifyAdapter.ManagerHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if the id is missing from source or the view is not the requested
    // RoundedImageView or TextView, so the layout must contain all six ids.
    target.ivArticleAvater = Utils.findRequiredViewAsType(source, R.id.id_article_avater, "field 'ivArticleAvater'", RoundedImageView.class);
    target.tvArticleName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvArticleName'", TextView.class);
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.id_author_avater, "field 'ivAvater'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.id_article_confirm, "field 'tvConfirm'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.id_article_refuse, "field 'tvRefuse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicUnifyAdapter.ManagerHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArticleAvater = null;
    target.tvArticleName = null;
    target.ivAvater = null;
    target.tvName = null;
    target.tvConfirm = null;
    target.tvRefuse = null;
  }
}
