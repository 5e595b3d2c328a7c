/*
 * Search screen built on the plain BaseActivity rather than the toolbar base: it inflates
 * activity_search itself, then places a SearchFragment into that layout's id_container.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.SearchFragment;

public class SearchActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set before supportFragment so that id_container exists in the view tree when
    // the fragment is placed.
    setContentView(R.layout.activity_search);
    supportFragment(R.id.id_container, SearchFragment.class.getName(), null);
  }

  public static void start(Context context){
    context.startActivity(new Intent(context, SearchActivity.class));
  }
}
