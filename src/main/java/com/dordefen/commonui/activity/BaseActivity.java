/*
 * Base class for the app's activities. On creation it asks for the first denied runtime permission
 * and registers for the local broadcast that switches night mode. Outside SplashActivity it also
 * builds the dimming overlay and re-applies the night state saved in SharePreHelper. The overlay
 * is a translucent view added directly to the WindowManager above the activity. If the user denies
 * a permission, a dialog sends a local broadcast that finishes each BaseActivity registered for
 * it. The class also reports resume and pause to MobclickAgent, adds or shows fragments by
 * class-name tag, and manages one ProgressDialog through the legacy showDialog API.
 */
package com.dordefen.commonui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dordefen.commonui.R;
import com.dordefen.commonui.permission.AppPermission;
import com.dordefen.commonui.view.DialogBase;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.utils.DataTypeUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * 重新权限请求
     */
    public final static int PERMISSION_REQUEST_CODE = 2001;
    /**
     * 禁用权限终止当前Activity
     */
    private final static String DISABLE_PERMISSION_FINISH = "disable_permission_finish";

    /**
     * Assigned in onCreate, so supportFragment must not run before onCreate.
     */
    protected FragmentManager fragmentManager;

    /**
     * Finishes this activity when the permission-denied broadcast arrives. It is registered only
     * from checkPermission, so an activity that never requested a permission does not receive it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DISABLE_PERMISSION_FINISH.equals(action)) {
                BaseActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        // 6.0(API 23)以上版本才进行权限请求
        checkPermission();

        // Registered for every instance, SplashActivity included, and unregistered unconditionally
        // in onDestroy.
        RegBrightnessReceiver();

        // SplashActivity skips overlay setup, so helper, mCoverView and params stay null there.
        // mBrightness then returns early on the null helper, and setWindowNight returns early on
        // the null view.
        if(!"SplashActivity".equals(getName()))
            initView();
    }
    /**
     * Builds the overlay view and its window parameters, then applies the stored night state.
     */
    private void initView(){
        helper=SharePreHelper.getInstance();
        mCoverView = new View(BaseActivity.this);
        mCoverView.setBackgroundColor(getResources().getColor(R.color.color_90000000));
        int flag;
        // The overlay never takes focus or touches, so input still reaches the activity beneath
        // it. From API 19 it also extends under a translucent status bar.
        if(Build.VERSION.SDK_INT < 19){
            flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        //全屏幕
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            flag |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // This constructor takes the window type, flags and pixel format, in that order. Width and
        // height keep their default of filling the screen.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW, flag,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Re-applies the last saved state, so a newly opened screen starts dimmed if night mode
        // was on.
        setWindowNight(helper.isNightStatus());
    }
    /**
     * Used only to detect SplashActivity by its simple class name; subclasses may override it.
     */
    protected String getName(){
        return this.getClass().getSimpleName();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; each onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mReceiver is registered only after a permission was found denied, so the flag guards
        // this unregister.
        if (isRegBroadcast) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(mReceiver);
        }
        // The overlay is attached to the WindowManager rather than to the activity's view tree, so
        // it must be removed explicitly here.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(mBrightness);
        removeView();
    }
    private void removeView(){
        // Any failure during removal is only logged.
        try {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && mCoverView.getParent() != null) {
                wm.removeViewImmediate(mCoverView);
            }
        } catch (Exception e) {
            Log.e("BaseActivity", "NightModel: remove view failed");
        }
    }
    /**
     * Becomes true once mReceiver is registered. checkPermission reads it to avoid registering
     * twice, and onDestroy reads it before unregistering.
     */
    protected boolean isRegBroadcast = false;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    private SharePreHelper helper;
    private WindowManager.LayoutParams params;
    private View mCoverView;

    /**
     * Adds the overlay for night mode and removes it for day mode. The getParent checks prevent
     * adding the view twice or removing a view that is not attached. It does nothing until
     * initView has set mCoverView and params. The new state is persisted only if no exception
     * occurs first.
     */
    private void setWindowNight(boolean isNightModel) {

        try {
            if (mCoverView == null || params == null) return;

            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            if (isNightModel) {
                if (mCoverView.getParent() == null && wm != null) {
                    wm.addView(mCoverView, params);
                }
            } else {
                if (mCoverView.getParent() != null && wm != null) {
                    wm.removeViewImmediate(mCoverView);
                }
            }
            helper.setNightStatus(isNightModel);
        } catch (Exception e) {
            Log.e("BaseActivity", "NightModel fail");
        }
    }
    /**
     * Handles the "windows_light_receiver" broadcast, whose boolean extra "extra_switch_value"
     * defaults to false (day). Every open BaseActivity registers this receiver, so one broadcast
     * switches the overlay on all of them together.
     */
    private BroadcastReceiver mBrightness = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "windows_light_receiver")) {
                // helper is null when initView was skipped, as in SplashActivity.
                if(helper==null)
                    return;
                boolean isNightModel = intent.getBooleanExtra("extra_switch_value",false);
                setWindowNight(isNightModel);
            }
        }
    };
    /**
     * Exceptions are swallowed and leave isRegBroadcast false, so a later checkPermission call
     * tries to register again.
     */
    private void RegReceiver() {
        try {
            LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(mReceiver, new IntentFilter(DISABLE_PERMISSION_FINISH));
            isRegBroadcast = true;
        } catch (Exception e) {
        }
    }

    private void RegBrightnessReceiver(){
        try {
            LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(mBrightness, new IntentFilter("windows_light_receiver"));
        } catch (Exception e) {
        }
    }

    /**
     * 检查未申请的权限并进行权限申请
     */
    protected void checkPermission() {

        // Before Android 6.0 (API 23), permissions are granted at install time, so there is
        // nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // Permissions are requested one at a time. After each grant, onRequestPermissionsResult
        // calls this method again for the next one, and the loop stops when no denied permission
        // is left.
        String permission = AppPermission.getInstance().findFirstDeniedPermission(getBaseContext());
        if (TextUtils.isEmpty(permission)) return;

        // The receiver is registered before the request, so the finish broadcast sent from the
        // denial dialog reaches this activity.
        if (!isRegBroadcast) {
            RegReceiver();
        }

        ActivityCompat.requestPermissions(this, new String[] { permission }, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Each request carries a single permission, so only the first result is checked.
                // An empty result, as from an interrupted request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPermission();
                        }
                    });
                } else {
                    // On denial, shows the permission's explanation and offers a way to the
                    // settings screen.
                    if (!DataTypeUtils.isStringArrayEmpty(permissions)) {
                        showPermissionDialog("权限申请", AppPermission.getInstance().getPermissionTip(getBaseContext(), permissions[0]), permissions[0]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The dialog cannot be closed with back or an outside tap, so a button click is the only way
     * out. After any click, the activity is kept for a camera denial. For any other permission,
     * the broadcast finishes every BaseActivity registered for it.
     */
    private void showPermissionDialog(String title, String contend,final String permission) {
        if (isFinishing()) return;

        DialogBase dialog = new DialogBase.DialogBuilder(this)
                .setTitle(title)
                .setContent(contend)
                .setOkText("去设置")
                .setCancelText("")
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here which is compared against the OK button's view id, not against a
                        // DialogInterface button constant.
                        if (which == R.id.id_bt_dialog_ok) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // A denied camera permission does not close any activity.
                        if(Manifest.permission.CAMERA.equals(permission)){
                            return;
                        }
                        Intent intent = new Intent(DISABLE_PERMISSION_FINISH);
                        LocalBroadcastManager.getInstance(AppCfg.getAppContext()).sendBroadcast(intent);

                    }
                }).build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    protected Fragment supportFragment(int containerId, String tag, Bundle args) {
        return supportFragment(containerId, tag, args, false);
    }

    /**
     * The tag is used both as the lookup key and as the Fragment class name for
     * Fragment.instantiate, so it must be a fully qualified Fragment class name. For example, the
     * first call with "x.HomeFragment" creates and adds it, and a second call only shows it. args
     * are used only when the fragment is created. Other fragments in the container are not hidden
     * here.
     */
    protected Fragment supportFragment(int containerId, String tag, Bundle args, boolean isBackstack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(getBaseContext(), tag, args);
            transaction.add(containerId, fragment, tag);
        } else {
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, tag);
            } else {
                transaction.show(fragment);
            }
        }

        if (isBackstack) {
            transaction.addToBackStack(tag);
        }

        // If the activity is finishing, nothing is committed, but the fragment is still returned.
        // executePendingTransactions applies the commit at once, so the fragment is attached when
        // this method returns.
        if (!isFinishing()) {
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
    public void showToast(int text) {
        Toast.makeText(this, getResources().getString(text), Toast.LENGTH_SHORT).show();
    }

    /**
     * Hold the text that onCreateDialog reads when showDialog builds the progress dialog.
     */
    private String sTitle;
    private String sMessage;
    private final static int ID_PROGRESS_DIALOG = 0;
    private ProgressDialog dialog;

    /**
     * Shows a progress dialog
     */
    public void showProgressDialog(String title, String message) {
        if (isFinishing())
            return;
        sTitle = title;
        sMessage = message;
        // showDialog calls onCreateDialog only if no dialog exists for this id.
        // dismissProgressDialog removes the dialog, so the next call rebuilds it with the new
        // title and message.
        showDialog(ID_PROGRESS_DIALOG);
    }

    public void dismissProgressDialog() {
        // Dismissing when no dialog was ever shown throws, which is why the exception is
        // swallowed.
        synchronized (this) {
            try {
                dismissDialog(ID_PROGRESS_DIALOG);
                removeDialog(ID_PROGRESS_DIALOG);
            } catch (Exception e) {

            }

        }

    }

    public boolean isProgressDialogShowing() {
        // The field still holds the last dialog after removeDialog, so isShowing is what reports
        // the real state.
        return dialog != null && dialog.isShowing();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case ID_PROGRESS_DIALOG:

                dialog = new ProgressDialog(this);
                if(helper.isNightStatus()){
                    Window window = dialog.getWindow();
                    if(window!=null){
                        WindowManager.LayoutParams wmlp = window.getAttributes();
                        wmlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                        window.setAttributes(wmlp);
                    }
                }
                // setCanceledOnTouchOutside(true) below also makes the dialog cancelable again.
                // Back or an outside tap therefore cancels it, which calls
                // onProgressDialogCanceled.
                dialog.setCancelable(false);
                dialog.setTitle(sTitle);
                dialog.setMessage(sMessage);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnCancelListener(onCancelListener);
                break;

            default:
                break;
        }
        return dialog;
    }

    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {

            onProgressDialogCanceled();

        }
    };

    /**
     * Hook for subclasses, empty by default, called when the user cancels the progress dialog.
     */
    protected void onProgressDialogCanceled()
    {

    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(int color){
        // Window.setStatusBarColor exists only from API 21, so earlier versions keep their default
        // colour.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            this.getWindow().setStatusBarColor(color);
        }
    }
}
