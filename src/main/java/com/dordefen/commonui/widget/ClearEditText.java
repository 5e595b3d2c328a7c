/*
 * An EditText that shows a clear icon in the right compound-drawable slot while it is focused and
 * not empty, and clears the text when that slot is tapped. It also rejects multi-character
 * insertions, such as pastes, that contain characters outside the accepted XML range by restoring
 * the previous text. Two text watchers are registered: the view itself toggles the icon, and an
 * anonymous watcher snapshots the text and cursor before each change and rolls back bad
 * insertions. The ignoreTextChange flag makes that watcher skip the setText call it triggers
 * itself. createShakeAnimation builds a horizontal wobble for shake.
 */
package com.dordefen.commonui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 带清除功能的EditText
 */
public class ClearEditText extends AppCompatEditText
        implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Either the right drawable set in XML or the system ic_delete, with bounds set to its
     * intrinsic size.
     */
    private Drawable clearIcon;
    private Context context;

    /**
     * Set just before the rollback setText, so the watcher's next onTextChanged, the one that
     * setText causes, clears the flag instead of checking again.
     */
    private boolean ignoreTextChange;
    /**
     * The cursor end before the change, used as the start of the inserted run.
     */
    private int lastSelectionEnd;
    private String previousText;
    private boolean hasFocus;
    private OnClearListener clearListener;

    public interface OnClearListener {
        void onClear();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
        this.context = context;
        initTextWatcher();
    }

    private void initClearIcon() {
        // Index 2 is the right slot in the left, top, right, bottom order.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.ic_delete);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Removes the icon from the slot, so getCompoundDrawables()[2] is null until
        // setClearIconVisible(true).
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void initTextWatcher() {
        lastSelectionEnd = getSelectionEnd();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreTextChange) {
                    lastSelectionEnd = getSelectionEnd();
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreTextChange) {
                    // Only pure insertions of at least two characters are checked; replacements
                    // and single typed characters pass through.
                    if (before != 0)
                        return;

                    if (count < 2)
                        return;
                    // 插入的多字符内容含非法字符时恢复原文本
                    if (containsIllegalChar(s.subSequence(lastSelectionEnd, lastSelectionEnd + count).toString())) {
                        ignoreTextChange = true;
                        setText(previousText);
                        CharSequence text = getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            int endIndex = text.length();
                            // Puts the cursor at the end of the restored text.
                            Selection.setSelection(spanText, endIndex);
                        }
                    }
                } else {
                    ignoreTextChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 是否包含非法XML字符
     */
    public static boolean containsIllegalChar(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char codeUnit = string.charAt(i);
            if (!isValidChar(codeUnit)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidChar(char codeUnit) {
        // Accepts 0, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Surrogates are rejected, so any
        // supplementary character such as an emoji makes an insertion illegal.
        if (codeUnit == 0) return true;
        if (codeUnit == 9) return true;
        if (codeUnit == 0xA) return true;
        if (codeUnit == 0xD) return true;
        if (codeUnit < 0x20) return false;
        if (codeUnit <= 0xD7FF) return true;
        if (codeUnit < 0xE000) return false;
        if (codeUnit <= 0xFFFD) return true;
        if (codeUnit < 0x10000) return false;
        if (codeUnit <= 0x10FFFF) return true;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The slot is null while the icon is hidden, so taps there do nothing then.
            if (getCompoundDrawables()[2] != null) {

                // Only the x coordinate is checked: the hit area runs from the start of the right
                // drawable area to the inner edge of the right padding.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // The empty text fires onTextChanged, which hides the icon.
                    this.setText("");
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                }
            }
        }
        // The event still goes to super, so normal cursor and focus handling also run.
        return super.onTouchEvent(event);
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // hasFocus is false until the first focus change, so the icon stays hidden before then.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void shake() {
        this.setAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts) {
        // Moves 0 to 10 px on x; CycleInterpolator(counts) makes it swing back and forth counts
        // times in 1000 ms, which gives five swings for shake.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
