/*
 * Logs the user in with a phone number and password, and adds an image captcha once the server
 * asks for one. login checks the inputs, and requestLogin sends tel, password and verCode as
 * signed params. On success, the user's id is stored as the token along with the user, a
 * LoginSuccessEvent is posted, and the activity finishes 260 ms later. Error code 1025 sets
 * captchaRequired and reveals the captcha row through tryLoad; from then on, login also needs a
 * captcha entry. The fragment slides in and out.
 */
package com.dordefen.gentlyread.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ForgetPasswordActivity;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号与密码登录
 */
public class LoginWithPhoneFragment extends BaseFragment {
    /**
     * Key under which newInstance stores its argument; onCreate reads it back into param.
     */
    private static final String ARG_PARAM = "param";// the fragment initialization parameters
    public static final String TAG = "LoginWithPhoneFragment";
    private String param;

    @BindView(R.id.login_phone)
    EditText phoneNum;         // 手机号输入框
    @BindView(R.id.login_password)
    EditText password;          // 密码输入框
    @BindView(R.id.captchaCode)
    ImageView captchaCode;           //图片
    @BindView(R.id.code)
    EditText codeText;    //验证码输入框
    @BindView(R.id.captchaCode_view)
    RelativeLayout captchaCode_view;
    @BindView(R.id.id_refresh_img)
    TextView tvRefreshImg;


    private static final int MIN_LENGTH = 3;
    /**
     * Starts false so an empty captcha field is accepted until the server asks for one. Nothing
     * shown here sets it back to false.
     */
    private boolean captchaRequired = false; // 是否显示验证码

    private UserCfg userCfg = UserCfg.getInstance();

    /**
     * The argument goes into a Bundle rather than a constructor, so the platform can pass it again
     * when it recreates the fragment.
     */
    public static LoginWithPhoneFragment newInstance(String param) {
        LoginWithPhoneFragment fragment = new LoginWithPhoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_phone, container, false);
        ButterKnife.bind(this, view);
        // Setting the flags replaces the paint's existing flags with the underline flag alone.
        tvRefreshImg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The enter and exit transitions use different slide animations.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_enter);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_exit);
        }
    }

    @OnClick(R.id.login_butt)
    public void login() {
        String phone = phoneNum.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        // Both fields are checked, and one toast covers either being empty.
        if (TextUtils.isEmpty(phone) | TextUtils.isEmpty(pwd)) {
            showToast2("请输入手机号码或密码");
        } else {
            // The captcha is checked only after the server has asked for one, and an entry made
            // only of spaces counts as missing.
            if (captchaRequired && TextUtils.isEmpty(codeText.getText().toString().trim())) {
                showToast2("请输入验证码");
            } else {
                requestLogin();
            }
        }
    }

    private void requestLogin() {
        String url = BaseApi.getLoginByTelUrl();
        // verCode is always sent, as an empty string when no captcha was entered.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "tel", phoneNum.getText().toString().trim(),
                "password", password.getText().toString().trim(), "verCode", codeText.getText().toString().trim());
        GsonRequestFactory.createRequest(getContext(), url, User.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object res) {
                handleLoginUser((User) res);
            }

            public void handleLoginUser(User user) {
                // A null user gives no toast, no event and no finish, so the screen just stays as
                // it is.
                if (user != null) {
                    // The token is taken from the user's id.
                    userCfg.setToken(user.getId());
                    userCfg.setUser(user);
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                    showToast2("登录成功");
                    // The 260 ms delay keeps the screen up briefly after the success toast. The
                    // check skips finish if the activity has already gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !getActivity().isFinishing())
                                getActivity().finish();
                        }
                    }, 260);
                }
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                // 服务端要求输入验证码
                if (errCode == 1025) {
                    // Once set, every later login attempt must include a captcha entry.
                    captchaRequired = true;
                    tryLoad();
                }
                // The server message is shown for every error, including the one that asks for a
                // captcha.
                showToast2(msg);
            }
        }, this, null, params);
    }

    public void tryLoad() {
        // The captcha row is made visible before its first image loads.
        captchaCode_view.setVisibility(View.VISIBLE);
        refreshCaptcha();
    }

    @OnClick({R.id.forget_password, R.id.id_refresh_img})
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forget_password) {
            ForgetPasswordActivity.startForgetPassword(getContext());
        } else if (id == R.id.id_refresh_img) {
            refreshCaptcha();
        }
    }

    /** 更新验证码 */
    private void refreshCaptcha() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The URL is built with the context, and bg_image_default is passed to GlideUtil along
            // with it. The load is skipped when the activity is gone.
            String url = BaseApi.getCaptchaCodeUrl(getContext());
            GlideUtil.getInstance().load(getContext(), captchaCode, url, R.drawable.bg_image_default);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof BaseToolbarActivity) {
            BaseToolbarActivity toolbarActivity = (BaseToolbarActivity) getActivity();
            // Clears every item on the host toolbar's menu when this view is destroyed, whichever
            // screen added them.
            toolbarActivity.getToolbar().getMenu().clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
