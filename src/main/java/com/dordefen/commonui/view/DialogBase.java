/*
 * A dialog that inflates a fixed base layout and configures it from a sparse array of keyed
 * options, which DialogBuilder fills and passes to the options constructor. In onCreate the layout
 * is set first, then each option is applied to its view by key, then the window type changes when
 * shared preferences report night status. The OK and cancel buttons get the shared click handler
 * only when their text option is set. That handler dismisses the dialog and then forwards the
 * pressed button's view id to the stored listener.
 */
package com.dordefen.commonui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordefen.commonui.R;
import com.dordefen.configs.sharedpref.SharePreHelper;

/**
 * 自定义基类dialog
 *
 */
public class DialogBase extends Dialog
{

    /**
     * Keys into the options array, each selecting one branch in applyOptions; a later put with the
     * same key replaces the earlier value.
     */
    private static final int KEY_TITLE = 0;
    private static final int KEY_CONTENT = 1;
    private static final int KEY_OK_BUTTON = 2;
    private static final int KEY_CANCEL_BUTTON = 3;
    private static final int KEY_LISTENER = 4;
    private static final int KEY_CONTENT_VIEW = 5;
    private static final int KEY_HIDE_DIVIDER = 6;
    private static final int KEY_OK_BACKGROUND = 7;
    private static final int KEY_CANCEL_BACKGROUND = 8;

    /**
     * Receives this dialog and the pressed button's view id, not one of DialogInterface's BUTTON
     * constants.
     */
    protected DialogInterface.OnClickListener clickListener;
    protected Activity activity;

    View.OnClickListener buttonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // dismissed; with a null listener a click only dismisses.
            int btId = v.getId();
            if (btId == R.id.id_bt_dialog_ok)
            {
                dismiss();
                if (clickListener != null)
                {
                    clickListener.onClick(DialogBase.this, R.id.id_bt_dialog_ok);
                }
            }
            else if (btId == R.id.id_bt_dialog_cancel)
            {
                dismiss();
                if (clickListener != null)
                {
                    clickListener.onClick(DialogBase.this, R.id.id_bt_dialog_cancel);
                }
            }

        }
    };
    /**
     * Stays null for the constructors without options, and applyOptions then leaves the layout as
     * inflated.
     */
    private SparseArray options;

    public DialogBase(Activity context)
    {
        this(context, R.style.base_dialog_theme);
        activity = context;
    }

    public DialogBase(Activity context, @StyleRes int themeResId)
    {
        super(context, themeResId);
        activity = context;
    }

    public DialogBase(Activity context, SparseArray options)
    {
        this(context, R.style.base_dialog_theme);
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        applyOptions();
        applyWindowType();
    }

    private void applyWindowType()
    {
        // Outside night status the window keeps the type it got from the theme.
        if (SharePreHelper.getInstance().isNightStatus())
        {
            Window window = this.getWindow();
            if (window != null)
            {
                WindowManager.LayoutParams params = window.getAttributes();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                window.setAttributes(params);
            }
        }
    }

    private void applyOptions()
    {
        if (options == null || options.size() == 0)
            return;

        TextView tv = null;
        // SparseArray iterates in ascending key order, so the title is applied before the content
        // view and the backgrounds come last.
        for (int i = 0; i < options.size(); i++)
        {
            int key = options.keyAt(i);
            Object value = options.get(key);
            // Reset on each pass so that a key with no text view does not reuse the previous key's
            // view and show or retext it again.
            tv = null;
            switch (key)
            {
                case KEY_TITLE:
                    tv = (TextView) findViewById(R.id.id_dialog_title);
                    break;

                case KEY_CONTENT:
                    tv = (TextView) findViewById(R.id.id_dialog_content_txt);
                    break;

                case KEY_OK_BUTTON:
                    tv = (TextView) findViewById(R.id.id_bt_dialog_ok);
                    tv.setOnClickListener(buttonClickListener);
                    break;

                case KEY_OK_BACKGROUND:
                    tv = (TextView) findViewById(R.id.id_bt_dialog_ok);
                    // The cast unboxes the stored Integer; a value of another type would throw
                    // ClassCastException.
                    tv.setBackgroundResource((int)value);
                    break;
                case KEY_CANCEL_BACKGROUND:
                    tv = (TextView) findViewById(R.id.id_bt_dialog_cancel);
                    tv.setBackgroundResource((int)value);
                    break;

                case KEY_CANCEL_BUTTON:
                    tv = (TextView) findViewById(R.id.id_bt_dialog_cancel);
                    tv.setOnClickListener(buttonClickListener);
                    break;

                // A value of another type is ignored and leaves any listener already set.
                case KEY_LISTENER:
                    if (value instanceof DialogInterface.OnClickListener)
                    {
                        clickListener = (DialogInterface.OnClickListener) value;
                    }
                    break;

                // Everything in the content container is replaced by the given view; a value that
                // is not a View is ignored.
                case KEY_CONTENT_VIEW:
                    if (value instanceof View)
                    {
                        FrameLayout flContainer = (FrameLayout) findViewById(R.id.id_dialog_content_root);
                        flContainer.removeAllViews();
                        flContainer.addView((View) value);
                    }
                    break;
                case KEY_HIDE_DIVIDER:
                    // The stored empty string only marks the key; tv stays null, so nothing else
                    // changes.
                    findViewById(R.id.title_divide_line).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Only String values set text, so a background option shows its button without
            // changing its text.
            if (tv != null)
            {
                tv.setVisibility(View.VISIBLE);
                if (value instanceof String)
                {
                    String title = (String) value;
                    tv.setText(title);
                }
            }
        }
    }

    /**
     * dialog builder
     */
    public static class DialogBuilder
    {

        private Activity activity;
        /**
         * Created once per builder and collects every setter call until build.
         */
        private SparseArray options;

        public DialogBuilder(Activity ac)
        {
            this.activity = ac;
            options = new SparseArray();
        }

        public DialogBuilder setTitle(String title)
        {
            // Null or empty text is replaced by a fixed default, so setTitle(null) still shows a
            // title.
            options.put(KEY_TITLE, TextUtils.isEmpty(title) ? "标题" : title);
            return this;
        }

        public DialogBuilder setContent(String content)
        {
            options.put(KEY_CONTENT, TextUtils.isEmpty(content) ? "内容很丰富哦" : content);
            return this;
        }

        public DialogBuilder setOkText(String okText)
        {
            options.put(KEY_OK_BUTTON, TextUtils.isEmpty(okText) ? "确定" : okText);
            return this;
        }

        public DialogBuilder setCancelText(String cancelText)
        {
            options.put(KEY_CANCEL_BUTTON, TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
            return this;
        }

        public DialogBuilder setListener(DialogInterface.OnClickListener listener)
        {
            options.put(KEY_LISTENER, listener);
            return this;
        }

        public DialogBuilder setContentView2(View contentView)
        {
            options.put(KEY_CONTENT_VIEW, contentView);
            return this;
        }

        public DialogBuilder hideDivider()
        {
            options.put(KEY_HIDE_DIVIDER, "");
            return this;

        }

        /**
         * Expects a drawable resource id, which applyOptions passes to setBackgroundResource.
         */
        public DialogBuilder setOkBackground(int res){
            options.put(KEY_OK_BACKGROUND,res);
            return this;
        }

        public DialogBuilder setCancelBackground(int res){
            options.put(KEY_CANCEL_BACKGROUND,res);
            return this;

        }

        public DialogBase build()
        {
            // The builder's own array is handed over without a copy, so builder calls made after
            // build but before onCreate still affect this dialog.
            return new DialogBase(activity, options);
        }
    }
}
