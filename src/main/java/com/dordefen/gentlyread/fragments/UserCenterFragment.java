/*
 * Renders the user page: the signed-in user's name, avatar, fan and followed counts and daily
 * sign-in state, or a logged-out placeholder, plus entries that open other screens. onResume
 * fetches fresh user info and the sign-in status when a token and a cached user both exist.
 * refreshUserView draws from currentUser, which tryLoad, the login event and the logout event all
 * update. Most entries, and the sign-in bonus, check the stored token first and open login instead
 * when it is empty. EventBus registration in onCreateView is paired with unregistering in
 * onDestroyView.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dordefen.commonui.fragment.BaseFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AccountRecordActivity;
import com.dordefen.gentlyread.activitys.BrowseHistoryActivity;
import com.dordefen.gentlyread.activitys.CharacterActivity;
import com.dordefen.gentlyread.activitys.DailyTaskActivity;
import com.dordefen.gentlyread.activitys.DownloadManagerActivity;
import com.dordefen.gentlyread.activitys.InviteActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.SettingActivity;
import com.dordefen.gentlyread.activitys.UserInfoActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.dialogs.SignDialog;
import com.dordefen.gentlyread.event.LoginOutEvent;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户中心布局
 */
public class UserCenterFragment extends BaseFragment {

    private static final String TAG = "UserCenterFragment";

    /**
     * Obtained in onCreate, before onViewCreated, onResume or any click handler reads it.
     */
    private UserCfg userCfg;

