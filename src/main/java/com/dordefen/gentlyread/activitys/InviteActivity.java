/*
 * Hosts one of two invite screens, chosen by the "style" int extra that startInvite writes.
 * STYLE_INVITE_FRIEND shows InviteFragment with its own toolbar title; any other value shows
 * InviteCodeFragment.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.InviteCodeFragment;
import com.dordefen.gentlyread.fragments.InviteFragment;

public class InviteActivity extends BaseToolbarActivity {

    public static final int STYLE_INVITE_FRIEND = 1000;
    public static final int STYLE_INVITE_CODE = 1001;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra falls back to STYLE_INVITE_FRIEND, so launching without a style
            // gives the invite-friend screen.
            int type=intent.getIntExtra("style",STYLE_INVITE_FRIEND);
            if (type==STYLE_INVITE_FRIEND){
                setToolbarTitle(R.string.title_invite_friend);
                addFragment(InviteFragment.class.getName(),null,false);
            }else {
                addFragment(InviteCodeFragment.class.getName(),null,false);
            }
        }
    }


    public static void startInvite(Context context,int style) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra("style",style);
        context.startActivity(intent);
    }
}
