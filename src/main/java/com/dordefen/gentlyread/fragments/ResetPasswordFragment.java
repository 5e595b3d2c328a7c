/*
 * Runs a two-step password reset on one screen held in a ViewSwitcher. On the first page the user
 * asks for an SMS code, which starts a 60-second countdown on the request button, and then enters
 * it. When the server accepts the phone and code pair, the switcher moves to the second page.
 * There the new password is checked locally and sent with the phone number, and the hosting
 * activity closes on success. onCreateView must bind the views before calling tryLoad, because
 * tryLoad uses the bound button; onDestroyView cancels the countdown.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.dordefen.gentlyread.R;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.StringUtil;

import java.util.Map;

public class ResetPasswordFragment extends BaseFragment {


    private static final String paramKey = "param";


    @BindView(R.id.phone_num_edit_text)
    EditText phoneNum;

    @BindView(R.id.verify_edit_text)
    EditText verifyNum;

    @BindView(R.id.get_verify_num)
    Button getVerifyNum;

    /**
     * Created in tryLoad and set to null in onDestroyView, so network callbacks that arrive late
     * check it before use.
     */
    private MyCountDownTimer countDownTimer;

    @BindView(R.id.password_text)
    EditText password_text;

    @BindView(R.id.confirm_password_text)
    EditText confirm_password_text;
    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @BindView(R.id.next)
    Button next;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The timer is built once per view and restarted on every valid request, so a new code can be
     * requested once onFinish re-enables the button.
     */
    private void tryLoad(){
        countDownTimer = new MyCountDownTimer(60000, 1000);
        getVerifyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phoneNum.getText().toString().trim())){
                    showToast2("请输入手机号码");
                    return;
                }
                // Empty input is rejected first with its own message. Anything else must pass the
                // phone number check before a code is sent and the countdown starts.
                if (StringUtil.isPhoneNumber(phoneNum.getText().toString().trim())) {
                    sendVerifyCode();
                    countDownTimer.start();
                } else {
                    showToast2("您输入的手机号码有误");
                }
            }
        });

    }

    /**
     * First-page action: it requires a non-empty phone and code, then leaves the page switch to
     * the server reply.
     */
    @OnClick(R.id.next)
    public void next(){
        String phone = phoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            showToast2("请填写手机号");
            return;
        }
        String verifyText = verifyNum.getText().toString();
        if(TextUtils.isEmpty(verifyText)){
            showToast2("请输入验证码");
            return;
        }
        verifyCode(phone,verifyText);
    }

    /**
     * 修改密码时的验证码验证
     */
    private void verifyCode(String phone,String verifyText){
        String url = BaseApi.getCheckTelIdentifyCodeUrl();
        // Sends the same type value of 2 that sendVerifyCode uses when requesting the code.
        Map<String,String> params = BaseApi.buildSignedParams(getContext(),"code",verifyText,"tel",phone,"type", "2");

        GsonRequestFactory.createRequest(getActivity(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                // The move to the password page happens only after the server accepts the code.
                if (viewSwitcher != null){
                    viewSwitcher.showNext();
                }
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                showToast2(msg);
            }
        },this,null,params);
    }

    private void sendVerifyCode() {
        String url = BaseApi.getAliyunMessageUrl();
        Map<String,String> params = BaseApi.buildSignedParams(getContext(),"type", "2","tel", phoneNum.getText().toString().trim());
        GsonRequestFactory.createRequest(getContext(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                showToast(R.string.toask_phone_code);
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                // On failure the button label is reset and the button re-enabled by calling
                // onFinish directly, and then the ticks are stopped. The user can therefore retry
                // without waiting out the 60 seconds.
                if (countDownTimer != null){
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
                showToast2(msg);
            }
        },this,null,params);
    }




    /**
     * Second-page action: the checks run in order and stop at the first failure. For example,
     * 'abc12' is refused for having five characters before the confirmation field is read.
     */
    @OnClick(R.id.submit)
    public void submit(){
        String passwordText = password_text.getText().toString();
        if (TextUtils.isEmpty(passwordText)){
            showToast2("请输入密码");
            return;
        }
        if (passwordText.length()<6){
            showToast2("密码由6-16数字、字母及其它字符组成");
            return;
        }
        String confirmPasswordText = confirm_password_text.getText().toString();
        if(TextUtils.isEmpty(confirmPasswordText)){
            showToast2("请再次输入密码");
            return;
        }
        if(!confirmPasswordText.equals(passwordText)){
            showToast2("新密码和确认密码不一致，请重新输入");
            return;
        }

        String url = BaseApi.getResetPasswordUrl();
        // The confirmation is sent as both password values; after the equality check above it
        // matches the first entry.
        Map<String,String> params = BaseApi.buildSignedParams(getContext(),"password",confirmPasswordText,
                "a_password",confirmPasswordText,"tel",phoneNum.getText().toString());

        GsonRequestFactory.createRequest(getContext(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                showToast2("修改成功");
                // finish is skipped when the activity is already gone or closing, since the reply
                // may arrive late.
                if (getActivity() != null && ! getActivity().isFinishing()){
                    getActivity().finish();
                }
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                showToast2(msg);
            }
        },this,null,params);
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_password,container,false);
        ButterKnife.bind(this,rootView);
        tryLoad();
        return rootView;
    }


    /**
     * Drives the request button's label. With the 60000 ms total and 1000 ms interval set in
     * tryLoad, it ticks about once a second.
     */
    private class MyCountDownTimer extends CountDownTimer {
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            //  onTick(long millisUntilFinished) 表示以间隔的方式回调.
            getVerifyNum.setClickable(false);
            // Shows whole seconds left; for example, 42500 ms left shows 42s.
            getVerifyNum.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getVerifyNum.setText("重新获取验证码");
            getVerifyNum.setClickable(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from writing to the button after its view is destroyed.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }



}
