/*
 * Shows a small popup with three filter choices (all, author and topic), centered horizontally on
 * an anchor view, with the current choice marked as selected. A tap closes the popup, moves the
 * selected mark and reports the tapped view id and its filter type to a listener; without a
 * listener, taps do nothing. The back key also closes the popup.
 */
package com.dordefen.gentlyread.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.gentlyread.R;

public class FilterPopup extends PopupWindow {

    @BindView(R.id.id_concern_all)
    TextView tvAll;
    @BindView(R.id.id_concern_author)
    TextView tvAuthor;
    @BindView(R.id.id_concern_topic)
    TextView tvTopic;

    private OnClickListener listener;



    /**
     * 筛选类型
     */
    public static final int FILTER_ALL = 0x00;
    public static final int FILTER_AUTHOR = 0x01;
    public static final int FILTER_TOPIC = 0x02;

    /**
     * Decides which option starts selected; any value other than the three constants falls back to
     * marking all.
     */
    private int filterType = FILTER_ALL;

    public void setOnFilterClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public FilterPopup(Context context, int type) {
        super(context);
        this.filterType = type;
        initView(context);
    }

    private void initView(Context activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_filter_title, null);
        ButterKnife.bind(this, view);
        // Gives the popup a wrap-content size and a transparent background; being focusable and
        // outside-touchable lets a tap outside close it and lets its content receive key events.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        this.setOutsideTouchable(true);
        // Measuring with unspecified specs gives the content its natural size up front, which
        // showAtAnchor reads before the popup has been laid out.
        view.measure(0, 0);
        //添加返回键监听
        setupKeyListener();
        //设置选中标记
        switch (filterType){
            case FILTER_ALL:
            default:
                tvAll.setSelected(true);
                break;
            case FILTER_AUTHOR:
                tvAuthor.setSelected(true);
                break;
            case FILTER_TOPIC:
                tvTopic.setSelected(true);
                break;
        }
    }

    /**
     * For example, an anchor at screen x 100 with width 200 and a popup 120 wide give x = 100 +
     * 100 - 60 = 140; y is the anchor's measured height, counted from the window top rather than
     * from the anchor's own position.
     */
    public void showAtAnchor(View anchor) {
        final int[] screenLoc = new int[2];
        anchor.getLocationOnScreen(screenLoc);
        int widthPixels = getContentView().getMeasuredWidth();
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, screenLoc[0] + anchor.getWidth() / 2 - widthPixels / 2, anchor.getMeasuredHeight());
    }

    @OnClick({R.id.id_concern_all, R.id.id_concern_author, R.id.id_concern_topic})
    public void onClick(View view) {
        if (listener != null){
            // The popup closes before the selection changes, and an unmatched id leaves type as
            // FILTER_ALL.
            dismiss();
            int type = FILTER_ALL;
            switch (view.getId()){
                case R.id.id_concern_all:
                    type = FILTER_ALL;
                    break;
                case R.id.id_concern_author:
                    type = FILTER_AUTHOR;
                    break;
                case R.id.id_concern_topic:
                    type = FILTER_TOPIC;
                    break;
            }
            updateSelection(view.getId());
            listener.onFilterSelected(view.getId(), type);
        }

    }

    //更新选中的标记
    private void updateSelection(int resId){
        // Exactly one of the three is selected when resId matches one of them, and none is
        // selected otherwise.
        tvAll.setSelected(tvAll.getId() == resId);
        tvAuthor.setSelected(tvAuthor.getId() == resId);
        tvTopic.setSelected(tvTopic.getId() == resId);
    }

    //添加返回键的监听，按返回键时关闭弹窗
    private void setupKeyListener() {
        this.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the back key event unconsumed after the popup closes.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FilterPopup.this.dismiss();
                }
                return false;
            }
        });
    }

    public interface OnClickListener{
        void onFilterSelected(int resId, int type);
    }
}
