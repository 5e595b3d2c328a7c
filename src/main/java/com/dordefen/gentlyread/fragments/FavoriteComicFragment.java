/*
 * Shows the articles the logged-in user follows as a paged list, and switches between a login
 * prompt and the list as the login state changes. onResume chooses between the not-logged-in state
 * and a first load. Login and logout arrive as EventBus events, and registration runs from
 * onCreateView to onDestroyView. The error view's retry either opens LoginActivity or reloads, and
 * tapping an item opens ArticleDetailActivity for its article id.
 */
package com.dordefen.gentlyread.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.FavoriteModel;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.adapters.ComicAdapter;
import com.dordefen.gentlyread.event.LoginOutEvent;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注漫画
 */

public class FavoriteComicFragment extends BasePagerFragment {

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static FavoriteComicFragment initViews() {
        Bundle args = new Bundle();
        FavoriteComicFragment fragment = new FavoriteComicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so login events are handled only while this
        // fragment has a view.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if (stateLayout != null) {
            // The retry action doubles as a login action: with no token or no user it opens
            // LoginActivity with request code 100 instead of reloading.
            stateLayout.setErrorRetryListener(() -> {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                UserCfg cfg = UserCfg.getInstance();
                if (TextUtils.isEmpty(cfg.getToken()) || cfg.getUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivityFromFragment(this, intent, 100);
                    return;
                }
                stateLayout.showLoading();
                onLoadData(true);
            });
        }

        if (adapter != null) {
            adapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Object obj = adapter.getItem(pos);
                    if (obj instanceof FavoriteModel) {
                        ArticleDetailActivity.start(getContext(),
                                ((FavoriteModel) obj).getArticle_id());
                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        UserCfg cfg = UserCfg.getInstance();
        // Checked on every resume, so coming back without having logged in shows the not-logged-in
        // image and text again.
        if (TextUtils.isEmpty(cfg.getToken()) || cfg.getUser() == null) {
            stateLayout.showErrorWithImageAndText(R.drawable.icon_concern_unlogin, R.string.login_out_tip);
            return;
        }

        // Loading only when the list is empty keeps a resume with items already shown from
        // refetching.
        if (adapter != null && adapter.getItemCount() <= 0) {
            onLoadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);

        String url = BaseApi.getMyAttentionArticleListUrl();
        // This endpoint takes the page index as current_page, unlike the page key sent by
        // DynamicManageFragment.
        Map<String, String> formData = BaseApi.buildSignedParams(getContext(),
                "current_page", getPageIndex());
        GsonRequestFactory.createListRequest(getActivity(), url,
                FavoriteModel.class).request(new GsonVolleyRequestList.GsonRequestCallback<FavoriteModel>() {
            @Override
            public void onRequestOk(List<FavoriteModel> bean) {
                // An empty first page shows the empty-state image and text and skips onDataLoaded;
                // an empty later page is passed on normally.
                if (DataTypeUtils.isListEmpty(bean) && getPageIndex() == 1) {
                    stateLayout.showEmptyWithImageAndText(R.drawable.icon_concern_login_empty,
                            R.string.login_concern_empty_tip);
                    return;
                }
                onDataLoaded(refresh, bean);
            }

            @Override
            public void onRequestErr(int code, String error) {
                onDataError(code, error);
            }
        }, this, null, formData);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new ComicAdapter(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        // A successful login reloads the list from the first page.
        if (event.getSuccess()) {
            onLoadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // On logout the loaded items are dropped and the not-logged-in state is shown, so the
        // previous user's list does not stay visible.
        if (event.getLoggedOut()) {
            adapter.clearItems();
            stateLayout.showErrorWithImageAndText(R.drawable.icon_concern_unlogin, R.string.login_out_tip);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_favorite_comic;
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
        return R.id.id_favorite_layout;
    }
}
