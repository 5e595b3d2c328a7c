/*
 * Search screen that does not use the toolbar base. It sets its own activity_search layout and
 * places SearchHappyFragment, with no arguments, into id_container. start opens it from any
 * context without extras.
 */
package com.dordefen.gentlyread.mixtribes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.fragment.SearchHappyFragment;

public class SearchHappyActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // setContentView must come first so that id_container exists when the fragment is added.
        supportFragment(R.id.id_container,SearchHappyFragment.class.getName(),null);
    }

    public static void start(Context context){
        Intent intent=new Intent(context,SearchHappyActivity.class);
        context.startActivity(intent);
    }

}
