/*
 * Settings screen that shows three toggles, the combined size of two storage folders, and buttons
 * for logout, clearing those folders, about, rating and update checks. onCreateView binds the
 * views and applies the saved toggle states and logout visibility. onViewCreated then resolves the
 * cache and update folders and starts a background size calculation. Clearing runs on another
 * AsyncTask that shows and dismisses a progress dialog on the host, which must be a
 * SettingActivity for those casts to succeed. Logout clears the stored token and user, posts a
 * LoginOutEvent and finishes the host shortly after.
 */
package com.dordefen.gentlyread.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.view.DialogBase;
import com.dordefen.commonui.view.togglebutton.ToggleButton;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AboutUsActivity;
import com.dordefen.gentlyread.activitys.SettingActivity;
import com.dordefen.gentlyread.dialogs.UpdateVersion;
import com.dordefen.gentlyread.event.LoginOutEvent;
import com.dordefen.utils.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 *
 */

public class SettingFragment extends BaseFragment {


    @BindView(R.id.network_remind)
    ToggleButton networkRemind;

    @BindView(R.id.id_update_remind)
    ToggleButton updateRemind;

    @BindView(R.id.cache_size)
    TextView cacheSizeText;

    @BindView(R.id.id_night_style)
    ToggleButton mNightToggle;

    @BindView(R.id.login_out)
    Button loginOut;


    /**
     * Both folders are assigned in onViewCreated and read by the size and delete tasks, so neither
     * task may start before that method has run.
     */
    private File cacheDir;
    private File updateDir;

