/*
 * A popup for reporting a voice item. It lists the report reasons passed in, lets the user pick
 * one, and on confirm hands the chosen reason's type to a listener. The constructor inflates the
 * layout, binds views and configures the popup window. initListeners then installs a back-key
 * handler and the RecyclerView adapter. The selection lives in selectedPosition and selectedType,
 * which the adapter reads when binding and updates on tap; cancel dismisses, while confirm only
 * calls the listener.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.configs.model.VoiceDetailReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;

/**
 * 举报对话框
 */

public class VoiceReportDialog extends PopupWindow {

    /**
     * Optional; without it, confirm does nothing.
     */
    private OnConfirmListener confirmListener;
    /**
     * Reasons shown in list order; a list that DataTypeUtils reports as empty shows no rows.
     */
    private List<VoiceDetailReturnData.RubbishInfo> rubbishList;
    /**
     * Type of the chosen reason. It stays -1 until the user picks one, and confirm reports that -1
     * in that case.
     */
    private int selectedType = -1;
    /**
     * Adapter position of the chosen row, used to mark that row as selected.
     */
    private int selectedPosition = -1;
    private Context context;


    @BindView(R.id.id_list_view)
    RecyclerView mListView;

    public VoiceReportDialog(Context context, List<VoiceDetailReturnData.RubbishInfo> rubbishList) {
        super(context);
        this.rubbishList = rubbishList;
        this.context = context;
        // Runs after the fields are set, because the adapter reads context and rubbishList.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_voice_report, null);
        // Binds fields against the inflated view rather than a window, because this class is a
        // PopupWindow.
        ButterKnife.bind(this, contentView);
        // 设置视图
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Full width, with a height that fits the content.
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);
        // 设置背景颜色
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置可获得焦点
        this.setFocusable(true);
        // The window resizes when the soft keyboard appears.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentView.setFocusable(true);
        // Focus in touch mode lets the content view receive the back key for the listener below.
        contentView.setFocusableInTouchMode(true);
        // 触摸popupwindow外部，popupwindow消失。这个要求你的popupwindow要有背景图片才可以成功，如上
        this.setOutsideTouchable(true);
        initListeners();
    }

    private void initListeners() {
        getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }
        });

        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setAdapter(new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voice_report_content, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder mholder, int position) {
                //对列表内容赋值
                final ViewHolder viewHolder = (ViewHolder) mholder;

                //显示的信息
                VoiceDetailReturnData.RubbishInfo rubbishInfo = rubbishList.get(position);
                viewHolder.titleView.setText(rubbishInfo.getName());
                // The selected state is drawn from selectedPosition, so rebinding refreshes the
                // highlight.
                viewHolder.titleView.setSelected(selectedPosition == position);
                //操作
                viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中新的一项时刷新
                        if(selectedPosition != viewHolder.getAdapterPosition()) {
                            // The position is read at tap time, because a position captured at
                            // bind time can go stale.
                            selectedType = rubbishInfo.getType();
                            selectedPosition = viewHolder.getAdapterPosition();
                            // Rebinds every row so the old highlight clears and the new one shows;
                            // tapping the already selected row changes nothing.
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The count is 0 whenever DataTypeUtils reports the list empty, and otherwise the
                // list's size.
                return DataTypeUtils.isListEmpty(rubbishList)? 0 : rubbishList.size();
            }
        });
    }

    @OnClick({R.id.id_cancel, R.id.id_confirm})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.id_cancel) {
            dismiss();
        } else if (id == R.id.id_confirm) {
            if(confirmListener != null) {
                // Reports -1 if nothing was selected; confirm does not dismiss the popup.
                confirmListener.onConfirm(selectedType);
            }
        }
    }


    /**
     * 列表项的 ViewHolder
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on each rebind.
            titleView = (TextView) itemView.findViewById(R.id.id_report_title);
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        /**
         * Receives the selected reason's type, or -1 when no reason is selected.
         */
        void onConfirm(int type);
    }
}
