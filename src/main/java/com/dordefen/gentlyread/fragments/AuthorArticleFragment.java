/*
 * Shows a two-column, paged list for one author and loads either favorites or that author's
 * articles, depending on a content type passed in the fragment arguments. newInstance stores the
 * author id and type, and onCreate reads them back. The paging base class calls onLoadData with a
 * refresh flag and page index, and the request callbacks return results through onDataLoaded or
 * onDataError. A tap on an item opens a screen chosen by the item's runtime class.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.FavoriteModel;
import com.dordefen.configs.model.Voice;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.PersonalDynamicActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.adapters.AuthorContentAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;

import java.util.List;
import java.util.Map;

public class AuthorArticleFragment extends BasePagerFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String EXTRA_AUTHOR_CONTENT_TYPE = "extra_author_content_type";
    private static final String EXTRA_AUTHOR_ID = "extra_author_id";

    /**
     * Stays 0 when no arguments are set, which sends onLoadData down the article branch with
     * get_type 0; authorId then stays null.
     */
    private int contentType;
    private String authorId;

    /**
     * Passing values through fragment arguments rather than fields lets them survive the fragment
     * being recreated by the system.
     */
    public static AuthorArticleFragment newInstance(String authorId, int contentType) {
        final Bundle bundle = new Bundle();
        bundle.putString(EXTRA_AUTHOR_ID, authorId);
        bundle.putInt(EXTRA_AUTHOR_CONTENT_TYPE, contentType);
        final AuthorArticleFragment fragment = new AuthorArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            authorId = args.getString(EXTRA_AUTHOR_ID);
            contentType = args.getInt(EXTRA_AUTHOR_CONTENT_TYPE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an adapter there is nothing to attach the listener to, so taps stay unhandled.
        if (adapter == null) {
            return;
        }
        // A Voice opens the personal dynamic screen by its id, and a FavoriteModel opens the
        // detail page by its article id. Article types other than 1 or 4, and any other item
        // class, do nothing.
        adapter.setOnItemClickListener(position -> {
            Object item = adapter.getItem(position);
            if (item instanceof Voice) {
                Voice voice = (Voice) item;
                PersonalDynamicActivity.startPersonalDynamic(getContext(), voice.getId());
            } else if (item instanceof Article) {
                Article article = (Article) item;
                // article type 1 opens the reader, type 4 the detail page
                if (article.getType() == 1) {
                    ReaderActivity.start(getContext(), article.getId());
                } else if (article.getType() == 4) {
                    ArticleDetailActivity.start(getContext(), article.getId());
                }
            } else if (item instanceof FavoriteModel) {
                FavoriteModel model = (FavoriteModel) item;
                ArticleDetailActivity.start(getContext(), model.getArticle_id());
            }
        });
    }

    public void initViews() {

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
    }

    /**
     * The refresh flag is passed unchanged to onDataLoaded. For example, contentType 2 sends
     * author_id, get_type 2 and the current page to the article endpoint.
     */
    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);

        // content type 1 lists the user's favorites, other types the author's articles
        if (contentType == 1) {
            String url = BaseApi.getMyAttentionArticleListByUserIdUrl();
            // The favorites endpoint takes the id as user_by_id and the page as current_page,
            // while the article endpoint below uses author_id and page.
            Map<String, String> params = BaseApi.buildSignedParams(getContext(), "user_by_id", authorId,
                    "current_page", getPageIndex());
            GsonVolleyRequestList<FavoriteModel> request = GsonRequestFactory
                    .createListRequest(getActivity(), url, FavoriteModel.class);
            request.request(new GsonVolleyRequestList.GsonRequestCallback<FavoriteModel>() {
                @Override
                public void onRequestOk(List<FavoriteModel> data) {
                    // Results that arrive after the activity is gone or finishing are dropped, so
                    // onDataLoaded never touches a dead screen; errors are forwarded without this
                    // check.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    onDataLoaded(refresh, data);
                }

                @Override
                public void onRequestErr(int errorCode, String errorMessage) {
                    onDataError(errorCode, errorMessage);
                }
            }, this, null, params);

        } else {
            String url = BaseApi.getAuthorArticleCommentsUrl();
            // contentType is sent as get_type, so any value other than 1 selects which article
            // list the server returns.
            Map<String, String> params = BaseApi.buildSignedParams(getContext(), "author_id", authorId,
                    "get_type", contentType, "page", getPageIndex());
            GsonVolleyRequestList<Article> request = GsonRequestFactory
                    .createListRequest(getActivity(), url, Article.class);
            request.request(new GsonVolleyRequestList.GsonRequestCallback<Article>() {
                @Override
                public void onRequestOk(List<Article> data) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    onDataLoaded(refresh, data);
                }

                @Override
                public void onRequestErr(int errorCode, String errorMessage) {
                    onDataError(errorCode, errorMessage);
                }
            }, this, null, params);
        }
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new AuthorContentAdapter(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two items per row.
        return new GridLayoutManager(getContext(), 2);
    }

    /**
     * The ids below tell the base class which layout to inflate and where its list, refresh and
     * state views are.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_author_content;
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
        return R.id.id_root_layout;
    }

}
