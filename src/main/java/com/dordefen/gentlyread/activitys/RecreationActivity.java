/*
 * Shows the text of one recreation entry. start puts the whole Parcelable Recreation into the
 * Intent, and onCreate unparcels it and sets its content under the toolbar.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.configs.model.Recreation;
import com.dordefen.gentlyread.R;

/**
 * Shows one recreation item's content.
 */
public class RecreationActivity extends BaseToolbarActivity {

    private static final String EXTRA_RECREATION = "extra_recreation";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into id_container with attachToRoot true, so id_recreation_content can be found
        // right after.
        LayoutInflater.from(this).inflate(R.layout.activity_recreation, (ViewGroup) findViewById(R.id.id_container), true);
        // Unparcelled through Recreation.CREATOR. It is null when the page was started without the
        // extra, and the text view then keeps what the layout gave it.
        Recreation recreation = getIntent().getParcelableExtra(EXTRA_RECREATION);
        if (recreation != null) {
            ((TextView) findViewById(R.id.id_recreation_content)).setText(recreation.getContent());
        }
    }

    public static void start(Context context, Recreation recreation) {
        Intent intent = new Intent(context, RecreationActivity.class);
        // This uses the Parcelable overload of putExtra, so the entry is written by
        // Recreation.writeToParcel.
        intent.putExtra(EXTRA_RECREATION, recreation);
        context.startActivity(intent);
    }
}
