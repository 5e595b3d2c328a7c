/*
 * Hosts a VideoView and, through onLoadData, asks the server for playback details of the article
 * whose id came in the arguments. onCreate reads the id, onCreateView inflates and binds the view
 * and keeps the Unbinder, and onDestroyView releases the bindings. A successful response is
 * checked for a live activity and a non-empty address, and its video type then decides which
 * request headers are collected. onViewCreated sets a video path written in the code, independent
 * of the server response.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.model.VideoUri;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.video.AbsMediaController;
import com.dordefen.gentlyread.widget.video.VideoView;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays a video in VideoView; onLoadData asks the server for the video address that belongs to
 * articleId.
 */
public class PlayerFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so it is
     * null outside that span.
     */
    @BindView(R.id.id_video_view)
    VideoView mVideo;

    private AbsMediaController mediaController;

    private Unbinder unbinder;

    //获取文章的ID
    private int articleId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            articleId = bundle.getInt("extra_video_value");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        // The Unbinder is kept so onDestroyView can clear mVideo.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The path comes from the code itself, not from articleId or from the onLoadData response.
        mVideo.setVideoPath("http://ips.ifeng.com/video19.ifeng.com/video09/2014/06/16/1989823-102-086-0009.mp4");

    }

    @Override
    protected void onLoadData(boolean refresh) {

        String url = BaseApi.getVideoUriUrl();
        // The article id is sent under the key "article_id".
        Map<String, String> params = BaseApi.buildParams(getContext(), "article_id", articleId);

        // The callback is used as a raw type, so onRequestOk receives an Object and casts it to
        // VideoUri, the class the request was created with.
        GsonRequestFactory.createRequest(getContext(), url, VideoUri.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object response) {

                playIfValid((VideoUri) response);
            }

            public void playIfValid(VideoUri videoUri) {

                // Returns early when the fragment is detached or its activity is finishing, so a
                // late response does nothing.
                if (PlayerFragment.this.getActivity() == null ||
                        PlayerFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // A null response or an empty uri is dropped before any headers are built.
                if (videoUri == null || TextUtils.isEmpty(videoUri.getUri())) {
                    return;
                }

                buildRequestHeaders(videoUri);
            }

            @Override
            public void onRequestErr(int errCode, String err) {

                if (mVideo != null) {
                }
            }
        }, this, null, params);
    }

    private void buildRequestHeaders(VideoUri videoUri) {
        if (!TextUtils.isEmpty(videoUri.getUri())) {
            Map<String, String> headers = new HashMap<>();
            // Type 2 collects User-Agent and Referer when each is non-empty, type 3 collects only
            // Referer, and any other type collects none. For example, type 3 with agent "x" and
            // referer "y" yields only Referer=y.
            switch (videoUri.getVideoType()) {
                case 2:
                    if (!TextUtils.isEmpty(videoUri.getAgent())) {
                        headers.put("User-Agent", videoUri.getAgent());
                    }
                    if (!TextUtils.isEmpty(videoUri.getReferer())) {
                        headers.put("Referer", videoUri.getReferer());
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(videoUri.getReferer())) {
                        headers.put("Referer", videoUri.getReferer());
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second onDestroyView from calling unbind again, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
