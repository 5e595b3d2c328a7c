/*
 * Hosts AttendanceFragment under a toolbar whose title comes from R.string.title_sign. onCreate
 * adds the fragment with no arguments, and start launches this screen from any context.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.AttendanceFragment;

public class AttendanceActivity extends BaseToolbarActivity
{

	@Override
	protected void onCreate(@Nullable Bundle inState)
	{
		super.onCreate(inState);
		addFragment(AttendanceFragment.class.getName(), null, false);
	}

	@Override
	protected String getToolbarTitle()
	{
		return getString(R.string.title_sign);
	}
	public static void start(Context context)
	{
		Intent intent = new Intent(context, AttendanceActivity.class);
		context.startActivity(intent);
	}
}
