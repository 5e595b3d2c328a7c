/*
 * Toolbar screen that shows ContentDetailsFragment. It is started with a recommend id and,
 * optionally, a fragment source type. Both start methods put their values in intent extras, and
 * onCreate forwards those extras as the fragment's arguments. Back presses go first to
 * NiceVideoPlayerManager, and the activity handles them only if the player does not.
 */
package com.dordefen.gentlyread.mixtribes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.fragment.ContentDetailsFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class ContentDetailsActivity extends BaseToolbarActivity {

    public static void startWithSourceType(Context context, int recommendId, int fragmentSourceType) {
        Intent intent = new Intent(context, ContentDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_recommend_type",recommendId);
        // Only this entry point sets fragment_source_type; after start the key is absent from the
        // bundle.
        bundle.putInt("fragment_source_type",fragmentSourceType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, int recommendId){
        Intent intent=new Intent(context,ContentDetailsActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("extra_recommend_type",recommendId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        addFragment(ContentDetailsFragment.class.getName(), b);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.main_title_details);
    }


    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled back, the press stops here and the
        // activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressed())
            return;
        super.onBackPressed();
    }

}
