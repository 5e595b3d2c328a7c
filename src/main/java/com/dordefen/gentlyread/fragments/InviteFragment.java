/*
 * Shows the user's own invite code and lets them copy it, share an invite link to four social
 * targets, or enter a friend's code. Once the view exists, tryLoad fetches the user's code with a
 * signed request. showInviteCode then fills the label and hides the code-entry row if the server
 * reports the user as already invited. Submitting a friend's code also hides that row and posts an
 * InviteStatusEvent, but the screen stays open. ShareAgent is obtained in onCreate, receives
 * activity results, and is released in onDestroy.
 */
package com.dordefen.gentlyread.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.DetailRecordActivity;
import com.dordefen.gentlyread.event.InviteStatusEvent;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/******************************************************
 *                    邀请好友界面                    *
 *==================================================== */
public class InviteFragment extends BaseFragment {

    @BindView(R.id.id_invite_reward_rules)
    TextView tvRules;

    @BindView(R.id.id_input_code)
    EditText tvCode;

    @BindView(R.id.id_mine_invite_code)
    TextView tvLocalCode;

    @BindView(R.id.id_layout_input_code)
    LinearLayout linearLayout;

    /**
     * Obtained in onCreate. shareTo calls it without a null check, so sharing relies on onCreate
     * having run.
     */
    private ShareAgent shareAgent;
    /**
     * Set only when a load returns a non-empty code. While it is null or empty, a long press
     * copies nothing.
     */
    private String inviteCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected callbacks
        // are not invoked.
        setHasOptionsMenu(true);
        shareAgent = ShareAgent.getInstance(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() instanceof BaseToolbarActivity) {
            BaseToolbarActivity toolbarActivity = (BaseToolbarActivity) getActivity();
            // The menu is inflated straight onto the host's toolbar, so it appears only when the
            // host is a BaseToolbarActivity.
            toolbarActivity.getToolbar().inflateMenu(R.menu.item_invite_menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The partner item opens DetailRecordActivity with the value 101. Any other item falls
        // through to the superclass, which decides whether it is consumed.
        if (id == R.id.id_invite_partner) {
            DetailRecordActivity.start(getContext(), 101);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        ButterKnife.bind(this, view);
        tvRules.setText(getString(R.string.title_invite_new_rules));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only after the views are bound, because the callback writes to
        // tvLocalCode and linearLayout.
        tryLoad();
    }

    private void tryLoad() {
        String url = BaseApi.getMyInviteCodeUrl();
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object res) {
                // The cast is sound because the request was created with ActionTag.class as the
                // response type.
                handleInviteTag((ActionTag) res);
            }

            public void handleInviteTag(@Nullable ActionTag inviteTag) {
                // Drops the result if the screen is gone, so views are not touched after the
                // activity finishes.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // A null body gets the same retry toast as a network error.
                if (inviteTag == null) {
                    showToast2("获取邀请码失败，请重试！");
                    return;
                }
                showInviteCode(inviteTag.getInviteCode(), inviteTag.getIsInvited());
            }

            @Override
            public void onRequestErr(int errCode, String errDesc) {
                showToast2("获取邀请码失败，请重试！");
            }
        }, this, null, BaseApi.buildSignedParams(getContext()));
    }

    private void showInviteCode(String inviteCode, int isInvited) {
        // If the code is empty, this.inviteCode is left unchanged, so a code loaded earlier can
        // still be copied.
        if (!TextUtils.isEmpty(inviteCode)) {
            this.inviteCode = inviteCode;
            tvLocalCode.setText("我的邀请码：" + this.inviteCode);
        } else {
            tvLocalCode.setText("获取邀请码失败");
        }
        // Only the value 1 hides the entry row. Any other value leaves it as the layout defines
        // it.
        if (isInvited == 1) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareAgent != null) {
            shareAgent.release2(getActivity());
        }
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // Forwarded so ShareAgent can process results from share flows started on this screen.
        if (shareAgent != null) shareAgent.onActivityResult2(getContext(), req, res, data);
    }

    @OnClick({R.id.id_invite_code_action, R.id.id_share_wechat, R.id.id_share_circle, R.id.id_share_qq, R.id.id_share_zone})
    void onClick(View v) {
        // The four share buttons map to WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. The submit button
        // validates the entered code first.
        switch (v.getId()) {
            case R.id.id_share_wechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.id_share_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.id_share_qq:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.id_share_zone:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.id_invite_code_action: // 提交邀请码
                // Trimmed, so input made only of spaces is rejected locally without a request.
                String code = tvCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast2("请输入邀请码");
                } else {
                    submitInviteCode(code);
                }
                break;
        }
    }

    private void submitInviteCode(String code) {
        String url = BaseApi.getActivationOfFriendsUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "invite_code", code);
        GsonRequestFactory.createRequest(getContext(), url, Object.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onRequestOk(Object res) {
                        // On success the entry row is hidden so the code can't be submitted again
                        // from this view, and subscribers are notified. The activity is not
                        // finished.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            linearLayout.setVisibility(View.GONE);
                            EventBus.getDefault().post(new InviteStatusEvent());
                        }
                    }

                    @Override
                    public void onRequestErr(int errCode, String errDesc) {
                        showToast2(errDesc);
                    }
                }, this, null, params);
    }

    @OnLongClick(R.id.id_mine_invite_code)
    public boolean onLongClick() {
        // The result is false on both paths, so the long click is never reported as consumed.
        if (TextUtils.isEmpty(inviteCode)) {
            return false;
        }
        // Uses the android.content ClipboardManager and its plain-text setText.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(inviteCode);
        showToast2("邀请码复制成功");
        return false;
    }

    /** 分享到各个平台，include [微信、朋友圈、QQ好友、QQ空间] */
    private void shareTo(SHARE_MEDIA media) {
        // %1$s is filled with the user's token; for example a token of 42 gives the invite base
        // URL followed by /42.html.
        String filled = BaseApi.getInviteRegisterWebUrl() + "/%1$s.html";
        String shareUrl = String.format(filled, UserCfg.getInstance().getToken());
        String title = "看漫画拿动漫周边,看漫画拿零花钱";
        String content = "抽奖拿现金，微信可提现";
        // Every target gets the same fixed title, text and thumbnail drawable; only the platform
        // differs.
        shareAgent.shareWebPageResThumb(getActivity(), media, title, content, R.drawable.icon_mine_redenvelop, shareUrl);
    }
}
