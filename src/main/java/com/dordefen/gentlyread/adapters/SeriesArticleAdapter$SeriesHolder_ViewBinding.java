/*
 * Attaches a series header holder to the name, description, reviewer count and cover views of its
 * layout, filling the holder's fields in the constructor and nulling them again in unbind.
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

public class SeriesArticleAdapter$SeriesHolder_ViewBinding implements Unbinder {
  private SeriesArticleAdapter.SeriesHolder target;

  @UiThread
  public SeriesArticleAdapter$SeriesHolder_ViewBinding(SeriesArticleAdapter.SeriesHolder target,
      View source) {
    this.target = target;

    // Each lookup fails fast with an IllegalStateException that quotes the field description when
    // the header layout lacks the id.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_series_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.id_series_desc, "field 'tvDesc'", TextView.class);
    target.tvReviewer = Utils.findRequiredViewAsType(source, R.id.id_series_reviewer, "field 'tvReviewer'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_series_image, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesArticleAdapter.SeriesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind call hits the check above and throws.
    this.target = null;

    target.tvName = null;
    target.tvDesc = null;
    target.tvReviewer = null;
    target.ivCover = null;
  }
}
