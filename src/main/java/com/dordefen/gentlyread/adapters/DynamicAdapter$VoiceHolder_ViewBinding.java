/*
 * Connects the seven views of a DynamicAdapter.VoiceHolder to their layout ids and releases them
 * again as a ButterKnife Unbinder; the constructor sets the fields and unbind nulls them, once
 * only.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class DynamicAdapter$VoiceHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.VoiceHolder target;

  @UiThread
  public DynamicAdapter$VoiceHolder_ViewBinding(DynamicAdapter.VoiceHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail, with the quoted field name in
    // the message.
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.id_voice_res, "field 'tvVoice'", LinearLayout.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.id_duration_time, "field 'tvDurationTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
    target.tvReports = Utils.findRequiredViewAsType(source, R.id.id_voice_reports, "field 'tvReports'", TextView.class);
    target.tvPraises = Utils.findRequiredViewAsType(source, R.id.id_voice_praise, "field 'tvPraises'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.id_create_time, "field 'tvCreateTime'", TextView.class);
    // vWave is fetched without a type argument because the holder declares it as a plain View; the
    // other six are cast to LinearLayout or TextView.
    target.vWave = Utils.findRequiredView(source, R.id.id_wave_progress, "field 'vWave'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.VoiceHolder target = this.target;
    // Clearing target first makes any repeat unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoice = null;
    target.tvDurationTime = null;
    target.tvName = null;
    target.tvReports = null;
    target.tvPraises = null;
    target.tvCreateTime = null;
    target.vWave = null;
  }
}
