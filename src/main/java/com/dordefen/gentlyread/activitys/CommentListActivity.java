/*
 * Opens the comment list for one article: start puts the article id into the launch intent, and
 * onCreate reads it back and hands it to CommentListFragment in a fresh Bundle under the same key.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.CommentListFragment;

/**
 * 评论列表页
 */
public class CommentListActivity extends BaseToolbarActivity {
    public static final String ARTICLE_ID_EXTRA = "extra_article_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the missing-id default; when it comes back no fragment is added, so only the
        // toolbar with its title is shown.
        long articleId = getIntent().getLongExtra(ARTICLE_ID_EXTRA, -1);
        if (articleId != -1) {
            Bundle bundle = new Bundle();
            bundle.putLong(ARTICLE_ID_EXTRA, articleId);
            addFragment(CommentListFragment.class.getName(), bundle, false);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.reader_comment_title);
    }

    public static void start(Context context, long articleId) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(ARTICLE_ID_EXTRA, articleId);
        context.startActivity(intent);
    }
}
