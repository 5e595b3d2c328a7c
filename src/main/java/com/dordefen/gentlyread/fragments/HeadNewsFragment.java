/*
 * Shows a paged list of headline news and offers a share popup for an item. onLoadData requests a
 * page from the server using two paging markers kept in fields; the base pager fragment then shows
 * the page through onDataLoaded or onDataError. Events from EventBus drive two actions: a
 * ShareNews event opens the share popup, and a login change reloads the list. The subscription is
 * registered when the view is created and removed when it is destroyed. The share agent is created
 * in onCreate, receives activity results, and is released together with the view.
 */
package com.dordefen.gentlyread.fragments;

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
import com.dordefen.utils.DataTypeUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeadNewsFragment extends BasePagerFragment{

    /**
     * Paging marker sent on a refresh; it is updated from the last non-empty response.
     */
    private int signNum = 0;

    /**
     * 头条分页参数表识
     */
    private int nextPre = 0;

    /**
     * Obtained in onCreate, so it exists before any share event can arrive.
     */
    private ShareAgent shareAgent;

    /**
     * Builds the fragment with an empty arguments bundle; no arguments are read back anywhere.
     */
    public static HeadNewsFragment initViews(){
        Bundle args = new Bundle();

        HeadNewsFragment fragment = new HeadNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareAgent = ShareAgent.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView. Each view lifecycle
        // subscribes once, so a recreated view does not register twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        if (shareAgent != null) {
            // Lets the share agent drop its hold on the activity when the view goes away.
            shareAgent.release2(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (shareAgent != null) {
            // Forwards activity results to the share agent so that callbacks from the share
            // platforms reach it.
            shareAgent.onActivityResult2(getContext(), requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareNews(final ShareNews shareNews) {
        // An event without a news item is ignored, so the click handler below can read
        // shareNews.news without checks.
        if (shareNews.news == null) {
            return;
        }
        SharePopWin mSharePopWin = new SharePopWin(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup can outlive the activity; a click after finishing does nothing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                SHARE_MEDIA platform = null;
                // The share link is the article web URL template with the article id filled in. It
                // is built before the switch because the copy-link case uses it too.
                String shareUrl = String.format(BaseApi.getArticleWebUrl(), String.valueOf(shareNews.news.getArticle_id()));
                switch (v.getId()) {
                    case R.id.id_wx:
                        platform = SHARE_MEDIA.WEIXIN;
                        break;

                    case R.id.id_wx_circle:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;

                    case R.id.id_qq:
                        platform = SHARE_MEDIA.QQ;
                        break;

                    case R.id.id_qq_zone:
                        platform = SHARE_MEDIA.QZONE;
                        break;

                    case R.id.id_sina:
                        platform = SHARE_MEDIA.SINA;
                        break;

                    // Copy-link puts the URL on the clipboard and leaves platform null, so no
                    // share call follows.
                    case R.id.id_link:
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(shareUrl);
                        showToast2("复制成功，可以发给朋友们了。");
                        break;
                }

                if (platform != null) {
                    String url = shareNews.news.getArticle_pic();
                    // Sina gets an image share with a text that holds the article name and link;
                    // every other platform gets a web-page card with the article picture as
                    // thumbnail.
                    if (platform == SHARE_MEDIA.SINA) {
                        String sinaContent = getString(R.string.share_article_url_sina, String.valueOf(shareNews.news.getArticle_name()), shareUrl);
                        shareAgent.shareImageUrl(getActivity(), platform, url, sinaContent);
                    } else {
                        shareAgent.shareWebPageUrlThumb(getActivity(), platform, shareNews.news.getArticle_name(), "三分钟看完一个好故事", url, shareUrl);
                    }
                }
            }
        });
        mSharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mSharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //弹窗位置
        mSharePopWin.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LoginOutEvent event) {
        // 用户登录登出时，刷新页面
        onLoadData(true);
    }

    @Override
    protected void onLoadData(final boolean isRefresh) {
        super.onLoadData(isRefresh);

        // A refresh sends signNum and a load-more sends nextPre. For example, if the last response
        // gave sign 5 and next 20, a pull-to-refresh sends 5 and scrolling to the end sends 20.
        int signNumVal = isRefresh? signNum :nextPre;

        String url = BaseApi.getTopLineListUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "current_page", getPageIndex(), "sign_num", signNumVal);

        GsonRequestFactory.createRequest(getActivity(), url, NewsReturn.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object response) {
                handleNews((NewsReturn) response);
            }

            @Override
            public void onRequestErr(int code, String reason) {
                onDataError(code, reason);
            }

            public void handleNews(NewsReturn nr) {
                // A null or empty list keeps the old markers. An empty load-more page completes
                // through onDataLoaded; otherwise the empty state is shown.
                if (DataTypeUtils.isNull(nr) || DataTypeUtils.isListEmpty(nr.getNews())) {
                    if (!isRefresh && !DataTypeUtils.isNull(nr) && nr.getNews() != null) {
                        onDataLoaded(false, nr.getNews());
                        return;
                    }
                    stateLayout.showEmpty();
                    return;
                }
                // Markers change only on a non-empty page, so an empty or failed response leaves
                // the next request's values unchanged.
                signNum = nr.getSignNum();
                nextPre = nr.getNextPre();

                onDataLoaded(isRefresh, nr.getNews());
            }
        }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new HeadNewsAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_head_news;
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
