/*
 * Shows the download detail for one series: start packs series id, name and picture into the
 * intent extras, and onCreate sets the toolbar title from the name and passes the whole extras
 * Bundle on as DownloadDetailFragment's arguments.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.DownloadDetailFragment;

// 下载详情页
public class DownloadDetailActivity extends BaseToolbarActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// With no extras, neither the title nor the fragment is set.
		if (bundle != null) {
			setToolbarTitle(bundle.getString("extra_series_name"));
			addFragment(DownloadDetailFragment.class.getName(), bundle);
		}
	}

	public static void start(Context context, long seriesId, String seriesName, String seriesPic) {
		Intent intent = new Intent(context, DownloadDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("extra_series_id", seriesId);
		bundle.putString("extra_series_name", seriesName);
		bundle.putString("extra_series_pic", seriesPic);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
