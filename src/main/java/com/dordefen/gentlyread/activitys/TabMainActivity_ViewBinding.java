/*
 * Binds the main tab screen. It stores the bottom RadioGroup, two hint layouts and the recommend
 * tab button into the activity's fields. It attaches one check-change listener to each of five tab
 * buttons, and every listener forwards to the activity's onCheckChanged. Only the recommend button
 * is stored on the activity; the other four reach it only as the callback's button argument. The
 * five button references are also kept here so that unbind can detach their listeners, and a
 * second unbind throws.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class TabMainActivity_ViewBinding implements Unbinder {
  private TabMainActivity target;

  /**
   * This and the four fields below exist only to undo the listener setup in unbind.
   */
  private View viewTabRecommend;

  private View viewTabTopic;

  private View viewTabConcern;

  private View viewTabUser;

  private View viewTabGame;

  @UiThread
  public TabMainActivity_ViewBinding(TabMainActivity target) {
    // The window's decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabMainActivity_ViewBinding(final TabMainActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.id_bottom_bar, "field 'mRadioGroup'", RadioGroup.class);
    target.mAttentionTip = Utils.findRequiredViewAsType(source, R.id.id_attention_hint, "field 'mAttentionTip'", LinearLayout.class);
    target.mMsgTip = Utils.findRequiredViewAsType(source, R.id.id_msg_hint, "field 'mMsgTip'", LinearLayout.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = Utils.findRequiredView(source, R.id.id_tab_recommend, "field 'mRecommend' and method 'onCheckChanged'");
    // castView only checks the type of the view already found, instead of searching the tree a
    // second time.
    target.mRecommend = Utils.castView(view, R.id.id_tab_recommend, "field 'mRecommend'", RadioButton.class);
    viewTabRecommend = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // isChecked is passed through, so onCheckChanged is called for unchecks as well as checks
        // and must test the flag itself.
        target.onCheckChanged(button, isChecked);
      }
    });
    // No activity field is filled for this tab; the view is needed only to attach the listener.
    view = Utils.findRequiredView(source, R.id.id_tab_topic, "method 'onCheckChanged'");
    viewTabTopic = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tab_concern, "method 'onCheckChanged'");
    viewTabConcern = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tab_user, "method 'onCheckChanged'");
    viewTabUser = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tab_game, "method 'onCheckChanged'");
    viewTabGame = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMainActivity target = this.target;
    // After the first unbind the target is null, so a repeat call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mAttentionTip = null;
    target.mMsgTip = null;
    target.mRecommend = null;

    ((CompoundButton) viewTabRecommend).setOnCheckedChangeListener(null);
    // The listener is removed before the reference is dropped, so the button no longer holds a
    // reference to the activity.
    viewTabRecommend = null;
    ((CompoundButton) viewTabTopic).setOnCheckedChangeListener(null);
    viewTabTopic = null;
    ((CompoundButton) viewTabConcern).setOnCheckedChangeListener(null);
    viewTabConcern = null;
    ((CompoundButton) viewTabUser).setOnCheckedChangeListener(null);
    viewTabUser = null;
    ((CompoundButton) viewTabGame).setOnCheckedChangeListener(null);
    viewTabGame = null;
  }
}
