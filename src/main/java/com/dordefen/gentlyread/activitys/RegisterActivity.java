/*
 * Registration screen that sets its toolbar title and places a RegisterFragment, with no
 * arguments, into the id_container view through the base class's supportFragment.
 */
package com.dordefen.gentlyread.activitys;

import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.RegisterFragment;

public class RegisterActivity extends BaseToolbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.title_register);
    supportFragment(R.id.id_container, RegisterFragment.class.getName(), null, false);
  }
}
