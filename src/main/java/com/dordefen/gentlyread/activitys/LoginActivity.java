/*
 * Hosts OAuthLoginFragment and closes itself once a successful login is announced. It stays
 * subscribed to the default EventBus for its whole lifetime, registering in onCreate and
 * unregistering in onDestroy. It receives LoginSuccessEvent on the main thread. Activity results
 * are forwarded to the ShareAgent instance obtained in onCreate.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.gentlyread.fragments.OAuthLoginFragment;
import com.dordefen.gentlyread.share.ShareAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseToolbarActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Set in onCreate; onActivityResult checks it for null before forwarding.
     */
    private ShareAgent shareAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        shareAgent=ShareAgent.getInstance(this);
        addFragment(OAuthLoginFragment.class.getName(),null,false);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.login_qingdian);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareAgent!=null){
            shareAgent.onActivityResult2(this,requestCode,resultCode,data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        if (event.getSuccess()){
            finish();
        }
    }


    public static void startLogin(Context context) {
        Intent intent=new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }
}