    /**
     * Fetched lazily in initToggleStates, and set before the toggle listeners that write through
     * it are attached.
     */
    private SharePreHelper prefHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this,view);
        // Runs after binding because it dereferences the toggle and button fields.
        initToggleStates();
        updateLoginOutVisibility();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The path is the FileUtils storage root plus gentlyreader/cache, and the update folder
        // below follows the same pattern with gentlyreader/update.
        String cachePath = FileUtils.getStoragePath() + File.separator + "gentlyreader/cache";
        cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        String updatePath = FileUtils.getStoragePath() + File.separator + "gentlyreader/update";
        updateDir = new File(updatePath);
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }

        // Started last, once both folders are assigned, because the task reads cacheDir and
        // updateDir on a background thread.
        new CalcCacheSizeTask().execute();
    }

    /**
     * 初始化各个开关按钮的状态
     */
    private void initToggleStates() {
        if (prefHelper == null) {
            prefHelper = SharePreHelper.getInstance();
        }
        // Each toggle is set from its stored flag before any listener is attached, so applying the
        // starting states cannot reach the listeners registered below.
        if (prefHelper.isNetworkRemind()) {
            networkRemind.toggleOn();
        } else {
            networkRemind.toggleOff();
        }

        if (prefHelper.isUpdateRemind()) {
            updateRemind.toggleOn();
        } else {
            updateRemind.toggleOff();
        }

        if (prefHelper.isNightStatus()){
            mNightToggle.toggleOn();
        }else {
            mNightToggle.toggleOff();
        }

        networkRemind.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                prefHelper.setNetworkRemind(on);
            }
        });

        updateRemind.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                prefHelper.setUpdateRemind(on);
            }
        });

        // Unlike the other two toggles, the night toggle writes no preference here. It only sends
        // a local broadcast with action windows_light_receiver and the new state under
        // extra_switch_value.
        mNightToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                Intent intent = new Intent("windows_light_receiver");
                intent.putExtra("extra_switch_value",on);
                LocalBroadcastManager.getInstance(AppCfg.getAppContext()).sendBroadcast(intent);
            }
        });
    }

    private void updateLoginOutVisibility() {
        // TextUtils.isEmpty treats both a null token and an empty token as logged out, which hides
        // the button.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            loginOut.setVisibility(View.GONE);
        } else {
            loginOut.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.about_us)
    public void aboutUs() {
        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.login_out)
    public void loginOut() {

        // With no stored token there is nothing to log out, so no dialog is shown.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            return;
        }

        new DialogBase.DialogBuilder(getActivity())
                .setTitle("提示")
                .setContent("确定要退出系统？")
                .setCancelText("取消")
                .setOkText("确定")
                .setListener(confirmListener)
                .build().show();
    }

    /**
     * 确认注销回调
     */
    private DialogInterface.OnClickListener confirmListener = (dialog, which) -> {
        // DialogBase reports the clicked button's view id as which. Only the OK button id leads to
        // logout, and any other value is ignored.
        switch (which) {
            case R.id.id_bt_dialog_ok:
                onLogoutConfirmed();
                break;
        }
    };

    /**
     * 确认注销
     */
    private void onLogoutConfirmed() {
        // 执行注销
        performLogout();
    }

    /**
     * 用户注销
     */
    private void performLogout() {
        // 清除token
        UserCfg.getInstance().setToken("");
        // 清除user
        UserCfg.getInstance().setUser((User)null);
        // 更新注销按钮
        updateLoginOutVisibility();
        // Posted after the token and user are cleared, so subscribers observe the logged-out
        // state.
        EventBus.getDefault().post(new LoginOutEvent(true));
        showToast2("退出成功.");
        // 延迟后关闭当前页面
        new Handler().postDelayed(() -> {
            // This Handler uses the looper of the thread that created it and runs the callback 260
            // ms later. By then the activity may already be gone or finishing, in which case
            // finish is skipped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            getActivity().finish();
        }, 260);
    }

    /**
     * As a non-static inner class it reads the fragment's folders and views directly, so it holds
     * a reference to the fragment while it runs.
     */
    class CalcCacheSizeTask extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... params) {
            return calcCacheSize(params);
        }

        @Override
        protected void onPostExecute(Long size) {
            showCacheSize(size);
        }

        protected Long calcCacheSize(Void... params) {
            // The result is the sum of both folder sizes as FileUtils.getFileSize measures them.
            return FileUtils.getFileSize(cacheDir) + FileUtils.getFileSize(updateDir);
        }

        protected void showCacheSize(Long size) {
            // The result can arrive after the user has left the screen, so views are not touched
            // then.
            if (getActivity() == null || getActivity()
                    .isFinishing() || isDetached()) {
                return;
            }

            // prevent NPE
            if (size == null) {
                size = 0L;
            }

            // A null result has already been replaced by 0L above, so formatFileSize always
            // receives a number.
            String sizeText = FileUtils.formatFileSize(size);
            cacheSizeText.setText(sizeText);

        }
    }


    @OnClick(R.id.clean_cache)
    public void clearFileCache(){

        new DeleteCacheTask().execute();
    }

    class DeleteCacheTask extends AsyncTask<Void, Void, Boolean> {



        @Override
        protected void onPreExecute() {
            // With no live activity no dialog is shown, but doInBackground still runs and deletes
            // the folders.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ((SettingActivity)getActivity()).showProgressDialog("删除", "正在删除缓存...");

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return deleteCache(params);
        }

        @Override
        protected void onPostExecute(Boolean mediaRemains) {
            onCacheDeleted(mediaRemains);
        }

        @Override
        protected void onCancelled() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ((SettingActivity)getActivity()).dismissProgressDialog();
        }

        protected Boolean deleteCache(Void... params) {
            FileUtils.deleteRecursively(cacheDir);
            FileUtils.deleteRecursively(updateDir);
            // True means at least one folder survived deletion. For example, cache deleted but
            // update still present gives true and the failure toast.
            return cacheDir.exists() || updateDir.exists();
        }

        protected void onCacheDeleted(Boolean mediaRemains) {
            if (getActivity() == null || getActivity()
                    .isFinishing() || isDetached()) {
                return;
            }

            ((SettingActivity)getActivity()).dismissProgressDialog();
            // On success the label is set to 0M directly instead of recomputing the size.
            if (!mediaRemains) {
                showToast2("缓存成功");
                cacheSizeText.setText("0M");
            } else {
                showToast2("清除缓存失败");
            }
        }
    }

    @OnClick(R.id.id_storm_praise)
    void onClick(){
        // The market URI opens the store page for this package. If no app handles that scheme,
        // startActivity throws ActivityNotFoundException, which is caught and ignored.
        Uri uri = Uri.parse("market://details?id=com.dordefen.gentlyread");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            return;
        }
    }

    @OnClick(R.id.id_check_update)
    void checkUpdate(){

        // Delegates the whole update check to UpdateVersion, with the host activity as its
        // context.
        UpdateVersion updateVersion = new UpdateVersion(getActivity());
        updateVersion.checkUpdate(false);

    }

}
