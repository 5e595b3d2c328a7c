/*
 * Connects a UserInfoFragment to the views of its inflated layout. The constructor looks up four
 * views by id and stores them in the fragment's fields. It then finds seven more views and gives
 * each a click listener that calls one fragment method. Each clickable view is kept in a field of
 * its own so that unbind can later detach its listener. The constructor runs once on the UI thread
 * after the layout exists, and unbind may be called only once, when the fragment's views are torn
 * down.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks bindings that were already released.
     */
    private UserInfoFragment target;

    private View userResumeView;
    private View userAvatarLayoutView;
    private View dynamicManageView;
    private View nickView;
    private View sexPickView;
    private View birthdayView;
    private View accountManageView;

    @UiThread
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        // Reused for each lookup below. findRequiredView throws if the id is absent, and the
        // quoted text names the missing field or method in the error message.
        View view;
        target.user_sex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'user_sex'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", RoundedImageView.class);
        target.nickText = Utils.findRequiredViewAsType(source, R.id.nick_text, "field 'nickText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_user_resume, "method 'setUserResume'");
        userResumeView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not run setUserResume twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setUserResume();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_avatar_layout, "method 'userAvatar'");
        userAvatarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.userAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_dynamic_manage, "method 'dynamicManage'");
        dynamicManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dynamicManage();
            }
        });
        view = Utils.findRequiredView(source, R.id.nick, "method 'setNick'");
        nickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setNick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_pick, "method 'setSexPicker'");
        sexPickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSexPicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday, "method 'setBirthdayPicker'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBirthdayPicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_account_manage, "method 'startAccountManage'");
        accountManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startAccountManage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so that target can be set to null before the fields are cleared;
        // a second unbind then sees null and throws.
        UserInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user_sex = null;
        target.age = null;
        target.userAvatar = null;
        target.nickText = null;

        // Each anonymous listener holds the fragment, so clearing it stops the views from keeping
        // the fragment reachable after unbind.
        userResumeView.setOnClickListener(null);
        userResumeView = null;
        userAvatarLayoutView.setOnClickListener(null);
        userAvatarLayoutView = null;
        dynamicManageView.setOnClickListener(null);
        dynamicManageView = null;
        nickView.setOnClickListener(null);
        nickView = null;
        sexPickView.setOnClickListener(null);
        sexPickView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        accountManageView.setOnClickListener(null);
        accountManageView = null;
    }
}
