/*
 * Runs a two-step phone registration inside a ViewSwitcher. The first page sends an SMS code, with
 * a 60-second resend countdown, and checks the entered code with the server. On success the
 * switcher moves to the second page. There the nickname and password are sent together with the
 * phone number. A returned user is stored in UserCfg, a LoginSuccessEvent is posted and the host
 * activity finishes.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.StringUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseFragment {
    private static final String TAG = "RegisterFragment";

    @BindView(R.id.phone_num_edit_text)
    EditText phoneNumEditText;
    @BindView(R.id.nick_text)
    EditText nick_text;
    @BindView(R.id.confirm_password_text)
    EditText confirm_password_text;
    @BindView(R.id.verify_edit_text)
    EditText verifyEditText;
    @BindView(R.id.get_verify_num)
    Button getVerifyNum;
    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;

    private String pendingPhone = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLoad();
    }

    /**
     * Validates the phone before the code, so an empty or malformed number is reported first and
     * no request is sent.
     */
    @OnClick(R.id.next)
    public void nextClick() {
        String pendingPhone = phoneNumEditText.getText().toString().trim();
        if(TextUtils.isEmpty(pendingPhone)) {
            showToast2("请输入手机号码");
            return;
        }
        if(!StringUtil.isPhoneNumber(pendingPhone)) {
            showToast2("请正确填写手机号码");
            return;
        }
        String pendingCode = verifyEditText.getText().toString().trim();
        if(TextUtils.isEmpty(pendingCode)) {
            showToast2("请输入验证码");
            return;
        }
        checkVerifyCode(pendingPhone, pendingCode);
    }

    private void checkVerifyCode(String tel, String code) {
        String url = BaseApi.getCheckTelIdentifyCodeUrl();
        // The code and phone are checked by the server; only its success callback advances the
        // switcher.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "code", code, "tel", tel,
                "type", "1");
        GsonRequestFactory.createRequest(getActivity(), url, Object.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onRequestOk(Object o) {
                        // Moves to the nickname and password page. The phone field stays filled
                        // and submitClick reads it again there.
                        viewSwitcher.showNext();
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        showToast2(msg);
                    }
                }, this, null, params);
    }

    /**
     * Called once from onViewCreated. It creates the 60-second timer that ticks each second and
     * wires the resend button to it.
     */
    public void tryLoad() {
        countDownTimer = new MyCountDownTimer(60000, 1000);
        getVerifyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneNumEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    if (!StringUtil.isPhoneNumber(phoneNumEditText.getText().toString().trim())) {
                        Toast.makeText(getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        // The countdown starts before the request is sent, so the button is locked
                        // even if the request fails.
                        countDownTimer.start();
                        sendVerifyCode();
                    }
                }
            }
        });
    }

    //发送验证码
    private void sendVerifyCode() {
        String url = BaseApi.getAliyunMessageUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "type", "1", "tel",
                phoneNumEditText.getText().toString().trim());
        GsonRequestFactory.createRequest(getActivity(), url, Object.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onRequestOk(Object o) {
                        showToast(R.string.toask_phone_code);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        // Code 1026 stops the countdown early. cancel() does not call onFinish(),
                        // so onFinish is called directly to restore the button. Other error codes
                        // leave the countdown running.
                        if(code == 1026) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                        showToast2(msg);
                    }
                }, this, null, params);
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-locks the button on every tick, so the code can't be requested again during the
            // countdown.
            getVerifyNum.setClickable(false);
            // Whole seconds, rounded down, e.g. 42500 ms left shows "42s".
            getVerifyNum.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getVerifyNum.setText("重新获取验证码");
            getVerifyNum.setClickable(true);
        }
    }

    private MyCountDownTimer countDownTimer;

    @OnClick(R.id.submit)
    public void submitClick() {
        String userName = nick_text.getText().toString().trim();
        if(TextUtils.isEmpty(userName)) {
            showToast2("请输入昵称");
            return;
        }
        String pwd = confirm_password_text.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)) {
            showToast2("请输入密码");
            return;
        }
        // Length is checked after trimming; 6 to 16 characters pass, e.g. 5 or 17 are rejected.
        if(pwd.length() < 6 || pwd.length() > 16) {
            showToast2("密码由6-16数字、字母及其它字符组成");
            return;
        }
        register(phoneNumEditText.getText().toString().trim(), userName, pwd);
    }

    public void register(String phone, String name, String pwd) {
        String url = BaseApi.getSetUserInfoByMessageUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "user_name", name, "password", pwd,
                "tel", phone);
        // Raw callback, so the result arrives as Object and is cast to User.
        GsonRequestFactory.createRequest(getContext(), url, User.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object o) {
                handleUser((User)o);
            }
            @Override
            public void onRequestErr(int code, String msg) {
                showToast2(msg);
            }
            public void handleUser(User user) {
                if(user != null) {
                    showToast2("注册成功.");
                    // The user's id is stored as the token.
                    UserCfg.getInstance().setToken(user.getId());
                    UserCfg.getInstance().setUser(user);
                    // The event is posted before the activity check, so listeners hear of the
                    // login even if the activity is already finishing.
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                    if(getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().finish();
                }
            }
        }, this, null, params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks, which write to the button, once the view is torn down. The field is
        // then null until tryLoad runs again.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
