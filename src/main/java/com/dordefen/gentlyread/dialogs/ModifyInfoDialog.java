/*
 * Edits either a nickname or a profile summary and hands the trimmed, validated text to a
 * listener. The editType passed to the constructor picks the setup in onCreate: title image, hint,
 * tips, maximum length and, for nicknames only, a character filter. While the user types, a
 * TextWatcher trims the text, cuts it to the maximum and updates the counter. On confirm, onClick
 * trims again, checks for empty text and the length range, and only then calls the listener.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.AppUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyInfoDialog extends DialogBase {

  @BindView(R.id.id_modify_info_edit) EditText mEidtView;
  @BindView(R.id.id_text_counter) TextView textCount;
  @BindView(R.id.id_modify_title) ImageView ivTitle;

  public OnConfirmTextListener confirmListener;

  private static final int TYPE_NICKNAME = 1;
  private static final int TYPE_RESUME = 2;
  /**
   * TYPE_NICKNAME selects the nickname setup; any other value, including TYPE_RESUME, takes the
   * summary setup.
   */
  private int editType;
  /**
   * onCreate sets this to 12 for nicknames and 200 otherwise; both the TextWatcher and onClick
   * read it.
   */
  private int maxLength;
  private String emptyTip;
  private String overLimitTip;

  public ModifyInfoDialog(Activity activity, int editType) {
    super(activity);
    this.editType = editType;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dialog_modify_info);
    ButterKnife.bind(this);

    Window window = this.getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      // The width is 90% of the screen; for example, a screen 1080 pixels wide gives 972.
      attributes.width = (int) (AppUtil.getScreenWidth((Context) activity) * 0.9);
      window.setAttributes(attributes);
    }

    if (editType == TYPE_NICKNAME) {
      ivTitle.setImageResource(R.drawable.icon_personal_tag_nickname);
      // setFilters replaces any filters declared in the layout, so only TextFilter applies to
      // nickname input.
      mEidtView.setFilters(new InputFilter[]{new TextFilter()});
      mEidtView.setHint("输入昵称（限文字/数字/字母大小写）");
      emptyTip = "昵称不能为空";
      overLimitTip="昵称要求2-12个字符~";
      maxLength = 12;
    }
    else {
      ivTitle.setImageResource(R.drawable.icon_personal_tag_resume);
      mEidtView.setHint("写下自己的与众不同！~");
      emptyTip = "请输入简介不能为空";
      overLimitTip="个性签名要求10-200个字符哦~";
      maxLength = 200;
    }

    mEidtView.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads and trims the whole field rather than s, so leading or trailing spaces never
        // count toward the limit or the counter.
        String content = mEidtView.getText().toString().trim();
        if (content.length() > maxLength) {
          content = content.substring(0, maxLength);
          // setText calls onTextChanged again, but the cut text is at most maxLength long, so the
          // second pass does not cut again. For example, a 13th nickname character brings the text
          // back to 12 and puts the cursor at its end.
          mEidtView.setText(content);
          mEidtView.setSelection(maxLength);
        }

        textCount.setText(content.length() + "/" + maxLength);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    textCount.setText("0/" + maxLength);
  }

  @OnClick({R.id.id_cancel, R.id.id_confirm}) public void onClick(View view) {
    // The dialog closes on every tap before any check, so a rejected entry shows its toast after
    // the dialog has closed.
    this.dismiss();

    if (view.getId() == R.id.id_cancel) {
      return;
    }

    String content = mEidtView.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      Toast.makeText(activity, emptyTip, Toast.LENGTH_SHORT).show();
      return;
    }

    // The bounds are inclusive: 2 to 12 for nicknames and 10 to 200 otherwise. For example, a
    // nine-character summary fails and shows overLimitTip.
    int minLength = editType == TYPE_NICKNAME ? 2 : 10;
    if (content.length() < minLength || content.length() > maxLength) {
      Toast.makeText(activity, overLimitTip, Toast.LENGTH_SHORT).show();
      return;
    }

    if (confirmListener != null) {
      confirmListener.onConfirm(content);
    }
  }

  public void setConfirmListener(OnConfirmTextListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  public interface OnConfirmTextListener {
    void onConfirm(String content);
  }

  /**
   * Accepts an inserted chunk only if every character is a CJK ideograph in the pattern's range,
   * an ASCII letter or a digit. Otherwise the whole chunk is dropped; for example, pasting "ab c"
   * inserts nothing.
   */
  class TextFilter implements InputFilter {
    private Pattern patten;//正则表达式

    public TextFilter() {
      String regex = "[\u4e00-\u9fa5a-zA-Z0-9]+$";
      patten = Pattern.compile(regex);
    }

    //CharSequence source：需要替换或者新增的新字符序列，如果是删除动作，source就是""。
    //int start：source的起始位置，一般是0
    //int end：source 结束位置，一常是source.length()
    //Spanned dest：需要被替换的字符原字符序列，也就是EditText中的文本。
    //int dstart dest开始替换的位置，删除动作则是需要删除的位置。
    //int dend dest结束位置,删除动作则是需要删除的位置。
    @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // matches() needs the entire source to fit the pattern. A deletion passes an empty source,
      // which fails the "+" and returns "", and that has the same effect as the deletion itself.
      Matcher matcher = patten.matcher(source.toString());
      if(!matcher.matches()){
        return "";
      }
      return source;
    }
  }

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

    /**
     * 添加emoji到指定集合中
     *
     * @param set  需要添加emoji的集合
     * @param low  emoji的开始编码
     * @param high emoji的结束编码
     */
    private void addRange(Set<String> set, int low, int high) {
      if (set == null) {
        return;
      }
      if (low > high) {
        return;
      }
      // Each code point from low to high inclusive is added as a one-code-point string; a range
      // with low above high adds nothing.
      for (int i = low; i <= high; i++) {
        emojiSet.add(new String(new int[]{i}, 0, 1));
      }
    }

    @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      int len = source.length();
      for (int i = 0; i < len; i++) {
        char codePoint = source.charAt(i);
        // The loop checks one UTF-16 char at a time, so a character outside the basic plane is
        // seen as two surrogate halves. On the first hit, the whole inserted text is dropped.
        if (isEmoji(codePoint)) {
          Toast.makeText(activity, "暂不支持输入表情", Toast.LENGTH_SHORT).show();
          return "";
        }
      }
      return source;
    }

    private boolean isEmoji(char codePoint) {
      return (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0x303D || codePoint == 0x2049 || codePoint == 0x203C || (codePoint >= 0x2000 && codePoint <= 0x200F) || (codePoint >= 0x2028 && codePoint <= 0x202F) || codePoint == 0x205F || (codePoint >= 0x2065 && codePoint <= 0x206F) || (codePoint >= 0x2100 && codePoint <= 0x214F) || (codePoint >= 0x2300 && codePoint <= 0x23FF) || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) || (codePoint >= 0x2900 && codePoint <= 0x297F) || (codePoint >= 0x3200 && codePoint <= 0x32FF) || (codePoint >= 0xD800 && codePoint <= 0xDFFF) || (codePoint >= 0xE000 && codePoint <= 0xF8FF) || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) || codePoint >= 0x10000;
    }
  }
}
