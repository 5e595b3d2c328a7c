/*
 * Lets the user change their nickname. An input filter limits what can be typed into the EditText,
 * and a save item in the host toolbar sends the trimmed text to the user-update endpoint. A
 * success hands the new nickname back to the host activity as the "nick" extra and finishes it; a
 * failure only shows a toast with the server message.
 */
package com.dordefen.gentlyread.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.StringUtil;

import java.util.Map;

public class NickNameFragment extends BaseFragment {
    @BindView(R.id.nick)
    EditText mEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nick_name, container, false);
        ButterKnife.bind(this, view);
        // setFilters replaces the field's filter array, so TextFilter is the only filter on it.
        mEditText.setFilters(new InputFilter[]{new TextFilter()});
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu goes into the host activity's toolbar rather than the passed menu, and only
        // when the host is a BaseToolbarActivity.
        if (getActivity() != null && getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getActivity()).getToolbar().inflateMenu(R.menu.commen_menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Trimming comes first, so a nickname of only spaces counts as empty and is rejected
            // with a toast.
            String nickname = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                showToast2("请输入昵称");
                return true;
            }

            updateNickname(nickname);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void updateNickname(final String nickname) {
        // The progress dialog is only shown, and later dismissed, when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showProgressDialog("请稍等", "正在为主人设置新昵称");
        String url = BaseApi.getUpdateUserMessageUrl();
        String token = UserCfg.getInstance().getToken();
        // The stored token is sent as the "id" field; OAuthLoginFragment stores the user's id as
        // that token.
        Map<String, String> args = BaseApi.buildSignedParams(getContext(), "id", token, "user_name", nickname);
        // The response is parsed as a plain Object and its content is not used; only success or
        // failure matters.
        GsonRequestFactory.createRequest(getContext(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object o) {
                if (getActivity() instanceof BaseActivity)
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("nick", nickname);
                intent.putExtras(bundle);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Result code 0 is passed; the caller reads the new nickname from the "nick"
                    // extra.
                    getActivity().setResult(0, intent);
                    getActivity().finish();
                }
                showToast2("修改成功.");
            }

            @Override
            public void onRequestErr(int errorCode, String msg) {
                if (getActivity() instanceof BaseActivity)
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                showToast2("修改失败:" + msg);
            }
        }, this, null, args);
    }


    /**
     * Input filter for the nickname field. An insertion that would make the text count more than
     * 24 by StringUtil.getLength is dropped. Otherwise an insertion is kept only if it is
     * made entirely of CJK ideographs, ASCII letters and digits.
     */
    class TextFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit: dest before dstart, then the new
            // characters, then dest after dend. With dest "ab", dstart = dend = 2 and source "c",
            // result is "abc".
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // The length check is skipped when source is empty, so deleting from over-long text is
            // never blocked.
            if (StringUtil.getLength(result) > 24 && !TextUtils.isEmpty(source)) {
                showToast2("昵称为2-24个字符");
                return "";
            }
            String regex = "[\u4e00-\u9fa5a-zA-Z0-9]+$";
            // matches requires the whole source to fit the pattern, so pasting "ab!" drops all
            // three characters, not just the "!". A deletion has an empty source, which fails the
            // pattern, but returning "" for it is the same as keeping it.
            boolean flag = source.toString().matches(regex);
            if (!flag)
                return "";
            return source;
        }
    }
}
