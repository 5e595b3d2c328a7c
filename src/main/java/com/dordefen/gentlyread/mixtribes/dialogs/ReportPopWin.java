/*
 * Shows a report popup that lists six fixed reasons. Tapping a reason passes its position and row
 * view to the listener set through setItemClickListener, while the cancel button or a tap above
 * the content layout dismisses the popup. The views are found in field initializers that run right
 * after the base constructor returns, so they depend on rootView having been set during that
 * constructor.
 */
package com.dordefen.gentlyread.mixtribes.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dordefen.commonui.view.popwindow.BasePopupWindow;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.adapter.ReportListViewAdapter;

public class ReportPopWin extends BasePopupWindow {
    // 父类构造时通过 createPopupView() 赋值，因此下面的字段初始化可以直接使用
    private View rootView;
    private String[] reasons = {"广告垃圾信息", "内容质量很差", "低俗色情信息", "违反有害信息", "疑似抄袭信息", "其他"};
    private ListView listView = (ListView) rootView.findViewById(R.id.id_pop_lv);
    private Button cancelButton = (Button) rootView.findViewById(R.id.id_pop_cancel);
    private ReportListViewAdapter adapter;

    public ReportPopWin(Activity context) {
        super(context);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top edge of id_pop_layout counts as a tap outside the
                // content. For example, with top at 600, a release at y 450 dismisses the popup
                // and one at y 700 does not. Returning true consumes every touch on the root view.
                int top = rootView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismissPopup();
                    }
                }
                return true;
            }
        });
        adapter = new ReportListViewAdapter(context, reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the index into reasons, so 0 is the first reason and 5 the last.
                if(itemClickListener != null){
                    itemClickListener.onItemClick2(position,view);
                }
            }
        });
    }


    @Override
    public View createPopupView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_report, null);
        return rootView;
    }

    @Override
    public View getAnimationView() {
        return null;
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    protected View getDismissView() {
        return null;
    }


    public interface OnItemClickListener {
        public void onItemClick2(int pos, View view);
    }

    protected OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
