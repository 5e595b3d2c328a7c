/*
 * Shows PersonalCardFragment inside the container of the search layout, passing every extra of the
 * launching intent as the fragment's arguments. startPersonalCard puts the author id under
 * "extra_author_id".
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.PersonalCardFragment;

public class PersonalCardActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The whole extras Bundle is forwarded rather than a nested one, so any extra added to the
        // intent reaches the fragment.
        Bundle bundle=getIntent().getExtras();
        supportFragment(R.id.id_container, PersonalCardFragment.class.getName(),bundle);
    }


    public static void startPersonalCard(Context context,String authorId) {
        Intent intent = new Intent(context, PersonalCardActivity.class);
        intent.putExtra("extra_author_id",authorId);
        context.startActivity(intent);
    }
}
