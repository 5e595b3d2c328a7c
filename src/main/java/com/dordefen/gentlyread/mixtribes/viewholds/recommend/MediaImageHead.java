/*
 * Shows the header card of a theme, filled from a ThemeContent in bind: name, description, source
 * plate, follower count, creator and a follow toggle. Tapping the toggle opens the login screen
 * when no token is stored. Otherwise it calls the attention endpoint, and onConcernResult then
 * flips the toggle, moves the local fans count by one and posts a ContentsStatusEvent. bind must
 * run before any click, since it stores the context that the listeners and the error toast use.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.mixtribes.event.ContentsStatusEvent;
import com.dordefen.networks.glide.GlideUtil;
import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;
import com.renladex.utils.bean.ThemeContent;

import org.greenrobot.eventbus.EventBus;

public class MediaImageHead extends RecyclerView.ViewHolder {

    /** TAG */
    private String tag;
    /** 粉丝 */
    private int fans;
    /** context */
    private Context context;

    @BindView(R.id.head_themecontent_img)
    RoundedImageView head_themecontent_img;
    @BindView(R.id.head_themecontent_name)
    TextView head_themecontent_name;
    @BindView(R.id.head_themecontent_desp)
    TextView head_themecontent_desp;
    @BindView(R.id.head_themecontent_tv)
    TextView head_themecontent_tv;
    @BindView(R.id.head_themecontent_concern)
    TextView head_themecontent_concern;
    @BindView(R.id.head_themecontent_come_from)
    TextView mHeadThemecontentComeFrom;
    @BindView(R.id.head_themecontent_creater)
    TextView mHeadThemecontentCreater;

    public MediaImageHead(View itemView, String tag) {
        super(itemView);
        this.tag = tag;
        // Fills the @BindView fields from itemView; they stay null until this call.
        ButterKnife.bind(this, itemView);
    }

    public void bind(Context context, final ThemeContent themeContent, int position) {
        this.context = context;

        head_themecontent_name.setText(themeContent.getName());
        head_themecontent_desp.setText(themeContent.getDesp());
        if (!TextUtils.isEmpty(themeContent.getPlate_name())) {
            mHeadThemecontentComeFrom.setText("来自" + themeContent.getPlate_name());
        }
        // The count is kept locally so that later toggles can change the shown number without a
        // reload; each bind resets it from the data.
        fans = themeContent.getFans();
        head_themecontent_tv.setText(fans + "人关注");
        if (!TextUtils.isEmpty(themeContent.getCreater())) {
            mHeadThemecontentCreater.setVisibility(View.VISIBLE);
            mHeadThemecontentCreater.setText(themeContent.getCreater());
            mHeadThemecontentCreater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        // An is_attention of 1 shows the toggle as followed; any other value shows it as not
        // followed.
        head_themecontent_concern.setSelected((1 == themeContent.getIs_attention()) ? true : false);
        head_themecontent_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(MediaImageHead.this.context);
                    return;
                }
                requestConcern(themeContent.getId());
            }
        });

        if (!TextUtils.isEmpty(themeContent.getImage())) {

            GlideUtil.getInstance().loadImage(context, head_themecontent_img, themeContent.getImage(), R.drawable.avatar_not_login);
        }
    }

    private void requestConcern(final int id) {
        ISignBaseImpl.getInstance().updateThemeAttention(id).enqueue(new BaseCallback<BaseModel<Integer>>() {
            @Override
            protected void onSuccess(BaseModel<Integer> baseModel) {
                onConcernResult(baseModel.getData(), id);
            }

            // The error toast needs the bound context to be a BaseActivity, or the cast throws
            // ClassCastException.
            @Override
            protected void onError(int code, String msg) {
                ((BaseActivity) MediaImageHead.this.context).showToast(msg);
            }
        });
    }

    private void onConcernResult(Integer integer, int contentId) {
        // The returned data gives the new state: 0 means no longer followed, anything else means
        // now followed. Starting from fans 10, a result of 1 shows "11人关注", and a later 0 brings
        // it back to "10人关注".
        if (integer == 0) {
            head_themecontent_concern.setSelected(false);
            fans--;
            head_themecontent_tv.setText(fans + "人关注");
        } else {
            head_themecontent_concern.setSelected(true);
            fans++;
            head_themecontent_tv.setText(fans + "人关注");
        }
        // Posted on every successful toggle, whichever way it went, and carries the theme id.
        EventBus.getDefault().post(new ContentsStatusEvent(contentId, ContentsStatusEvent.STATUS_ATTENTION));
    }

}
