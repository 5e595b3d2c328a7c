/*
 * Download selection screen for one series. The two start helpers pack the series id, the name
 * and, optionally, a picture URL into Intent extras. onCreate shows the series name as the toolbar
 * title and forwards the whole extras Bundle as the arguments of a SelectDownloadFragment.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.SelectDownloadFragment;

public class SelectDownloadActivity extends BaseToolbarActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getIntent().getExtras();
    // Without extras the activity shows only its toolbar: no title is set here and no fragment is
    // added.
    if(args != null){
      setToolbarTitle(args.getString("extra_series_name"));
      addFragment(SelectDownloadFragment.class.getName(), args);
    }
  }

  /**
   * Fixed title supplied to the base class; onCreate separately sets the series name when extras
   * exist.
   */
  @Override
  protected String getToolbarTitle() {
    return getString(R.string.title_my_download);
  }

  /**
   * Same as start but also stores extra_series_pic. Launches through start leave that key absent,
   * so getString on it returns null.
   */
  public static void startWithPic(Context context, long seriesId, String name, String pic){
    Intent i = new Intent(context, SelectDownloadActivity.class);
    Bundle b = new Bundle();
    b.putLong("extra_series_id", seriesId);
    b.putString("extra_series_name", name);
    b.putString("extra_series_pic", pic);
    i.putExtras(b);
    context.startActivity(i);
  }

  public static void start(Context context, long seriesId, String name){
    Intent i = new Intent(context, SelectDownloadActivity.class);
    Bundle b = new Bundle();
    b.putLong("extra_series_id", seriesId);
    b.putString("extra_series_name", name);
    i.putExtras(b);
    context.startActivity(i);
  }
}
