/*
 * Runs the Umeng WeChat callback activity's setup, and finishes the activity if that setup throws.
 */
package com.dordefen.gentlyread.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
    } catch (Exception e) {
      finish();
    }

  }
}
