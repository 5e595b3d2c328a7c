/*
 * Shows a person's card: a collapsing header with avatar, name, introduction, fan and follow
 * counts, a photo indicator and a follow toggle, above a two-column grid of that person's
 * articles. onCreate reads the person id from the arguments, and onCreateView binds the views and
 * hooks up the app-bar fade. A refresh first fetches the card data into authorData and only then
 * requests an article page, so showAuthorAndFavorites can fill the header and the list together.
 * Loading more skips the card request. Following goes through initStateLayout, whose server reply
 * updates authorData and the fan count in place.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.AuthorReturnData;
import com.dordefen.configs.model.FavoriteModel;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.adapters.AuthorContentAdapter;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.gentlyread.dialogs.UnConcernDialog;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

public class PersonalCardFragment extends BasePagerFragment {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.id_author_detail_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.indicator_default_circle)
    DefaultInfiniteIndicator mDefaultIndicator;
    @BindView(R.id.id_toolbar_layout)
    View rlLayout;
    @BindView(R.id.id_author_name)
    TextView tvName;
    @BindView(R.id.id_author_description)
    TextView tvDescription;
    @BindView(R.id.id_author_fans)
    TextView tvFans;
    @BindView(R.id.id_concern_num)
    TextView tvConcerns;
    @BindView(R.id.id_navigation_back)
    ImageView ivNavigation;
    @BindView(R.id.id_concern_article)
    TextView tvConcern;

    /**
     * Read from the extra_author_id argument and null when no arguments were given; it is sent as
     * person_id or user_by_id in every request.
     */
    private String authorId;
    /**
     * These two flags record which back icon is showing, so the offset listener sets an image only
     * when the halfway mark is crossed, not on every scroll callback.
     */
    private boolean navIconPressed;
    private boolean navIconNormal;
    /**
     * Holds the last non-null card response; the header, the follow button and the fan count read
     * from it, and follow changes edit it locally.
     */
    private AuthorReturnData authorData;

    /**
     * Taken from AudioPlayer.getInstance(), so the pause in onPause and the stop in onDestroy act
     * on that shared instance.
     */
    private AudioPlayer audioPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            authorId = args.getString("extra_author_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initViews and onViewCreated, which use the bound views.
        ButterKnife.bind(this, view);
        audioPlayer = AudioPlayer.getInstance();
        initViews();
        return view;
    }

    private void initViews() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // The offset runs from 0 when expanded to minus the total scroll range when collapsed,
            // so percent goes from 0 to 1. For example, a range of 400 and an offset of -300 give
            // 0.75, which makes the toolbar 75% opaque.
            int maxDegree = appBarLayout.getTotalScrollRange();
            float percent = (Math.abs(verticalOffset)) * 1f / maxDegree;
            rlLayout.setAlpha(percent);
            // Above 0.5 the pressed icon is used, and at or below it the normal icon; the early
            // returns skip repeat setImageResource calls while the offset stays on one side.
            if (percent <= 1f && percent > 0.5) {
                if (navIconPressed) {
                    return;
                }
                navIconPressed = true;
                navIconNormal = false;
                ivNavigation.setImageResource(R.drawable.icon_back_press);
            } else if (percent >= 0.f && percent <= 0.5) {
                if (navIconNormal) {
                    return;
                }
                navIconPressed = false;
                navIconNormal = true;
                ivNavigation.setImageResource(R.drawable.icon_back_normal);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the refresh chain, card data first and then the first article page.
        onLoadData(true);
        adapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only FavoriteModel items open an article; clicks on any other item type are
                // ignored.
                Object item = adapter.getItem(position);
                if (item instanceof FavoriteModel) {
                    ArticleDetailActivity.start(getContext(), ((FavoriteModel) item).getArticle_id());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onDestroy();
    }

    @OnClick(R.id.id_navigation_back)
    public void setBackNavigation() {
        getActivity().finish();
    }

    @OnClick(R.id.id_concern_article)
    public void onConcers() {
        // Nothing happens until a card response with an author has arrived, because the follow
        // state and the fan count come from it.
        if (authorData == null || authorData.getAuthor() == null) {
            return;
        }
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) { // 未登录
            LoginActivity.startLogin(getActivity());
        } else { // 是否是自己
            if (UserCfg.getInstance().getToken().equals(authorId)) {
                showToast2("自己就不用关注自己了吧");
                return;
            }
            // When the flag is 1, the request is sent only from the dialog's confirm callback;
            // otherwise it is sent at once. Both paths call the same endpoint, and the reply
            // decides the new state.
            if (authorData.getAuthor().getIs_attention_user() == 1) {// 关注了,  取消关注
                UnConcernDialog dialog = new UnConcernDialog(getActivity());
                dialog.setConfirmListener(new UnConcernDialog.OnClickConfirmListener() {
                    @Override
                    public void onConfirm(int position) {
                        initStateLayout(); // 关注，取消关注
                    }
                });
                dialog.show();
            } else { // 未关注
                initStateLayout(); // 关注，取消关注
            }
        }
    }

    private void initStateLayout() {
        String requestUrl = BaseApi.getUserAttentionUserUrl();
        // The request carries only user_by_id, and the reply is parsed as an Integer attention
        // flag, which updateAttention treats as following when it equals 1.
        Map<String, String> requestParams = BaseApi.buildSignedParams(getActivity(), "user_by_id", authorId);
        GsonRequestFactory
                .createRequest(getActivity(), requestUrl, Integer.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {

                    @Override
                    public void onRequestOk(Object params) {
                        updateAttention((Integer) params);
                    }

                    public void updateAttention(Integer isAttention) {
                        authorData.getAuthor().setIs_attention_user(isAttention); // 是否关注
                        int newTotal;
                        // The fan count is adjusted locally instead of being reloaded. With 10
                        // fans, a reply of 1 gives 11 and any other value gives 9. With 0 fans, an
                        // unfollow gives -1, which the clamp below turns into 0.
                        if (isAttention == 1) { // 关注用户
                            newTotal = authorData.getAuthor().getNewFans() + 1;
                        } else { // 取消关注
                            newTotal = authorData.getAuthor().getNewFans() - 1;
                        }
                        if (newTotal < 0) {
                            newTotal = 0;
                        }
                        authorData.getAuthor().setNewFans(newTotal); // 粉丝数
                        tvFans.setText(getString(R.string.author_noh5_fans_total, String.valueOf(newTotal)));
                        // The follow view's selected state mirrors the flag, the same way
                        // showAuthorAndFavorites sets it on refresh.
                        tvConcern.setSelected(isAttention == 1);
                    }

                    @Override
                    public void onRequestErr(int status, String errMsg) {
                        showToast2(errMsg);
                    }
                }, this, null, requestParams);
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        // With refresh true, the chain restarts from the card request; with false, only the next
        // article page is fetched.
        if (refresh) {
            initRefreshLayout();
        } else {
            loadFavorites(false);
        }
    }

    private void initRefreshLayout() {
        String requestUrl = BaseApi.getPersonalCardUrl();
        // page and limit_page are fixed at 1 and 15 for the card request.
        Map<String, String> requestParams = BaseApi.buildSignedParams(getActivity(), "person_id", authorId, "page", 1, "limit_page", 15);
        GsonRequestFactory
                .createRequest(getActivity(), requestUrl, AuthorReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {

                    @Override
                    public void onRequestOk(Object params) {
                        updateAuthor((AuthorReturnData) params);
                    }

                    public void updateAuthor(AuthorReturnData data) {
                        // A null reply keeps the previous authorData, and the article page is
                        // requested either way. If the card request fails, onRequestErr only shows
                        // a toast, and no article page is loaded for that refresh.
                        if (!DataTypeUtils.isNull(data)) {
                            authorData = data;
                        }
                        loadFavorites(true);
                    }

                    @Override
                    public void onRequestErr(int status, String errMsg) {
                        showToast2(errMsg);
                    }
                }, this, null, requestParams);
    }

    private void loadFavorites(boolean refresh) {
        String requestUrl = BaseApi.getMyAttentionArticleListByUserIdUrl();
        // current_page comes from the inherited getPageIndex(), so the same method serves both
        // refresh and load-more.
        Map<String, String> requestParams = BaseApi.buildSignedParams(getActivity(), "user_by_id", authorId, "current_page", getPageIndex());
        GsonRequestFactory
                .createListRequest(getActivity(), requestUrl, FavoriteModel.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<FavoriteModel>() {
                    @Override
                    public void onRequestOk(List<FavoriteModel> list) {
                        // The reply can arrive after the user has left, and returning here avoids
                        // touching the views of a finishing or detached fragment.
                        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                            return;
                        }
                        showAuthorAndFavorites(refresh, list);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        showToast2(msg);
                    }
                }, this, null, requestParams);
    }

    private void showAuthorAndFavorites(boolean refresh, List<FavoriteModel> list) {
        // Until author data has loaded once, the header is skipped and only the base class gets
        // the list.
        if (DataTypeUtils.isNull(authorData)) {
            super.onDataLoaded(refresh, list);
            return;
        }
        // The header is rewritten only on refresh, so load-more pages leave it unchanged. The
        // photo indicator keeps its old data when the new photo list is empty.
        if (refresh && authorData.getAuthor() != null) {
            tvName.setText(authorData.getAuthor().getUser_name());
            if (TextUtils.isEmpty(authorData.getAuthor().getIntroduce())) {
                tvDescription.setText("此人很懒，什么也没留下");
            } else {
                tvDescription.setText(authorData.getAuthor().getIntroduce());
            }
            tvFans.setText(getString(R.string.author_noh5_fans_total, String.valueOf(authorData.getAuthor().getNewFans())));
            tvConcerns.setText(getString(R.string.author_noh5_concern_total, String.valueOf(authorData.getAuthor().getAttentions())));
            tvConcern.setSelected(authorData.getAuthor().getIs_attention_user() == 1);
            GlideUtil.getInstance().loadCircleImage(getActivity(), ivAvatar, authorData.getAuthor().getPortraitUrl(), R.drawable.icon_invite_code_headshot);

            if (!DataTypeUtils.isListEmpty(authorData.getPhotos())) {
                mDefaultIndicator.setData(authorData.getPhotos());
            }
        }
        // The list goes to the base onDataLoaded in both branches, so the grid updates even before
        // any card data exists.
        super.onDataLoaded(refresh, list);
        // Only an empty first page locks the app bar; an empty later page does not.
        if (DataTypeUtils.isListEmpty(list) && refresh) {
            if (stateLayout != null) {
                initRecyclerView();
            }
        }
    }

    // With no content, the app bar must not be dragged
    private void initRecyclerView() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The drag callback is set on the AppBarLayout.Behavior attached through the
        // CoordinatorLayout params. Nothing in this class removes it, so the lock stays even if a
        // later refresh returns content.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new AuthorContentAdapter(getActivity());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two spans per row, so the articles appear in two columns.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected int getRootLayoutId() {
        // This layout id and the view ids below are the hooks BasePagerFragment asks for, naming
        // the root layout and the recycler, refresh and state views.
        return R.layout.activity_personal_card;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.id_list_view;
    }

    @Override
    protected int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_base_absolute_layout;
    }

}
