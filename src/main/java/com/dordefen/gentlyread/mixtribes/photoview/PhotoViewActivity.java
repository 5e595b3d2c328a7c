/*
 * A full-screen viewer that takes a PhotoViewBase from the launching Intent and shows its images
 * in a ViewPager through ImagesAdapter. It starts at the stored position and keeps a "current of
 * total" label in step with paging. It reports the open event and each page change through
 * TrackUrlPresenter with the content id and data type. If the Intent carries no PhotoViewBase, the
 * screen stays with an empty pager and an unset label.
 */
package com.dordefen.gentlyread.mixtribes.photoview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.StatusBarUtil;
import com.renladex.utils.presenter.TrackUrlPresenter;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tipText;
    private ImagesAdapter adapter;
    public static final String EXTRA_DATA_TYPE = "mDataType";
    public static final String EXTRA_CUR_POSITION = "cur_position";
    public static final String EXTRA_CID = "cid";
    public static final String EXTRA_IMAGE_ATTR = "image_attr";
    public static final String EXTRA_PHOTO_VIEW_BASE = "photoViewBase";

    private int currentPosition, cid,dataType;
    private PhotoViewBase photoViewBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
       StatusBarUtil.setStatusBar(this,false);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tipText = (TextView) findViewById(R.id.tv_tip);
        photoViewBase = getIntent().getParcelableExtra(EXTRA_PHOTO_VIEW_BASE);
        // Returns before any adapter is set, so the pager shows nothing.
        if(photoViewBase == null) {
            return;
        }
        currentPosition = photoViewBase.getPosition();
        cid = photoViewBase.getCid();
        dataType =  photoViewBase.getDataType();
        // Event code 2 is sent once on open; page changes send 3.
        TrackUrlPresenter.trackUrl(cid, 2,dataType);
        // Position is zero-based but the label is one-based. For example, position 2 of 5 images
        // fills the image_index format with 3 and 5.
        tipText.setText(String.format(getString(R.string.image_index), (currentPosition + 1), photoViewBase.getImages().size()));
        adapter = new ImagesAdapter(PhotoViewActivity.this, photoViewBase.getImages());
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because before that the pager has no pages to select.
        viewPager.setCurrentItem(currentPosition);
        // ViewPager raises any limit below 1 to 1, so one neighbour on each side is still kept
        // alive.
        viewPager.setOffscreenPageLimit(0);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                TrackUrlPresenter.trackUrl(cid, 3,dataType);
                currentPosition = i;
                tipText.setText(String.format(getString(R.string.image_index), (currentPosition + 1), photoViewBase.getImages().size()));
            }
        });
    }

    /**
     * The list is cast to ArrayList, so passing any other List type throws ClassCastException.
     */
    public static void startWithAttrs( Context context, List<String> images,int position, int cid, int dataType) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_ATTR, (ArrayList<String>) images);
        intent.putExtra(EXTRA_CUR_POSITION, position);
        intent.putExtra(EXTRA_CID, cid);
        intent.putExtra(EXTRA_DATA_TYPE, dataType);
        context.startActivity(intent);
    }

    /**
     * The PhotoViewBase is parcelled into the Intent and read back in onCreate under
     * EXTRA_PHOTO_VIEW_BASE.
     */
    public static void startWithViewBase( Context context, PhotoViewBase photoViewBase) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(EXTRA_PHOTO_VIEW_BASE, photoViewBase);
        context.startActivity(intent);
    }
}
