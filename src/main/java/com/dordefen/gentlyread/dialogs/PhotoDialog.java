/*
 * A full-width popup, built once in the constructor from an inflated layout, that offers camera,
 * album and cancel choices. Camera and album taps pass the tapped view's id to the listener and
 * leave the popup open. Cancel, the id_view_trans view, the back key and a touch outside the popup
 * close it.
 */
package com.dordefen.gentlyread.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.gentlyread.R;

public class PhotoDialog extends PopupWindow {

  private OnClickTypeListener clickTypeListener;

  public PhotoDialog(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_choose_photo, null);

    ButterKnife.bind(this, view);

    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setContentView(view);

    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The popup must be focusable to take key events and soft input, which the back-key listener
    // and the resize mode depend on.
    setFocusable(true);
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // The content view also needs focus in touch mode, or its OnKeyListener would not receive the
    // back key.
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);

    setOutsideTouchable(true);

    bindKeyListener();
  }

  private void bindKeyListener() {
    View view = getContentView();
    view.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dismiss();
        }
        // Returning false leaves the event unconsumed, so other handlers still see the back key
        // after dismiss.
        return false;
      }
    });
  }

  @OnClick({ R.id.id_photo_camera, R.id.id_photo_album, R.id.id_photo_cancel, R.id.id_view_trans }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.id_photo_camera:
      case R.id.id_photo_album:
        if (clickTypeListener != null) {
          // The argument is the view id, R.id.id_photo_camera or R.id.id_photo_album, not a
          // separate type constant.
          clickTypeListener.onClickType(view.getId());
        }
        break;

      case R.id.id_photo_cancel:
      case R.id.id_view_trans:
        dismiss();
        break;
    }
  }

  public void setClickTypeListener(OnClickTypeListener clickTypeListener) {
    this.clickTypeListener = clickTypeListener;
  }

  public interface OnClickTypeListener {
    void onClickType(int type);
  }
}
