// Stand-in for the Umeng share SDK's WXCallbackActivity (WeChat's answer screen): with no share
// or sign-in in progress it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
