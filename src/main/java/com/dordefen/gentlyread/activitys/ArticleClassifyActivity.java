/*
 * Opens the list for one find category. start puts the id and name in the Intent, and onCreate
 * reads them back. The name titles the toolbar, and the id is handed to ArticleClassifyFragment in
 * a Bundle.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.ArticleClassifyFragment;

/**
 * The "more" page of one find category: hosts ArticleClassifyFragment, titled with the category
 * name.
 */
public class ArticleClassifyActivity extends BaseToolbarActivity {

    /**
     * The same key names both the Intent extra and the fragment argument, so the fragment reads
     * its id under extra_find_id.
     */
    private static final String EXTRA_FIND_ID = "extra_find_id";
    private static final String EXTRA_FIND_NAME = "extra_find_name";

    /**
     * Kept in a field because getToolbarTitle reads it after onCreate has returned.
     */
    private String findName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the toolbar title.
        int findId = getIntent().getIntExtra(EXTRA_FIND_ID, -1);
        findName = getIntent().getStringExtra(EXTRA_FIND_NAME);
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // -1 is passed on unchanged when the Intent carried no id.
        bundle.putInt(EXTRA_FIND_ID, findId);
        addFragment(ArticleClassifyFragment.class.getName(), bundle, false);
    }

    @Override
    protected String getToolbarTitle() {
        // Falls back to an empty title when no name was sent, so the toolbar never receives null.
        return findName == null ? "" : findName;
    }

    public static void start(Context context, int findId, String findName) {
        Intent intent = new Intent(context, ArticleClassifyActivity.class);
        intent.putExtra(EXTRA_FIND_ID, findId);
        intent.putExtra(EXTRA_FIND_NAME, findName);
        context.startActivity(intent);
    }
}
