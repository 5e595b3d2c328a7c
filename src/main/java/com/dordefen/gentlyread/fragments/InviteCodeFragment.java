/*
 * Lets the user enter a friend's invite code and submit it, with an empty entry rejected by a
 * toast before any request is sent. A successful response shows an InviteRewardDialog. Only when
 * that dialog is dismissed is an InviteStatusEvent posted on the default EventBus and the host
 * activity finished. A failed request shows the server's error description as a toast. mCodeView
 * is assigned by ButterKnife.bind in onCreateView, so onClick depends on the view having been
 * created.
 */
package com.dordefen.gentlyread.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.InviteRewardDialog;
import com.dordefen.gentlyread.event.InviteStatusEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InviteCodeFragment extends BaseFragment {

    @BindView(R.id.id_input_code)
    EditText mCodeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_invite_code, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.id_invite_code_action)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_invite_code_action) { // 提交邀请码
            // Trimming first means input made only of spaces counts as empty and never reaches the
            // server.
            String code = mCodeView.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast2("请输入邀请码");
            } else {
                submitInviteCode(code);
            }
        }
    }

    private void submitInviteCode(String code) {
        String url = BaseApi.getActivationOfFriendsUrl();
        // BaseApi signs the params with the code under the key invite_code. The body is parsed as
        // a plain Object because only success or failure is used.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "invite_code", code);
        GsonRequestFactory.createRequest(getContext(), url, Object.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onRequestOk(Object res) {
                        // The response can arrive after the user has left the screen; with no
                        // activity, or one that is finishing, no dialog is shown and nothing
                        // further happens.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            InviteRewardDialog dialog = new InviteRewardDialog(getActivity());
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Checked again because the dialog can be dismissed while the
                                    // activity is already closing. The event is posted before
                                    // finish so subscribers hear of the new invite status even
                                    // though this screen then closes.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        EventBus.getDefault().post(new InviteStatusEvent());
                                        getActivity().finish();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void onRequestErr(int errCode, String errDesc) {
                        // errDesc comes from the request layer and is shown unchanged.
                        showToast2(errDesc);
                    }
                }, this, null, params);
    }
}
