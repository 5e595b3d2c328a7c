/*
 * Toolbar screen that shows CommentDetailsFragment for one item. start packs the recommend id and
 * the author id into the intent extras, and onCreate passes those extras unchanged to the fragment
 * as its arguments, so these keys must match the ones the fragment reads.
 */
package com.dordefen.gentlyread.mixtribes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.fragment.CommentDetailsFragment;

public class CommentDetailsActivity extends BaseToolbarActivity {


    public static void start(Context context, int recommendId, int authorId) {
        Intent intent = new Intent(context, CommentDetailsActivity.class);

        Bundle bundle = new Bundle();
        // The recommend id is stored under extra_recommend_type.
        bundle.putInt("extra_recommend_type", recommendId);
        bundle.putInt("extra_author_id", authorId);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, and in that case the fragment
        // is handed null.
        Bundle b = getIntent().getExtras();
        addFragment(CommentDetailsFragment.class.getName(), b);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.main_title_comment_details);
    }
}
