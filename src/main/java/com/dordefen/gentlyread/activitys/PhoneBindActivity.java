/*
 * Hosts RelevancePhoneFragment either to bind a phone or to change one, chosen by an int flag.
 * startPhoneBind wraps the flag in a Bundle stored under EXTRA_PHONE_SHELL. onCreate unwraps it,
 * sets the title and gives the same Bundle to the fragment, so the fragment sees
 * "extra_binding_phone" too.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.RelevancePhoneFragment;

public class PhoneBindActivity extends BaseToolbarActivity {

    private static final String EXTRA_PHONE_SHELL = "extra_phone_shell";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if (intent!=null) {
            Bundle bundle=intent.getBundleExtra(EXTRA_PHONE_SHELL);
            if (bundle!=null){
                int bindingFlag=bundle.getInt("extra_binding_phone",-1);
                // Only a missing Bundle or a missing flag (-1) stops the fragment from being
                // added. Flags other than 3 and 4 still add it but leave the toolbar title unset
                // here.
                if (bindingFlag!=-1){
                    setTitleForBinding(bindingFlag);
                    addFragment(RelevancePhoneFragment.class.getName(),bundle);
                }
            }
        }

    }

    private void setTitleForBinding(int bindingFlag) {
        if (bindingFlag==4){
            setToolbarTitle(R.string.title_phone_bind);
        }else if (bindingFlag==3){
            setToolbarTitle(R.string.title_update_phone);
        }
    }


    public static void startPhoneBind(Context context,int bindingFlag) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_binding_phone",bindingFlag);
        intent.putExtra(EXTRA_PHONE_SHELL,bundle);
        context.startActivity(intent);
    }
}
