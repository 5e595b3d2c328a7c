/*
 * Connects each view field of MediaImageHead to its view in the item layout by id, and clears the
 * fields again on unbind. The constructor keeps the holder so that unbind can reach it later.
 * unbind nulls that reference first, so it can run only once.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class MediaImageHead_ViewBinding implements Unbinder {
  private MediaImageHead target;

  @UiThread
  public MediaImageHead_ViewBinding(MediaImageHead target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another type; the
    // message names the field.
    target.head_themecontent_img = Utils.findRequiredViewAsType(source, R.id.head_themecontent_img, "field 'head_themecontent_img'", RoundedImageView.class);
    target.head_themecontent_name = Utils.findRequiredViewAsType(source, R.id.head_themecontent_name, "field 'head_themecontent_name'", TextView.class);
    target.head_themecontent_desp = Utils.findRequiredViewAsType(source, R.id.head_themecontent_desp, "field 'head_themecontent_desp'", TextView.class);
    target.head_themecontent_tv = Utils.findRequiredViewAsType(source, R.id.head_themecontent_tv, "field 'head_themecontent_tv'", TextView.class);
    target.head_themecontent_concern = Utils.findRequiredViewAsType(source, R.id.head_themecontent_concern, "field 'head_themecontent_concern'", TextView.class);
    target.mHeadThemecontentComeFrom = Utils.findRequiredViewAsType(source, R.id.head_themecontent_come_from, "field 'mHeadThemecontentComeFrom'", TextView.class);
    target.mHeadThemecontentCreater = Utils.findRequiredViewAsType(source, R.id.head_themecontent_creater, "field 'mHeadThemecontentCreater'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaImageHead target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views.
    target.head_themecontent_img = null;
    target.head_themecontent_name = null;
    target.head_themecontent_desp = null;
    target.head_themecontent_tv = null;
    target.head_themecontent_concern = null;
    target.mHeadThemecontentComeFrom = null;
    target.mHeadThemecontentCreater = null;
  }
}
