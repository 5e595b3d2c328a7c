/*
 * Two-step password reset form. The first panel takes a phone number and a verification code, with
 * a 60-second countdown on the get-code button. nextClick validates these fields and swaps to the
 * second panel, where submitClick checks the two password fields. The timer is created in tryLoad
 * when the view is made and cancelled in onDestroyView.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.StringUtil;

/**
 * 忘记密码
 */
public class ForgetPasswordFragment extends BaseFragment {
    public static final String ARG_PARAM = "param";

    @BindView(R.id.phone_num_edit_text)
    EditText phoneNumEditText;

    @BindView(R.id.verify_edit_text)
    EditText verifyEditText;

    @BindView(R.id.password_text)
    EditText password_text;

    @BindView(R.id.confirm_password_text)
    EditText confirm_password_text;

    @BindView(R.id.get_verify_num)
    Button getVerifyNum;

    @BindView(R.id.verify_view)
    LinearLayout verifyView;

    @BindView(R.id.accomplish_view)
    LinearLayout accomplishView;

    private String paramValue;

    private MyCountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to a
        // button whose view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void tryLoad() {
        // Counts down 60 seconds with a tick every second; because it is only created here,
        // getVerifyClick must not run before onViewCreated.
        countDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        // A view holds one click listener, so this replaces the listener the @OnClick binding
        // installed; both call getVerifyClick.
        getVerifyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyClick();
            }
        });
    }

    /**
     * Requires a non-empty phone number that passes StringUtil.isMobileNumber, then starts the
     * countdown; the button stays unclickable until the countdown finishes.
     */
    @OnClick(R.id.get_verify_num)
    public void getVerifyClick() {
        String phoneNum = phoneNumEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast2("请输入手机号码");
            return;
        }

        if (!StringUtil.isMobileNumber(phoneNum)) {
            showToast2("输入的手机号码有误,请检查");
            return;
        }
        countDownTimer.start();
    }

    /**
     * The phone number is checked the same way, and the code only for being non-empty, before the
     * first panel is hidden and the second is shown.
     */
    @OnClick(R.id.next_text)
    public void nextClick() {
        if (TextUtils.isEmpty(phoneNumEditText.getText().toString())) {
            showToast2("请输入手机号码");
            return;
        }

        if (!StringUtil.isMobileNumber(phoneNumEditText.getText().toString())) {
            showToast2("请输入的手机号码有误");
            return;
        }

        if (TextUtils.isEmpty(verifyEditText.getText().toString())) {
            showToast2("请输入验证码");
            return;
        }

        verifyView.setVisibility(View.GONE);
        accomplishView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.submit_text)
    public void submitClick() {
        if (TextUtils.isEmpty(password_text.getText().toString())) {
            showToast2("请输入密码");
            return;
        }

        if (TextUtils.isEmpty(confirm_password_text.getText().toString())) {
            showToast2("请输入密码");
            return;
        }
    }

    //验证码倒计时
    private class MyCountDownTimer extends CountDownTimer {
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyNum.setClickable(false);
            // Integer division drops the fraction, so 45300 ms left shows "45s".
            getVerifyNum.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again so a new code can be
            // requested.
            getVerifyNum.setText("重新获取验证码");
            getVerifyNum.setClickable(true);
        }
    }
}
