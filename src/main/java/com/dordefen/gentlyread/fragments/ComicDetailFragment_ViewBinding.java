/*
 * Looks up the seven views of ComicDetailFragment by id and routes clicks on the avatar, the
 * follow button and the platform view to its onClick. It keeps the three clickable views so that
 * unbind can remove their listeners, and unbind also sets every bound field to null.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class ComicDetailFragment_ViewBinding implements Unbinder {
  private ComicDetailFragment target;

  private View avatarView;
  private View attentionView;
  private View platformView;

  @UiThread
  public ComicDetailFragment_ViewBinding(final ComicDetailFragment target, View source) {
    this.target = target;

    // One local is reused for the three clickable lookups, and each result is then saved in its
    // own field.
    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.id_comic_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_author_avatar, "field 'ivAvatar' and method 'onClick'");
    // The view found once serves as both the field and the click source; castView checks its type.
    target.ivAvatar = Utils.castView(view, R.id.id_author_avatar, "field 'ivAvatar'", RoundedImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap does not start two screens
    // or requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvPop = Utils.findRequiredViewAsType(source, R.id.id_comic_pop, "field 'tvPop'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.id_comic_good, "field 'tvGood'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.id_comic_comments, "field 'tvComments'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_attention_author, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.id_attention_author, "field 'tvAction'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The platform view has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.id_platform_action, "method 'onClick'");
    platformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicDetailFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPop = null;
    target.tvGood = null;
    target.tvComments = null;
    target.tvAction = null;

    // Removing the listeners means the views no longer hold a reference to the fragment through
    // them.
    avatarView.setOnClickListener(null);
    avatarView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    platformView.setOnClickListener(null);
    platformView = null;
  }
}
