/*
 * Lets the user edit their introduction. onCreateView binds the text field and counter, then
 * installs a filter that refuses emoji and caps the length. The save item in the toolbar checks
 * the text, and saveResume sends it to the server. On success the host activity gets the new text
 * back in a result intent under the key "resume" and finishes; on failure a toast shows the
 * server's error. The progress dialog shown before the request is dismissed in both callbacks.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.StringUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 修改主人简介.
 */
public class UserResumeFragment extends BaseFragment {

    @BindView(R.id.resume_text)
    EditText resumeText;
    @BindView(R.id.textCount)
    TextView textCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the save item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_resume, container, false);
        ButterKnife.bind(this, view);
        // setFilters replaces the whole filter array, so any length limit set in the layout no
        // longer applies and EmojiFilter does the limiting.
        resumeText.setFilters(new InputFilter[]{new EmojiFilter()});
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The save item is put into the host's toolbar, and only when the host is a
        // BaseToolbarActivity; in any other host this method adds nothing.
        if (getActivity() != null && getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getActivity()).getToolbar().inflateMenu(R.menu.commen_menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // Trimmed first, so text made only of spaces counts as empty and is not sent.
                final String resume = resumeText.getText().toString().trim();
                if (TextUtils.isEmpty(resume)) {
                    showToast2("请输入简介");
                    return true;
                }
                // Only the lower bound is checked here, because the filter already keeps the text
                // at 200 counted characters or fewer. For example, 8 counted characters shows this
                // toast and no request is made.
                if (StringUtil.getCharCount(resume) < 10) {
                    showToast2("简介需要10-200个字符");
                    return true;
                }
                saveResume(resume);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * resume is final because the success callback passes it back to the host activity.
     */
    private void saveResume(final String resume) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog("请稍等", "正在修改主人简介");
        }
        String url = BaseApi.getModifyUserInfoUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(), "introduce", resume);
        GsonRequestFactory.createRequest(getContext(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object resultData) {
                // The activity may be gone when the response arrives, so each step calls
                // getActivity() again rather than keeping a reference from before the request.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("resume", resume);
                    intent.putExtras(bundle);
                    // The result intent carries the saved text, so the calling screen can show it
                    // without loading it again.
                    getActivity().setResult(0, intent);
                    getActivity().finish();
                    showToast2("修改成功.");
                }
            }

            @Override
            public void onRequestErr(int rc, String err) {
                showToast2("修改失败:" + err);
                // The dialog is dismissed on failure as well, so it never stays open after an
                // error.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
            }

        }, this, null, params);
    }

    /**
     * Refuses the whole typed or pasted chunk if any char in it counts as emoji, or if the field
     * would then hold more than 200 counted characters. It also refreshes the counter.
     */
    class EmojiFilter implements InputFilter {
        private Set<String> emojiSet = null;

        public EmojiFilter() {
            emojiSet = new HashSet<>();
            addRange(emojiSet, 0x1F601, 0x1F64F);
            addRange(emojiSet, 0x2702, 0x27B0);
            addRange(emojiSet, 0x1F680, 0x1F6C0);
            addRange(emojiSet, 0x24C2, 0x1F251);
            addRange(emojiSet, 0x1F600, 0x1F636);
            addRange(emojiSet, 0x1F681, 0x1F6C5);
            addRange(emojiSet, 0x1F30D, 0x1F567);
            addRange(emojiSet, 0x00A9, 0x2049);
            addRange(emojiSet, 0x00A9, 0x1F5FF);
        }

        private void addRange(Set<String> set, int start, int end) {
            if (set == null) {
                return;
            }
            if (start > end) {
                return;
            }
            for (int i = start; i <= end; i++) {
                emojiSet.add(new String(new int[]{i}, 0, 1));
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Counts the text as it would be after the edit. Deletes have an empty source, so they
            // always pass.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int length = StringUtil.getCharCount(result);
            // Returning "" drops the whole inserted chunk; it is never cut to fit. For example,
            // with 195 counted characters in the field, pasting 10 more gives 205, so the entire
            // paste is refused.
            if (length > 200 && !TextUtils.isEmpty(source)) {
                showToast2("昵称10-200个字符");
                return "";
            }
            // The length check runs before the emoji scan, so a chunk that is too long gets the
            // length toast even if it also holds emoji.
            int len = source.length();
            for (int i = 0; i < len; i++) {
                // The scan goes one char at a time. A character outside the basic plane therefore
                // arrives as two surrogate halves in 0xD800-0xDFFF, and isEmoji refuses them.
                if (isEmoji(source.charAt(i))) {
                    showToast2("暂不支持输入表情");
                    return "";
                }
            }

            // The counter shows the length after the edit. It changes only when the edit is
            // accepted, so a refused chunk leaves the old count.
            textCount.setText(length + "/200");
            return source;
        }

        /**
         * Takes a single UTF-16 char and returns true if it falls in any listed range. Besides the
         * symbol blocks, these ranges also cover surrogates, the private use area and variation
         * selectors.
         */
        private boolean isEmoji(char codePoint) {
            return codePoint >= 0x2600 && codePoint <= 0x27BF // 杂项符号与符号字体
                    || codePoint == 0x303D
                    || codePoint == 0x2049
                    || codePoint == 0x203C
                    || codePoint >= 0x2000 && codePoint <= 0x200F
                    || codePoint >= 0x2028 && codePoint <= 0x202F
                    || codePoint == 0x205F
                    || codePoint >= 0x2065 && codePoint <= 0x206F
                    /* 标点符号占用区域 */
                    || codePoint >= 0x2100 && codePoint <= 0x214F
                    /* 字母符号占用区域 */
                    || codePoint >= 0x2300 && codePoint <= 0x23FF
                    /* 杂项技术符号占用区域 */
                    || codePoint >= 0x2B00 && codePoint <= 0x2BFF
                    || codePoint >= 0x2900 && codePoint <= 0x297F
                    /* 箭头B */
                    || codePoint >= 0x3200 && codePoint <= 0x32FF
                    /* 中文符号 */
                    || codePoint >= 0xD800 && codePoint <= 0xDFFF
                    || codePoint >= 0xE000 && codePoint <= 0xF8FF
                    || codePoint >= 0xFE00 && codePoint <= 0xFE0F
                    || codePoint >= 0x10000;
        }
    }
}
