/*
 * Shows one article series as a two-column grid and lets the user share it and follow its author.
 * After the view is created, a series-info request fills the adapter with the series URL, the
 * article and the author. Only when that request succeeds does onLoadData start the paged
 * article-list request. Follow and unfollow go through EventBus: a ConcernEvent of type 3 sends
 * the follow request, and the reply updates the author's attention flag and fan count. The reply
 * is then broadcast as a ConcernResponEvent, and postingConcern keeps this fragment from applying
 * its own broadcast a second time. The subscription lasts from onCreateView to onDestroyView.
 */
package com.dordefen.gentlyread.fragments;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.ArticleReturnData;
import com.dordefen.configs.model.SeriesArticle;
import com.dordefen.configs.model.SeriesInfoReturnData;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.adapters.SeriesArticleAdapter;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.event.ConcernEvent;
import com.dordefen.gentlyread.event.ConcernResponEvent;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeriesArticleFragment extends BasePagerFragment {

    /**
     * Argument key for the series id. A Bundle without this key leaves seriesId at -1, which
     * onViewCreated reports as an error.
     */
    public static final String EXTRA_SERIES_ID = "extra_series_id";

    /**
     * Taken from the first series-info response and handed to the adapter; once set, later
     * responses do not replace it.
     */
    private String url;
    /**
     * Stays 0 when the fragment has no arguments at all, and is -1 when arguments exist but lack
     * EXTRA_SERIES_ID.
     */
    private long seriesId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        shareAgent = ShareAgent.getInstance(getActivity());
        final Bundle args = getArguments();
        if (args!=null){
            seriesId = args.getLong(EXTRA_SERIES_ID,-1);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final Activity activity = getActivity();
        if (activity instanceof BaseToolbarActivity) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Only the share item is handled here, and it returns true; every other item is passed to
        // the base class.
        if (i == R.id.id_series_share) {
            final SharePopWin popWin = new SharePopWin(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until the series-info response has set article, because
                    // the share URL is built from the article's id.
                    if (article!=null) {
                        final String shareUrl = getString(R.string.share_article_url, String.valueOf(article.getId()));
                        SHARE_MEDIA media;
                        switch (v.getId()){
                            case R.id.id_sina:
                                media = SHARE_MEDIA.SINA;
                                break;
                            case R.id.id_wx_circle:
                                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                                break;
                            case R.id.id_qq:
                                media = SHARE_MEDIA.QQ;
                                break;
                            case R.id.id_wx:
                                media = SHARE_MEDIA.WEIXIN;
                                break;
                            // The link option copies the share URL to the clipboard, shows a toast
                            // and returns without choosing a share medium.
                            case R.id.id_link:
                                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(shareUrl); //将内容放入粘贴管理器
                                showToast2("复制成功，可以发给朋友们了。");
                                return ;
                            case R.id.id_qq_zone:
                                media = SHARE_MEDIA.QZONE;
                                break;
                            default:
                                return ;
                        }
                    }
                }
            });
            popWin.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The recycler view supplies the window for the popup, which is shown centred with no
            // offset.
            popWin.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        }else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Set by the series-info callback. Until then it is null and share clicks are ignored.
     */
    private SeriesArticle article;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //注册event
        EventBus.getDefault().register(this);
        //初始化ButterKnife
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 means the arguments lacked EXTRA_SERIES_ID, and the state layout shows an error text
        // for it.
        if (seriesId == -1){
            stateLayout.showErrorWithText("系列文章ID错误");
        }
        initListeners();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so no event reaches a
        // fragment whose view has been destroyed.
        super.onDestroyView();
        //注销event
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the series-info request. On success it stores the URL, article and author in the
     * adapter and then starts the first article-list load; otherwise it shows the empty or error
     * state.
     */
    private void initListeners() {
        final String requestUrl = BaseApi.getSeriesInfoUrl();
        Map<String,String> params = BaseApi.buildParams(getContext(),"series_id",seriesId);
        GsonRequestFactory.createRequest(getContext(),requestUrl,SeriesInfoReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<SeriesInfoReturnData>() {

                    @Override
                    public void onRequestOk(SeriesInfoReturnData seriesInfoReturnData) {
                        // A response without a series article counts as empty, even when an author
                        // is present.
                        if (seriesInfoReturnData!=null && seriesInfoReturnData.getSeriesArticle()!=null){
                            // Only the first response sets url, so a later response cannot change
                            // the adapter's URL.
                            if(TextUtils.isEmpty(url)){
                                url = seriesInfoReturnData.getUrl();
                                adapter.setUrl(url);
                            }
                            article = seriesInfoReturnData.getSeriesArticle();
                            ((SeriesArticleAdapter) adapter).setArticle(article);
                            if (seriesInfoReturnData.getAuthor()!=null){
                                // The author's sum is overwritten with the series' article count
                                // before the adapter receives the author.
                                seriesInfoReturnData.getAuthor().setSum(seriesInfoReturnData.getArticleCount());
                                author = seriesInfoReturnData.getAuthor();
                                ((SeriesArticleAdapter) adapter).setAuthor(author);

                            }
                            // The article list is requested only after the header data is in
                            // place, with false passed as isVisible.
                            onLoadData(false);
                        }else{
                            stateLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        stateLayout.showErrorWithText(msg);
                    }
                },this, null,params);
    }


    @Override
    protected void onLoadData(boolean isVisible) {
        super.onLoadData(isVisible);
        // This local url shadows the field url, which is not touched here.
        final String url = BaseApi.getArticleListUrl();
        // The page number comes from getPageIndex, so each call fetches the base class's current
        // page.
        Map<String,String> params = BaseApi.buildParams(getContext(),"series_id",seriesId,"current_page",getPageIndex());
        GsonRequestFactory.createRequest(getContext(),url, ArticleReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<ArticleReturnData>() {

                    @Override
                    public void onRequestOk(ArticleReturnData response) {
                        // A null response shows an error text instead of going through
                        // onDataLoaded.
                        if (response == null){
                            stateLayout.showErrorWithText("数据为空");
                        }else{
                            onDataLoaded(isVisible,response.getArticles());
                        }
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        // Errors go to the base class's onDataError with the code and message
                        // unchanged.
                        onDataError(code,msg);
                    }
                },this, null,params);

    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new SeriesArticleAdapter(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // There are two spans per row and a normal cell takes one, so two article items sit side
        // by side.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before the adapter exists, every position reports a span size of 0.
                if (adapter == null)return 0;
                int spanSize = 1;
                final int type = adapter.getItemViewType(position);
                // View types 1, 2 and 10002 take both spans and fill a whole row. For example, a
                // position of type 2 returns 2, while a type not listed here returns 1.
                switch (type){
                    case 1:
                    case 2:
                    case 10002:
                        spanSize = 2;
                        break;

                }
                return spanSize;
            }
        });
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getActivity(), 1, 0, false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_series_article_detail;

    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return -1;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_loading_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernResponEvent(ConcernResponEvent event){
        // Skips a result of -1 and any event that arrives while this fragment is posting its own
        // result.
        if (event.result!=-1 && !postingConcern) {
            // Result 1 maps to following (1), while 2 and any other value map to not following
            // (0). For example, result 1 with 10 fans sets attention 1 and fans 11, and result 2
            // gives attention 0 and fans 9.
            int isFollow = event.result==2?0:(event.result==1?1:0);
            author.setAttention(isFollow);
            author.setFans(isFollow==1?author.getFans()+1:author.getFans()-1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Author from the series-info response. It is null until that response arrives, so concern
     * events before then are ignored.
     */
    private User author;
    /**
     * True only while this fragment posts its own ConcernResponEvent.
     */
    private boolean postingConcern;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernEvent(final ConcernEvent event){

        // Only type 3 events are handled. Without a login token, the user is sent to the login
        // screen instead of the request being sent.
        if (event.type==3 && author!=null){
            if (TextUtils.isEmpty(UserCfg.getInstance().getToken())){
                LoginActivity.startLogin(getActivity());
            }else{
                final String url = BaseApi.getConcernUrl();
                // The login token is sent under the key id, together with the author's id.
                final Map<String,String> params = BaseApi.buildParams(getContext(),"id",UserCfg.getInstance().getToken(),"author_id",author.getId());
                GsonRequestFactory.createRequest(getContext(),url, ActionTag.class)
                        .request(new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {
                            @Override
                            public void onRequestOk(ActionTag actionTag) {
                                if (actionTag!=null){
                                    String msg = "";
                                    int isFollow = -1;
                                    // Sign 2 means the author was unfollowed and sign 1 means
                                    // followed. Any other sign leaves isFollow at -1, so nothing
                                    // changes and no toast appears.
                                    if (actionTag.getSign()==2){
                                        msg = "取消关注作者成功";
                                        isFollow = 0;
                                    }
                                    else if (actionTag.getSign()==1){
                                        msg = "关注作者成功";
                                        isFollow = 1;
                                    }
                                    if (isFollow!=-1) {
                                        showToast2(msg);
                                        author.setAttention(isFollow);
                                        // The fan count is adjusted locally: following adds one
                                        // and unfollowing removes one, so 10 becomes 11 or 9.
                                        author.setFans(isFollow==1?author.getFans()+1:author.getFans()-1);
                                        adapter.notifyDataSetChanged();
                                        // Posts the result so that every other subscriber to
                                        // ConcernResponEvent sees the new follow state.
                                        postingConcern = true;
                                        // onConcernResponEvent ignores events while the flag is
                                        // set, so a delivery made inside post() cannot apply the
                                        // same fan change here twice. The flag is cleared right
                                        // after.
                                        EventBus.getDefault().post(new ConcernResponEvent(actionTag.getSign()));
                                        postingConcern = false;
                                    }
                                }

                            }

                            @Override
                            public void onRequestErr(int code, String msg) {
                                // A failed request only shows a toast and leaves the author's
                                // state unchanged.
                                showToast2("关注操作失败");
                            }
                        },this, null,params);
            }
        }


    }

    private ShareAgent shareAgent;


}
