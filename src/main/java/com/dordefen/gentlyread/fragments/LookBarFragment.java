/*
 * Paged news list that loads articles from the news-list endpoint into a HeadNewsAdapter and shows
 * a share popup for an article. The fragment registers with EventBus when its view is created and
 * unregisters when the view is destroyed, so ShareNews and LoginOutEvent reach it only while its
 * view exists. onLoadData sends the page index plus a sign_num cursor, and it stores the signNum
 * and nextPre values from each response for the next request to reuse. ShareAgent is obtained in
 * onCreate, receives activity results, and is released when the view is destroyed.
 */
package com.dordefen.gentlyread.fragments;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.NewsReturn;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.HeadNewsAdapter;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.event.LoginOutEvent;
import com.dordefen.gentlyread.event.ShareNews;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookBarFragment extends BasePagerFragment {

    /**
     * 创建一个当前Fragment对象，并携带参数
     *
     * @return LookBarFragment
     */
    public static LookBarFragment newInstance() {
        // The Bundle is empty but keeps getArguments from returning null.
        Bundle args = new Bundle();
        LookBarFragment fragment = new LookBarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The null checks in onDestroyView and onActivityResult cover calls made while this is still
     * unset.
     */
    private ShareAgent shareAgent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareAgent = ShareAgent.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This pairs with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs as soon as the view exists, with refresh true so the signNum cursor
        // is sent.
        onLoadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (shareAgent != null)
            shareAgent.release2(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareAgent != null)
            shareAgent.onActivityResult2(getContext(), requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("WrongConstant")
    public void onShareNews(final ShareNews event) {
        if (event.news == null) {
            return;
        }
        SharePopWin sharePopWin = new SharePopWin(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup can still receive clicks after its activity is finishing, so those
                // clicks are ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                SHARE_MEDIA shareMeida = null;
                // String.format fills the share template with the article id as text. The URL is
                // built before the switch because both the clipboard branch and the share calls
                // use it.
                String shareUrl = String.format(BaseApi.getShareArticleUrl(), String.valueOf(event.news.getArticle_id()));
                switch (view.getId()) {
                    case R.id.id_wx:
                        shareMeida = SHARE_MEDIA.WEIXIN;
                        break;
                    case R.id.id_wx_circle:
                        shareMeida = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.id_sina:
                        shareMeida = SHARE_MEDIA.SINA;
                        break;
                    case R.id.id_qq:
                        shareMeida = SHARE_MEDIA.QQ;
                        break;
                    case R.id.id_qq_zone:
                        shareMeida = SHARE_MEDIA.QZONE;
                        break;
                    // Copying leaves shareMeida null, so the share block below is skipped for this
                    // option.
                    case R.id.id_link:
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(shareUrl);
                        showToast2("复制成功，可以发给朋友们了。");
                        break;
                }
                if (shareMeida != null) {
                    String cover = event.news.getArticle_pic();
                    // Sina gets an image share whose text joins the title and URL through a string
                    // resource; every other platform gets a web-page share with title, fixed
                    // description, cover thumbnail and URL.
                    if (shareMeida == SHARE_MEDIA.SINA) {
                        String text = getString(R.string.share_article_url_sina, String.valueOf(event.news.getArticle_name()), shareUrl);
                        shareAgent.shareImageUrl(getActivity(), shareMeida, cover, text);
                    } else {
                        shareAgent.shareWebPageUrlThumb(getActivity(), shareMeida,
                                event.news.getArticle_name(), "三分钟看完一个好故事", cover, shareUrl);
                    }
                }
            }
        });
        sharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        sharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopWin.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LoginOutEvent event) {
        // After logout the list is reloaded with refresh set, which sends the stored signNum
        // cursor.
        onLoadData(true);
    }

    /**
     * Server cursors: signNum is sent on a refresh and nextPre when loading more. Both start at 0
     * and are overwritten by each successful response.
     */
    private int signNum = 0;
    private int nextPre = 0;

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        // Example: after a response with signNum 5 and nextPre 9, a refresh sends sign_num 5 and a
        // load-more sends sign_num 9, each with the current page index.
        final int sign = refresh ? signNum : nextPre;
        String url = BaseApi.getNewsListUrl();
        // Parameters are given as alternating name and value arguments.
        Map<String, String> params = BaseApi.buildParams(getContext(),
                "current_page", getPageIndex(),
                "sign_num", sign
        );
        GsonRequestFactory.createRequest(getActivity(),
                url, NewsReturn.class).request(
                new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        handleNews((NewsReturn) result);
                    }

                    @Override
                    public void onRequestErr(int errCode, String msg) {
                        // Failures go to the base class without touching the cursors, so a retry
                        // sends the same sign_num.
                        onDataError(errCode, msg);
                    }

                    public void handleNews(NewsReturn result) {
                        // A response that arrives after the fragment is detached or its activity
                        // is finishing is dropped, leaving both the cursors and the list
                        // unchanged.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // The cursors are stored before onDataLoaded so that the next onLoadData
                        // call already sees the new values.
                        signNum = result.getSignNum();
                        nextPre = result.getNextPre();
                        onDataLoaded(refresh, result.getNews());
                    }
                }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new HeadNewsAdapter(getContext());
    }

    /**
     * The recycler, refresh and state layout ids returned below must all exist in this layout.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_lookbar;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_loading_layout;
    }
}
