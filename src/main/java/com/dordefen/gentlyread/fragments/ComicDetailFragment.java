/*
 * Shows a series' description, counts and author card from two parcelables passed in the
 * arguments, and lets the user follow the author, open the author's page or start a game screen.
 * newInstance stores the author and the article, onCreate reads them, and onCreateView binds the
 * views and fills them through bindDetails. The follow action and the game entry both need a saved
 * login token; without one they open the login screen. A successful follow request updates the
 * button text and posts an event on the default EventBus.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.SeriesArticle;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.event.ContResponseEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.StringUtil;

import java.util.Map;

import org.cocos2dx.cpp.GameActivity;
import org.greenrobot.eventbus.EventBus;

public class ComicDetailFragment extends BaseFragment {

    private static final String EXTRA_SERIES_AUTHOR = "extra_series_author";
    private static final String EXTRA_SERIES_ARTICLE = "extra_series_article";
    private static final String EXTRA_BASE_URL = "extra_base_url";

    /**
     * Either value may be null; bindDetails then skips the matching section.
     */
    public static ComicDetailFragment newInstance(User seriesAuthor, SeriesArticle seriesArticle) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SERIES_AUTHOR, seriesAuthor);
        args.putParcelable(EXTRA_SERIES_ARTICLE, seriesArticle);
        ComicDetailFragment fragment = new ComicDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.id_comic_desc)
    TextView tvDesc;
    @BindView(R.id.id_author_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.id_author_name)
    TextView tvName;
    @BindView(R.id.id_comic_pop)
    TextView tvPop;
    @BindView(R.id.id_comic_good)
    TextView tvGood;
    @BindView(R.id.id_comic_comments)
    TextView tvComments;
    @BindView(R.id.id_attention_author)
    TextView tvAction;

    /**
     * Copied from the arguments in onCreate and read by bindDetails, onClick and followAuthor.
     */
    private User author;
    private SeriesArticle article;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            author = bundle.getParcelable(EXTRA_SERIES_AUTHOR);
            article = bundle.getParcelable(EXTRA_SERIES_ARTICLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_comic_detail, container, false);
        // The views must be bound before bindDetails runs, because it writes to them.
        ButterKnife.bind(this, rootView);
        bindDetails(author, article);
        return rootView;
    }

    /**
     * Public so a caller can refill the card with new data; it writes to bound views, so it is
     * only valid after onCreateView.
     */
    public void bindDetails(User author, SeriesArticle article) {
        // Skips all work when there is no living activity, which Glide is given below.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        if (null != author) {
            tvName.setText(author.getUser_name());
            GlideUtil.getInstance().displayImage(getActivity(), ivAvatar, author.getPortraitUrl(), R.drawable.avatar_not_login);//显示头像
            // 1 means the user already follows the author; any other value shows the unfollowed
            // text.
            if (author.getAttention() == 1) {//已关注
                tvAction.setText(R.string.author_article_state_select);
            } else {
                tvAction.setText(R.string.author_article_state_normal);
            }
        }
        if (null != article) {
            tvDesc.setText(article.getDesc());//简介
            // Each count is formatted by StringUtil and placed into an HTML string resource, which
            // Html.fromHtml turns into styled text.
            tvPop.setText(Html.fromHtml(getString(R.string.title_h5_popular, StringUtil.formatNumber(article.getPviews()))));
            tvComments.setText(Html.fromHtml(getString(R.string.title_h5_comment, StringUtil.formatNumber(article.getComments()))));
            tvGood.setText(Html.fromHtml(getString(R.string.title_h5_concert, StringUtil.formatNumber(article.getAttentions()))));
        }
    }

    @OnClick({R.id.id_attention_author, R.id.id_author_avatar, R.id.id_platform_action})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_attention_author:
                // An empty or null token counts as logged out and sends the user to the login
                // screen.
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    followAuthor(UserCfg.getInstance().getToken());
                }
                break;
            case R.id.id_author_avatar: {//作者头像
                // Needs the author parcelable; without it the tap does nothing.
                if (null != author) {
                    AuthorDetailActivity.start(getContext(), author.getId());
                }
                break;
            }
            case R.id.id_platform_action:
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    // Opens only when a token is present, the same rule as the follow button.
                    GameActivity.start(getContext());
                }
                break;
        }

    }

    /**
     * 关注作者
     */
    private void followAuthor(String token) {
        // No request is made without an author, because its id is a parameter.
        if (null == author) {
            return;
        }
        String url = BaseApi.getUpdateAttentionUrl();
        // The token is sent under the key "id", next to the author's id.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "id", token,
                "author_id", author.getId());

        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object data) {
                        handleActionResult((ActionTag) data);
                    }

                    public void handleActionResult(ActionTag actionTag) {
                        if (null == actionTag) {
                            return;
                        }
                        // The server's sign sets the label: 1 shows the followed text, anything
                        // else the unfollowed text.
                        if (actionTag.getSign() == 1) {
                            tvAction.setText(R.string.author_article_state_select);
                        } else {
                            tvAction.setText(R.string.author_article_state_normal);
                        }
                        // Posted after every non-null result, whatever the sign.
                        EventBus.getDefault().post(new ContResponseEvent(2));
                    }

                    @Override
                    public void onRequestErr(int errorCode, String errMsg) {
                        // Shows the server's message and leaves the button text unchanged.
                        showToast2(errMsg);
                    }
                }, this, null, params);

    }
}
