/*
 * Shows a themed alert dialog with a title, a message and cancel and confirm buttons, and forwards
 * taps on those buttons to a listener.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.gentlyread.R;

public class CustomDialog extends AlertDialog {

  @BindView(R.id.tv_content) TextView mContent;

  @BindView(R.id.tv_title) TextView mTitle;
  private onClickListener listener;
  /**
   * The constructor only stores the title and content; onCreate applies them after binding, and
   * the theme-only constructor leaves both null.
   */
  String title;
  String content;

  public void setDialogClickListener(onClickListener listener){
    this.listener = listener;
  }

  public CustomDialog(Context context, String title, String content) {
    this(context, R.style.MyDialog);
    this.title = title;
    this.content = content;
  }

  public CustomDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_default);
    ButterKnife.bind(this);
    mTitle.setText(title);
    mContent.setText(content);

  }
  /**
   * Neither button closes the dialog here, so the listener has to dismiss it if needed; with no
   * listener set, taps do nothing.
   */
  @OnClick(R.id.tv_cancel)
  public void clickCancel(){
    if (listener != null){
      listener.onCancel();
    }
  }
  @OnClick(R.id.tv_confirm)
  public void clickConfirm(){
    if (listener != null){
      listener.onConfirm();
    }
  }

  public interface onClickListener{
    void onConfirm();
    void onCancel();
  }

}