    /**
     * The only source refreshUserView draws from; null means the logged-out placeholder is shown.
     */
    private User currentUser;
    @BindView(R.id.id_user_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.id_sign_bonus)
    ImageView ivBonus;
    @BindView(R.id.id_user_name)
    TextView tvName;
    @BindView(R.id.id_fans_num)
    TextView tvFans;
    @BindView(R.id.id_concern_num)
    TextView tvConcern;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCfg = UserCfg.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_main, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView; EventBus throws if this object registers
        // twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(userCfg.getToken())) {
            userCfg.getUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A token and a cached user are both needed before anything is fetched. The cached user is
        // drawn at once and replaced when tryLoad's reply arrives. refreshUserView runs in every
        // case, so a logged-out state also resets the views after returning to this page.
        if (!TextUtils.isEmpty(userCfg.getToken()) && userCfg.getUser() != null) {
            currentUser = userCfg.getUser();
            tryLoad();
            // 关于签到状态的切换，每次返回我的切换的该fragment加载一次签到状态
            loadSignStatus();
        }
        refreshUserView();
    }

    /**
     * Fetches the current user with only the base signed params. A reply that arrives after the
     * activity is gone or finishing is dropped, so no views of a dead screen are touched. Errors
     * are ignored and the cached data stays on screen.
     */
    private void tryLoad() {
        String url = BaseApi.getUserInfoByIdUrl();
        GsonRequestFactory.createRequest(getContext(), url, User.class).request(
                new GsonVolleyRequestObject.GsonRequestCallback<User>() {
                    @Override
                    public void onRequestOk(User response) {
                        handleUser(response);
                    }

                    public void handleUser(User response) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // The token is overwritten with the user id as a string and the user is
                        // cached in userCfg, so other screens that read userCfg see the fresh
                        // copy.
                        userCfg.setToken(String.valueOf(response.getId()));
                        userCfg.setUser(response);
                        currentUser = response;
                        // 拿到用户信息之后，需要更新显示
                        refreshUserView();
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {

                    }
                }, UserCenterFragment.this, null, BaseApi.buildSignedParams(getContext()));
    }

    /**
     * Gender "1" picks the man avatar as the fallback image for Glide; any other value, null
     * included, picks the woman one. When logged out, both counts are formatted with 0 and the
     * bonus icon is deselected, so the previous user's sign-in state does not linger.
     */
    private void refreshUserView() {
        if (currentUser != null) {
            tvName.setText(currentUser.getUser_name());
            int defaultRes = "1".equals(currentUser.getGender()) ?  R.drawable.avatar_man : R.drawable.avatar_woman;
            tvFans.setText(getString(R.string.title_mine_fans_total, currentUser.getFans()));
            tvConcern.setText(getString(R.string.title_mine_concern_total, currentUser.getAttentions()));
            GlideUtil.getInstance().loadAvatar(getActivity(), ivAvatar, currentUser.getPortraitUrl(), defaultRes);
        } else {
            tvName.setText("未登录");
            ivAvatar.setImageResource(R.drawable.avatar_not_login);
            tvFans.setText(getString(R.string.title_mine_fans_total, 0));
            tvConcern.setText(getString(R.string.title_mine_concern_total, 0));
            ivBonus.setSelected(false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Settings, history, download, feedback and FAQ open for anyone. The other entries send a user
     * with an empty token to login instead. The followed count opens CharacterActivity with 1 and
     * the fan count with 2.
     */
    @OnClick({R.id.id_concern_num, R.id.id_history, R.id.id_user_avatar, R.id.id_setting,
            R.id.id_daily_task, R.id.id_sign_bonus, R.id.id_download, R.id.id_invite_friend,
            R.id.feedback, R.id.id_account_detail, R.id.id_exchange_prize, R.id.id_fans_num,
            R.id.id_faq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_setting:
                SettingActivity.start(getActivity());
                break;
            case R.id.id_concern_num:
                if (TextUtils.isEmpty(userCfg.getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    //跳转到关注界面
                    CharacterActivity.start(getContext(), 1);
                }
                break;
            case R.id.id_fans_num:
                if (TextUtils.isEmpty(userCfg.getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    //跳转到粉丝界面
                    CharacterActivity.start(getContext(), 2);
                }
                break;
            case R.id.id_history:
                //跳转到浏览记录
                BrowseHistoryActivity.start(getContext());
                break;
            case R.id.id_daily_task: //每日任务
                if (TextUtils.isEmpty(userCfg.getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    DailyTaskActivity.start(getContext(), 0);
                }
                break;
            case R.id.id_download:
                DownloadManagerActivity.start(getContext());
                break;
            case R.id.id_invite_friend:
                if (TextUtils.isEmpty(userCfg.getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    InviteActivity.startInvite(getContext(), 1000);
                }
                break;
            case R.id.feedback:
                FeedbackAPI.setBackIcon(R.drawable.selector_navigation_back);
                // The first callable does nothing; the second, when FeedbackAPI calls it, shows a
                // toast saying feedback is unavailable.
                FeedbackAPI.openFeedbackActivity(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                return null;
                            }
                        },
                        new Callable() {
                            @Override
                            public Object call() throws Exception {
                                showToast2(getString(R.string.title_feedback_unavailable));
                                return null;
                            }
                        });
                break;
            case R.id.id_account_detail:
                if (TextUtils.isEmpty(userCfg.getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    AccountRecordActivity.start(getContext());
                }
                break;
            case R.id.id_exchange_prize: // 我的兑换
                if (TextUtils.isEmpty(userCfg.getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    // The exchange page is a web page whose URL is built from signed params that
                    // carry the stored token as user_id.
                    Map<String, String> params = BaseApi.buildSignedParams(getContext(), "user_id",
                            userCfg.getToken());
                    String url = BaseApi.getAvoidTheLoginUrl(params);
                    WebActivity.startWithTitleAndUrl(getContext(), getString(R.string.title_my_deposit), url);
                }
                break;
            case R.id.id_faq:
                String url = BaseApi.getQuestionAgreementWebUrl();
                WebActivity.startWithTitleAndUrl(getContext(), getString(R.string.title_my_faq), url);
                break;
            case R.id.id_user_avatar:
                if (TextUtils.isEmpty(userCfg.getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    UserInfoActivity.start(getContext());
                }
                break;
            case R.id.id_sign_bonus:
                if (TextUtils.isEmpty(userCfg.getToken())) {
                    LoginActivity.startLogin(getContext());
                    // Without a token this opens login and returns before signIn, so no request is
                    // sent.
                    return;
                }
                signIn();
                break;
        }
    }

    // 加载签到状态
    private void loadSignStatus() {
        String url = BaseApi.getSignStatusUrl();
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class).request(
                new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {
                    @Override
                    public void onRequestOk(ActionTag response) {
                        handleStatus(response);
                    }

                    public void handleStatus(ActionTag response) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // Status 3 selects the bonus icon and any other status deselects it.
                        // Errors are ignored, so the icon keeps its previous state.
                        ivBonus.setSelected(response.getStatus() == 3);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {

                    }
                }, UserCenterFragment.this, null, BaseApi.buildSignedParams(getContext()));
    }

    /**
     * Sends the sign-in request. Replies that arrive after the activity is gone or finishing are
     * dropped, and request errors show the server message as a toast.
     */
    private void signIn() {
        String url = BaseApi.getSetSignStatusUrl();
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class).request(
                new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {
                    @Override
                    public void onRequestOk(ActionTag response) {
                        handleSignResult(response);
                    }

                    public void handleSignResult(ActionTag response) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // Status 1 or 2 selects the bonus icon. For a positive order time it also
                        // shows a reward of 10 plus 5 for each step past 1; for example, order
                        // time 3 gives 10 + 2 × 5 = 20.
                        if(response.getStatus() == 1 || response.getStatus() == 2) {
                            ivBonus.setSelected(true);
                            if (response.getOrderTime() > 0) {
                                int num = 10 + (response.getOrderTime() -1 )*5;
                                showToast2("签到成功，获得 "+num+"轻点币");
                            }
                        }
                        // The SignDialog opens on every successful reply, whatever its status, and
                        // receives the raw order time.
                        new SignDialog(getActivity(), response.getOrderTime()).show();
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        showToast2(msg);
                    }
                }, UserCenterFragment.this, null, BaseApi.buildSignedParams(getContext()));
    }

    /**
     * 登录成功，刷新信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        //这边接收到登录成功的判断
        if (event.getSuccess() == true) {
            // The user is read from userCfg rather than fetched, so the login flow must have
            // cached it before posting the event. Events whose success is false change nothing.
            currentUser = userCfg.getUser();
            refreshUserView();
        }
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginOutEvent event) {
        if (event.getLoggedOut() == true) {
            // Clearing currentUser makes refreshUserView draw the logged-out placeholder and
            // deselect the bonus icon.
            currentUser = null;
            refreshUserView();
        }
    }
}
