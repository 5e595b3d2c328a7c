/*
 * Signs the user in through QQ, Sina Weibo or WeChat, and links to phone login, registration and
 * the user agreement. A platform button asks ShareAgent to authorize. On success,
 * ThirdOpenAuthResultListener fetches the platform profile, maps its fields per platform and calls
 * loginWithThirdParty, which posts them signed to the login endpoint. A returned User is saved in
 * UserCfg, a LoginSuccessEvent is posted and the host activity finishes. ShareAgent is set up in
 * onCreate, fed activity results in onActivityResult and released in onDestroy.
 */
package com.dordefen.gentlyread.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.RegisterActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.gentlyread.share.AuthResultInfo;
import com.dordefen.gentlyread.share.OpenAuthResultListener;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OAuthLoginFragment extends BaseFragment {
    private static final String TAG = "OAuthLoginFragment";
    /**
     * Obtained in onCreate; onActivityResult and onDestroy check it for null before use.
     */
    private ShareAgent shareAgent;
    /**
     * Used only to check whether the WeChat app is installed before a WeChat login.
     */
    private IWXAPI wxApi;
    /**
     * Shared user config, fetched when the fragment is constructed; a successful login writes the
     * token and user into it.
     */
    private UserCfg userCfg = UserCfg.getInstance();

    @BindView(R.id.id_user_agreement)
    TextView tvAgreement;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onOptionsItemSelected receive the register item.
        setHasOptionsMenu(true);
        shareAgent = ShareAgent.getInstance(getActivity());
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.register) {
            startActivity(new Intent(getContext(), RegisterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oauth_login, container, false);
        ButterKnife.bind(this, view);
        tryLoad();
        return view;
    }

    private void tryLoad() {
        // Only the agreement words are coloured, but agreement() is bound to clicks on the whole
        // TextView.
        tvAgreement.setText(Html.fromHtml("使用账号即同意 <font color='#ffdd00'>用户协议</font>"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareAgent != null) {
            // Passes platform auth results on to ShareAgent so a pending authorization can
            // complete.
            shareAgent.onActivityResult2(getContext(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (shareAgent != null) {
            // Releases the agent before super.onDestroy, passing the host activity.
            shareAgent.release2(getActivity());
        }
        super.onDestroy();
    }

    @OnClick({R.id.id_qq_login, R.id.id_sina_login, R.id.id_wx_login})
    void onClick(View v) {
        // Stays null when WeChat is chosen but not installed, so no dialog is shown and no
        // authorization starts.
        SHARE_MEDIA media = null;
        switch (v.getId()) {
            case R.id.id_qq_login:
                media = SHARE_MEDIA.QQ;
                break;
            case R.id.id_sina_login:
                media = SHARE_MEDIA.SINA;
                break;
            case R.id.id_wx_login:
                if (wxApi.isWXAppInstalled()) {
                    media = SHARE_MEDIA.WEIXIN;
                } else {
                    showToast2("请安装微信客户端");
                }
                break;
        }
        if (media != null) {
            // The dialog is dismissed by whichever auth callback fires: onAuthResult, onAuthCancel
            // or onAuthError.
            showProgressDialog2("登录", "正在读取授权...");
            shareAgent.authorize(getActivity(), media, new ThirdOpenAuthResultListener());
        }
    }

    @OnClick(R.id.id_user_agreement)
    public void agreement() {
        WebActivity.startWithTitleAndUrl(getContext(), "声明", BaseApi.getThirdAuthAgreementWebUrl());
    }

    @OnClick(R.id.id_phone_login)
    public void signWithPhone() {
        if (getActivity() instanceof BaseToolbarActivity) {
            BaseToolbarActivity tooblarActivity = (BaseToolbarActivity) getActivity();
            // Swaps the toolbar menu to the register menu before the phone login fragment is
            // added.
            tooblarActivity.getToolbar().getMenu().clear();
            tooblarActivity.getToolbar().inflateMenu(R.menu.register_menu);
            tooblarActivity.addFragment(LoginWithPhoneFragment.class.getName(), null, true);
        }
    }

    private void loginWithThirdParty(String uid, String sex, String userName, String avatarUrl, int userType, String openId) {
        showProgressDialog2("登录", "正在玩命加载中...");
        String url = BaseApi.getCommonLoginUrl();
        // "男" maps to "1", "女" to "2", and anything else, null included, to "3".
        String gender = "男".equals(sex) ? "1" : "女".equals(sex) ? "2" : "3";
        // userType is 1 for Sina, 2 for QQ and 3 for WeChat, as chosen in onComplete; openid is
        // filled only for WeChat.
        Map<String, String> args = BaseApi.buildSignedParams(getContext(), "unionid", uid, "user_name", userName, "user_portrait_url", avatarUrl, "gender", gender, "user_type", userType, "openid", openId);
        GsonRequestFactory.createRequest(getContext(), url, User.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object o) {
                // The callback is raw, so the parsed User arrives as Object.
                onUserLoaded((User) o);
            }

            public void onUserLoaded(User user) {
                dismissProgressDialog2();
                // A null user counts as a failure and only shows a toast.
                if (user != null) {
                    // The user's id is stored as the token; NickNameFragment later sends it as the
                    // "id" field.
                    userCfg.setToken(user.getId());
                    userCfg.setUser(user);

                    // Subscribers hear of the login before the activity finishes.
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                    showToast2("登录成功");
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                } else {
                    showToast2("登录失败,请重试");
                }
            }

            @Override
            public void onRequestErr(int errorCode, String msg) {
                showToast2("登录失败: " + msg);
                dismissProgressDialog2();
            }
        }, this, null, args);
    }

    private class ThirdOpenAuthResultListener implements OpenAuthResultListener {
        @Override
        public void onAuthResult(AuthResultInfo info) {
            // The dialog is dismissed as soon as authorization succeeds, so the profile fetch runs
            // with no dialog until loginWithThirdParty shows a new one.
            dismissProgressDialog2();
            shareAgent.getPlatformInfo(getActivity(), info.getMedia(), new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA media, int actionType, Map<String, String> info) {
                    // A null profile map ends the flow silently, with no toast.
                    if (DataTypeUtils.isNull(info)) return;
                    // Each platform names its fields differently: Sina and WeChat give "uid" and
                    // QQ gives "unionid" as the id, and Sina's avatar is "avatar_hd" while the
                    // others use "profile_image_url". Any other platform does nothing.
                    if (media.equals(SHARE_MEDIA.SINA)) {
                        loginWithThirdParty(info.get("uid"), info.get("gender"), info.get("screen_name"), info.get("avatar_hd"), 1, "");
                    } else if (media.equals(SHARE_MEDIA.WEIXIN)) {
                        loginWithThirdParty(info.get("uid"), info.get("gender"), info.get("screen_name"), info.get("profile_image_url"), 3, info.get("openid"));
                    } else if (media.equals(SHARE_MEDIA.QQ)) {
                        loginWithThirdParty(info.get("unionid"), info.get("gender"), info.get("screen_name"), info.get("profile_image_url"), 2, "");
                    }
                }

                @Override
                public void onError(SHARE_MEDIA media, int actionType, Throwable error) {
                    showToast2("授权失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA media, int actionType) {
                    showToast2("您已取消授权");
                }
            });
        }

        @Override
        public void onAuthCancel(SHARE_MEDIA platform, int code) {
            // Cancelling authorization shows a toast and closes the dialog; no login request is
            // sent.
            showToast2("您已取消授权");
            dismissProgressDialog2();
        }

        @Override
        public void onAuthError(SHARE_MEDIA platform, int code, Throwable errorMsg) {
            showToast2("授权失败");
            dismissProgressDialog2();
        }

    }
}
