/*
 * Hosts MyCollectFragment in one of two modes chosen by the "extra_type" int extra, and titles the
 * toolbar to match. The launcher value is remapped before it reaches the fragment: 1001 becomes
 * fragment type 1 with the collection title, and 1000 becomes type 2 with the history title.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.MyCollectFragment;

public class MyCollectActivity extends BaseToolbarActivity {


    private static final String EXTRA_TYPE="extra_type";

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The type is read first because the toolbar title depends on it.
        if (getIntent()!=null) {
            type=getIntent().getIntExtra(EXTRA_TYPE,0);
        }
        super.onCreate(savedInstanceState);
        Bundle bundle=new Bundle();
        // Any other value, including the default 0 when the extra is absent, adds no fragment, and
        // getToolbarTitle returns an empty string for it.
        if (type==1001){
            bundle.putInt("type",1);
            addFragment(MyCollectFragment.class.getName(),bundle,false);
        }else if (type==1000) {
            bundle.putInt("type",2);
            addFragment(MyCollectFragment.class.getName(),bundle,false);
        }
    }

    @Override
    protected String getToolbarTitle() {
        if (type==1001){
            return getString(R.string.title_my_collection);
        }else if (type==1000){
            return getString(R.string.title_my_histroy);
        }else {
            return "";
        }
    }

    public static void startMyCollect(Context context,int type) {
        Intent intent=new Intent(context,MyCollectActivity.class);
        intent.putExtra(EXTRA_TYPE,type);
        context.startActivity(intent);
    }
}
