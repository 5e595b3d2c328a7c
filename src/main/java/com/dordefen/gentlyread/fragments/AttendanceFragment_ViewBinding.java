/*
 * Binds the views of an attendance fragment's layout into that fragment's fields, connects two
 * clickable views to its onClick, and undoes all of it in unbind. The constructor looks up each
 * view by resource id under the given source view and assigns it to the matching field of target.
 * The two click targets are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind works only once: it clears target first, so a second call fails.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class AttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the fragment's fields; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private AttendanceFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewAttendanceConfirm;

  private View viewExchangePrize;

  @UiThread
  public AttendanceFragment_ViewBinding(final AttendanceFragment target, View source) {
    this.target = target;

    // Reused for the two views that also get a click listener.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'scrollView'", ScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_lotto_layout, "field 'mListView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_base_absolute_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
    target.tvSurplusCoin = Utils.findRequiredViewAsType(source, R.id.id_surplus_coin, "field 'tvSurplusCoin'", TextView.class);
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.id_sign_mouth_data, "field 'tvMouth'", TextView.class);
    // The coin, time and mask lookups each run in the same day order, one to seven, with one field
    // per day.
    target.tvOneCoin = Utils.findRequiredViewAsType(source, R.id.id_first_day_coin, "field 'tvOneCoin'", TextView.class);
    target.tvTwoCoin = Utils.findRequiredViewAsType(source, R.id.id_two_day_coin, "field 'tvTwoCoin'", TextView.class);
    target.tvThreeCoin = Utils.findRequiredViewAsType(source, R.id.id_three_day_coin, "field 'tvThreeCoin'", TextView.class);
    target.tvFourCoin = Utils.findRequiredViewAsType(source, R.id.id_four_day_coin, "field 'tvFourCoin'", TextView.class);
    target.tvFiveCoin = Utils.findRequiredViewAsType(source, R.id.id_five_day_coin, "field 'tvFiveCoin'", TextView.class);
    target.tvSixCoin = Utils.findRequiredViewAsType(source, R.id.id_six_day_coin, "field 'tvSixCoin'", TextView.class);
    target.tvSevenCoin = Utils.findRequiredViewAsType(source, R.id.id_seven_day_coin, "field 'tvSevenCoin'", TextView.class);
    target.tvOneTime = Utils.findRequiredViewAsType(source, R.id.id_first_day_time, "field 'tvOneTime'", TextView.class);
    target.tvTwoTime = Utils.findRequiredViewAsType(source, R.id.id_two_day_time, "field 'tvTwoTime'", TextView.class);
    target.tvThreeTime = Utils.findRequiredViewAsType(source, R.id.id_three_day_time, "field 'tvThreeTime'", TextView.class);
    target.tvFourTime = Utils.findRequiredViewAsType(source, R.id.id_four_day_time, "field 'tvFourTime'", TextView.class);
    target.tvFiveTime = Utils.findRequiredViewAsType(source, R.id.id_five_day_time, "field 'tvFiveTime'", TextView.class);
    target.tvSixTime = Utils.findRequiredViewAsType(source, R.id.id_six_day_time, "field 'tvSixTime'", TextView.class);
    target.tvSevenTime = Utils.findRequiredViewAsType(source, R.id.id_seven_day_time, "field 'tvSevenTime'", TextView.class);
    target.tvOneMask = Utils.findRequiredViewAsType(source, R.id.id_first_day_mask, "field 'tvOneMask'", ImageView.class);
    target.tvTwoMask = Utils.findRequiredViewAsType(source, R.id.id_two_day_mask, "field 'tvTwoMask'", ImageView.class);
    target.tvThreeMask = Utils.findRequiredViewAsType(source, R.id.id_three_day_mask, "field 'tvThreeMask'", ImageView.class);
    target.tvFourMask = Utils.findRequiredViewAsType(source, R.id.id_four_day_mask, "field 'tvFourMask'", ImageView.class);
    target.tvFiveMask = Utils.findRequiredViewAsType(source, R.id.id_five_day_mask, "field 'tvFiveMask'", ImageView.class);
    target.tvSixMask = Utils.findRequiredViewAsType(source, R.id.id_six_day_mask, "field 'tvSixMask'", ImageView.class);
    target.tvSevenMask = Utils.findRequiredViewAsType(source, R.id.id_seven_day_mask, "field 'tvSevenMask'", ImageView.class);
    // Looked up untyped first because this view is both a field and a click target; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.id_attendance_confirm, "field 'tvAttenConfirm' and method 'onClick'");
    target.tvAttenConfirm = Utils.castView(view, R.id.id_attendance_confirm, "field 'tvAttenConfirm'", TextView.class);
    viewAttendanceConfirm = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both click targets forward to the same target.onClick, so the fragment has to tell them
        // apart by the view it receives.
        target.onClick(v);
      }
    });
    target.tvInterval = Utils.findRequiredViewAsType(source, R.id.id_interval_view, "field 'tvInterval'", TextView.class);
    // This view has no field on the fragment; only the click binding and the reference kept here
    // exist.
    view = Utils.findRequiredView(source, R.id.id_exchange_prize, "method 'onClick'");
    viewExchangePrize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every bound field and detaches both listeners; this must run before the fragment's
   * views are discarded, and at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has already been set to null.
    AttendanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any second unbind call hit the guard above instead of clearing twice.
    this.target = null;

    target.scrollView = null;
    target.mListView = null;
    target.mLoadingLayout = null;
    target.tvSurplusCoin = null;
    target.tvMouth = null;
    target.tvOneCoin = null;
    target.tvTwoCoin = null;
    target.tvThreeCoin = null;
    target.tvFourCoin = null;
    target.tvFiveCoin = null;
    target.tvSixCoin = null;
    target.tvSevenCoin = null;
    target.tvOneTime = null;
    target.tvTwoTime = null;
    target.tvThreeTime = null;
    target.tvFourTime = null;
    target.tvFiveTime = null;
    target.tvSixTime = null;
    target.tvSevenTime = null;
    target.tvOneMask = null;
    target.tvTwoMask = null;
    target.tvThreeMask = null;
    target.tvFourMask = null;
    target.tvFiveMask = null;
    target.tvSixMask = null;
    target.tvSevenMask = null;
    target.tvAttenConfirm = null;
    target.tvInterval = null;

    // The anonymous listeners captured target, so detaching them keeps the views from holding the
    // fragment after unbind.
    viewAttendanceConfirm.setOnClickListener(null);
    viewAttendanceConfirm = null;
    viewExchangePrize.setOnClickListener(null);
    viewExchangePrize = null;
  }
}
