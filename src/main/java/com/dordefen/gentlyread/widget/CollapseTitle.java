/*
 * A title bar with a main title, a subtitle and a right-hand title, each a TextView bound from the
 * inflated layout. Every setter goes through setTextOrHide, so a view given null or empty text is
 * hidden and a view given text is shown again. setTitle alone also hides the subtitle.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.gentlyread.R;

public class CollapseTitle extends RelativeLayout {

    @BindView(R.id.id_view_title)
    TextView title;
    @BindView(R.id.id_view_sub_title)
    TextView subTitle;
    @BindView(R.id.id_view_right_title)
    TextView tvRightTitle;

    public CollapseTitle(Context context) {
        super(context);
    }

    public CollapseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapseTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three views are bound only here, after inflation; setters called earlier would find
        // the fields null.
        ButterKnife.bind(this);
    }

    public void setTitle(String titleStr){
        // Passing an empty subtitle hides any subtitle that was shown before.
        setTitleAndSubTitle(titleStr,"");
    }

    public void setTitleAndSubTitle(String titleStr,String subTitleStr){
        setTextOrHide(title,titleStr);
        setTextOrHide(subTitle,subTitleStr);
    }

    public void setRightTitle(String rightTitle){
        setTextOrHide(tvRightTitle,rightTitle);
    }

    /**
     * Null or empty text sets the view to GONE. Non-empty text sets the text and makes the
     * view VISIBLE again.
     */
    private void setTextOrHide(TextView tv,String text){
        if (text!=null && !text.equals("")){
            tv.setText(text);
            tv.setVisibility(VISIBLE);
        }else{
            tv.setVisibility(GONE);
        }
    }


}
