/*
 * Runs a phone verification and binding screen. Tapping the verify button checks the phone number,
 * starts a 60-second resend countdown and requests a code. Tapping next checks the phone and code,
 * then asks the server to check the code. A successful check either flips the ViewSwitcher to its
 * next child or, for any other type, updates the phone right away. The submit button checks the
 * password and its confirmation before binding. Both the bind and update paths end in
 * finishWithResult, which broadcasts the stored phone and closes the activity.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.PhoneBindEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.StringUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RelevancePhoneFragment extends BaseFragment {

    /**
     * This is the argument key for the int type; the type is sent with every request and chooses
     * the branch taken after the code check.
     */
    public static final String EXTRA_BINDING_PHONE = "extra_binding_phone";
    public static final int TYPE_BIND = 3;
    /**
     * With this type, a passed code check shows the next ViewSwitcher child instead of updating
     * the phone.
     */
    public static final int TYPE_VERIFY_STEP = 4;

    @BindView(R.id.phone_num_edit_text)
    EditText etPhone;
    @BindView(R.id.verify_edit_text)
    EditText etVerifyCode;
    @BindView(R.id.get_verify_num)
    Button btnVerify;
    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @BindView(R.id.id_confirm_password_text)
    EditText mConfirmPwdView;
    @BindView(R.id.id_password_text)
    EditText mPwdView;

    /**
     * This is -1 when the arguments lack the key, and stays 0 when there are no arguments at all.
     */
    private int type;
    /**
     * This is saved from the phone field on each verify or next tap. bindPhone, updatePhone and
     * PhoneBindEvent all use this stored value, not the field's current text.
     */
    private String phone;

    /**
     * This timer counts down 60 s in 1 s ticks and drives the resend button's label and
     * clickability.
     */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(60 * 1000, 1000);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(EXTRA_BINDING_PHONE, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relevance_phone, container, false);
        ButterKnife.bind(this, view);
        // onDestroyView cancels and nulls the timer, so a view rebuilt from the back stack needs a
        // fresh one before requestVerifyCode can start it.
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here keeps onTick from writing to btnVerify after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    private void bindPhone(String phone, String pwd) {
        User user = UserCfg.getInstance().getUser();
        // With no logged-in user, nothing is sent and no progress dialog appears.
        if (user == null) return;
        showProgressDialog2("请稍等", "正在绑定...");
        String url = BaseApi.getBindPhoneUrl();
        // Keys and values alternate in the call. type is the int taken from the arguments.
        Map<String, String> params = BaseApi.buildParams(getContext(), "tel", phone, "password", pwd, "id", user.getId(), "openid", user.getOpen_id(),"type",type);
        GsonRequestFactory.createRequest(getContext(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                dismissProgressDialog2();
                showToast2("绑定成功");
                finishWithResult();
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                dismissProgressDialog2();
                showToast2("绑定失败: " + msg);
            }
        }, this, null, params);
    }

    private void requestVerifyCode(String phone) {
        // The countdown starts before the request, so the button locks at once. On error, the
        // timer is cancelled and onFinish is called by hand, because CountDownTimer.cancel does
        // not run onFinish; without that, the button would keep its seconds text and stay
        // unclickable.
        countDownTimer.start();
        String url = BaseApi.getVerifyCodeUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(), "type", type, "tel", phone);
        GsonRequestFactory.createRequest(getContext(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                showToast(R.string.toask_phone_code);
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                showToast2(msg);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }
        }, this, null, params);
    }

    private void updatePhone(String phone){
        String url = BaseApi.getUpdatePhoneUrl();
        // Here the 'id' parameter carries the stored token, while bindPhone sends the user's id.
        Map<String,String> params = BaseApi.buildParams(getContext(), "id", UserCfg.getInstance().getToken(), "tel", phone);
        GsonRequestFactory.createRequest(getContext(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                showToast2("更新成功");
                finishWithResult();
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                showToast2(msg);
            }
        }, this, null, params);
    }

    /**
     * Subscribers get the stored phone first. The activity then finishes after 180 ms, unless the
     * fragment has been detached or the activity is already finishing.
     */
    private void finishWithResult() {
        EventBus.getDefault().post(new PhoneBindEvent(phone));
        new Handler().postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }, 180);
    }
    /**
     * The request succeeds only when the server accepts the code. Only after that does the flow
     * move on to the password step or the phone update.
     */
    private void checkVerifyCode(String phone,String vCode){
        String url = BaseApi.getCheckVerifyCodeUrl();
        Map<String,String> params = BaseApi.buildParams(getContext(), "code", vCode, "tel", phone, "type", type);
        GsonRequestFactory.createRequest(getActivity(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                if(type == TYPE_VERIFY_STEP){
                    viewSwitcher.showNext();
                }else {
                    updatePhone(RelevancePhoneFragment.this.phone);
                }
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                showToast2(msg);
            }
        }, this, null, params);
    }
    /**
     * The three buttons route here. Each branch returns early after a toast for the first failed
     * check, so no request is sent.
     */
    @OnClick({R.id.get_verify_num, R.id.next, R.id.id_submit_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verify_num:
                // The phone is read again on both verify and next, so the number checked with the
                // code is the one in the field when next was tapped.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast2("请输入手机号码");
                    return;
                }
                if (!StringUtil.isPhoneNumber(phone)) {
                    showToast2("请正确填写手机号码");
                    return;
                }
                requestVerifyCode(phone);
                break;
            case R.id.next:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast2("请输入手机号码");
                    return;
                }
                if (!StringUtil.isPhoneNumber(phone)) {
                    showToast2("请正确填写手机号码");
                    return;
                }

                String vCode = etVerifyCode.getText().toString().trim();
                // The code is only checked for being non-empty here; the server decides whether it
                // is valid.
                if(TextUtils.isEmpty(vCode)) {
                    showToast2("请输入验证码");
                    return;
                }
                checkVerifyCode(phone,vCode);
                break;
            case R.id.id_submit_view: {
                String pwd = mPwdView.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast2("请输入密码");
                    return;
                }
                // Only a minimum length of 6 is checked. For example, 'abc12' is rejected, while
                // any length from 6 up passes this step.
                if (pwd.length() < 6) {
                    showToast2("密码由6-16数字、字母及其它字符组成");
                    return;
                }

                String confirm = mConfirmPwdView.getText().toString().trim();
                if (TextUtils.isEmpty(confirm)) {
                    showToast2("请输入确认密码");
                    return;
                }

                // The confirmation must match exactly after both values are trimmed.
                if (!confirm.equals(pwd)) {
                    showToast2("新密码和确认密码不一致，请重新输入");
                    return;
                }
                // This sends the phone stored by the last next or verify tap together with the
                // password.
                bindPhone(phone, pwd);
            }
            break;
        }
    }

    /**
     * The timer is an inner class so it can reach btnVerify.
     */
    private class MyCountDownTimer extends CountDownTimer {
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnVerify.setClickable(false);
            // Whole seconds remain after integer division; for example, 59400 ms shows '59s'.
            btnVerify.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btnVerify.setText("重新获取验证码");
            // This runs on natural expiry, and also by hand after a failed code request, to
            // re-enable the resend button.
            btnVerify.setClickable(true);
        }
    }
}
