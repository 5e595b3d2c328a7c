/*
 * Connects the fragment's view fields and click handler to views in its layout, and detaches them
 * again later. The constructor looks up each required view by id, casting it to the field's type,
 * and attaches listeners to the praise and reply views that both call target.onClick. unbind
 * clears the fields and listeners and may be called once.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class PersonalDynamicFragment_ViewBinding implements Unbinder {
  private PersonalDynamicFragment target;

  /**
   * The praise view is kept so that unbind can remove its listener.
   */
  private View viewPraise;

  private View viewReply;

  @UiThread
  public PersonalDynamicFragment_ViewBinding(final PersonalDynamicFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.id_author_avatar, "field 'rvAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.id_voice_time, "field 'tvTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.id_duration_time, "field 'tvDuration'", TextView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.id_voice_res, "field 'tvVoice'", LinearLayout.class);
    // The praise view is both a field and a click target, so it is found once, then cast and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.id_praise, "field 'tvPraise' and method 'onClick'");
    target.tvPraise = Utils.castView(view, R.id.id_praise, "field 'tvPraise'", TextView.class);
    viewPraise = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not praise twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vWave = Utils.findRequiredView(source, R.id.id_wave_progress, "field 'vWave'");
    // The reply view backs only the click method, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.id_voice_reply, "method 'onClick'");
    viewReply = view;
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
    PersonalDynamicFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDuration = null;
    target.tvVoice = null;
    target.tvPraise = null;
    target.vWave = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewReply.setOnClickListener(null);
    viewReply = null;
  }
}
