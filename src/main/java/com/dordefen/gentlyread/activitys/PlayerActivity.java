/*
 * Plays one video for a Recreation passed in the intent. onCreate binds the views, sets up the
 * toolbar, takes the article id from the extra and requests the video source. The response goes to
 * playVideo, which picks request headers by the VideoUri type and gives the address and headers to
 * VideoView. A missing address or a failed request shows an error on the view. The lifecycle
 * callbacks resume, pause and release the video view.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.model.Recreation;
import com.dordefen.configs.model.VideoUri;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.video.VideoView;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.HashMap;
import java.util.Map;

public class PlayerActivity extends BaseActivity {

    /**
     * Set in setupViews from the Recreation extra and sent as article_id in the video request.
     */
    private int articleId;

    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.id_video_view)
    VideoView mVideoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_player);
        // Binding must follow setContentView so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.icon_video_navigate);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setSupportActionBar(mToolbar);
        mVideoView.setToolbar(mToolbar);
        // Throws if the extra is missing, so launch through start, and the cast to int assumes the
        // id fits an int.
        articleId = (int) ((Recreation) getIntent().getParcelableExtra("extra_video_value")).getAritcleId();
        requestVideoUri(true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        super.onDestroy();
    }

    /**
     * 请求视频uri
     */
    private void requestVideoUri(boolean isLoading, final boolean normal) {
        String url = BaseApi.getVideoUriUrl();
        Map<String, String> map = BaseApi.buildParams(this, "article_id", articleId);
        GsonRequestFactory.createRequest(this, url, VideoUri.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object response) {
                handleVideoUri((VideoUri) response);
            }

            public void handleVideoUri(VideoUri videoUri) {
                // Skips UI work when the response arrives after the activity has begun finishing.
                if (!isFinishing()) {
                    // A null response or an empty address shows the fixed error message with code
                    // -1 instead of playing.
                    if (videoUri == null || TextUtils.isEmpty(videoUri.getUri())) {
                        mVideoView.showError(-1, "视频错误，请重试！");
                    } else {
                        playVideo(videoUri);
                    }
                }
            }

            @Override
            public void onRequestErr(int errorCode, String msgError) {
                if (mVideoView != null) {
                    // Passes the network error code and message on to the video view unchanged.
                    mVideoView.showError(errorCode, msgError);
                }
            }
        }, this, null, map);
    }

    private void playVideo(VideoUri videoUri) {
        String uri = videoUri.getUri();
        if (!TextUtils.isEmpty(uri)) {
            Map<String, String> map = new HashMap<>();
            // Type 2 sends User-Agent and Referer when they are present, type 3 only Referer, and
            // any other type sends none. For example, type 3 with agent A and referer R sends only
            // Referer: R.
            switch (videoUri.getVideoType()) {
                case 2:
                    if (!TextUtils.isEmpty(videoUri.getAgent())) {
                        map.put("User-Agent", videoUri.getAgent());
                    }
                    if (!TextUtils.isEmpty(videoUri.getReferer())) {
                        map.put("Referer", videoUri.getReferer());
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(videoUri.getReferer())) {
                        map.put("Referer", videoUri.getReferer());
                    }
                    break;
                default:
                    break;
            }
            // The map may be empty, and then the address is set with no extra headers.
            mVideoView.setVideoPathWithHeaders(uri, map);
        }
    }

    /**
     * Puts the Recreation in as a Parcelable extra under the same key that setupViews reads.
     */
    public static void start(Context context, Recreation recreation) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("extra_video_value", recreation);
        context.startActivity(intent);
    }
}
