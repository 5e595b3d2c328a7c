/*
 * Hosts MineMsgFragment for one message category picked by an int extra. startMineMsg stores the
 * type. onCreate reads it into msgType before the base setup, then passes it to the fragment under
 * "extra_type_tag" unless it is the -1 default.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.MineMsgFragment;

public class MineMsgActivity extends BaseToolbarActivity {

    private static final String EXTRA_MSG_TYPE="extra_msg_type";
    private int msgType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The type is read first because the toolbar title depends on it.
        Intent intent=getIntent();
        if (intent!=null){
            // -1 marks a missing extra. In that case no fragment is added, and the title falls
            // back to the generic string resource.
            msgType=intent.getIntExtra(EXTRA_MSG_TYPE,-1);
        }
        super.onCreate(savedInstanceState);

        if (msgType!=-1){
            Bundle bundle=new Bundle();
            bundle.putInt("extra_type_tag",msgType);
            addFragment(MineMsgFragment.class.getName(),bundle);
        }
    }


    @Override
    protected String getToolbarTitle() {
        // Types 1 to 4 map to fixed literal titles; any other value, including -1, uses
        // R.string.title_my_msg.
        if (msgType==1){
            return "通知";
        }else if (msgType==2){
            return "评论";
        }else if (msgType==3){
            return "关注";
        }else if (msgType==4){
            return "赞赏";
        }else {
            return getString(R.string.title_my_msg);
        }
    }

    public static void startMineMsg(Context context,int type) {
        Intent intent = new Intent(context, MineMsgActivity.class);
        intent.putExtra(EXTRA_MSG_TYPE,type);
        context.startActivity(intent);
    }
}
