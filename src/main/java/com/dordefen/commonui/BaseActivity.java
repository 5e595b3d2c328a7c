/*
 * Base activity that reports the app start to the push agent on creation, keeps the value of j()
 * in fragmentManager, and starts a permission loop. requestPermission asks for one permission
 * string taken from AppPermission, and each grant leads to another request until an empty string
 * comes back. A denial shows a dialog that can open the system app settings and, for anything but
 * the camera permission, sends an intent that the registered permissionReceiver answers with
 * finish(). The class also switches fragments by tag, shows toasts, runs a managed progress dialog
 * through showDialog and onCreateDialog, and pauses and resumes analytics along with the activity.
 */
package com.dordefen.commonui;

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
import android.widget.Toast;

import com.dordefen.commonui.permission.AppPermission;
import com.dordefen.commonui.view.DialogBase;
import com.dordefen.configs.AppCfg;
import com.dordefen.utils.DataTypeUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity {

    public static final int PERMISSION_REQUEST_CODE = 2001;
    /**
     * Used both as the receiver's filter and as the action of the intent sent from the denial
     * dialog, so both ends always match.
     */
    private static final String ACTION_DISABLE_PERMISSION_FINISH = "disable_permission_finish";

    /**
     * Managed dialog id; onCreateDialog builds a dialog only for this id.
     */
    private static final int DIALOG_PROGRESS = 0;

    protected FragmentManager fragmentManager;
    private String dialogTitle, dialogMessage;
    private ProgressDialog progressDialog;
    /**
     * Set only after registration succeeds; onDestroy unregisters only when it is true, and
     * requestPermission checks it so the receiver is registered at most once.
     */
    protected boolean receiverRegistered;

    /**
     * Finishes the activity when the disable action arrives; any other action is ignored.
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (ACTION_DISABLE_PERMISSION_FINISH.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 统计应用启动数据 */
        PushAgent.getInstance(this).onAppStart();
        fragmentManager = j();
        // Runs on every creation, including recreation after a configuration change.
        requestPermission();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if(receiverRegistered)  {
            LocalBroadcastManager.a(getBaseContext()).a(permissionReceiver);
        }
    }

    /**
     * m() hands the event to onBackPressed and always reports it handled.
     */
    @Override public boolean m() {
        onBackPressed();
        return true;
    }

    private void registerPermissionReceiver() {
        try {
            // If registration throws, the flag stays false and the failure is ignored.
            LocalBroadcastManager.a(getBaseContext()).a(permissionReceiver, new IntentFilter(ACTION_DISABLE_PERMISSION_FINISH));
            receiverRegistered = true;
        } catch (Exception ignore) { }
    }

    /** 动态申请权限 */
    protected void requestPermission() {
        // Runtime permissions are requested only from Android M on; older versions skip the loop
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String disablePermission = AppPermission.a().a(getBaseContext());
            // An empty string ends the loop, and then no receiver is registered.
            if (!TextUtils.isEmpty(disablePermission)) {
                if(!receiverRegistered) {
                    registerPermissionReceiver();
                }
                // The request code routes the answer back to onRequestPermissionsResult.
                ActivityCompat.a(this,new String[]{ disablePermission },PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked, since each request asks for one permission; a
                // grant posts the next request onto the UI thread.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            requestPermission();
                        }
                    });

                } else {
                    if (!DataTypeUtils.a(permissions)) {
                        // A denial shows the dialog with a message looked up for the denied
                        // permission.
                        showPermissionDialog("权限申请", AppPermission.a().a(getBaseContext(), permissions[0]), permissions[0]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * @param title      对话框标题
     * @param message    对话框提示
     * @param permission 需要的权限
     */
    private void showPermissionDialog(String title, String message, String permission) {
        // No dialog is shown on a finishing activity.
        if (isFinishing()) {
            return;
        }

        // The dialog can't be dismissed by the back key or by touching outside, so the user must
        // press a button.
        DialogBase dialog = new DialogBase.DialogBuilder(BaseActivity.this)
                .a(title)
                .b(message)
                .c("去设置")
                .d("")
                .a(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK button opens the system application settings screen in a new
                        // task.
                        if (which == R.id.id_bt_dialog_ok) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // For every permission but the camera one, either button ends in finish()
                        // through permissionReceiver; a denied camera permission leaves the
                        // activity open.
                        if (!Manifest.permission.CAMERA.equals(permission)) {
                            Intent intent = new Intent(ACTION_DISABLE_PERMISSION_FINISH);
                            LocalBroadcastManager.a(AppCfg.b()).a(intent);
                        }
                    }
                })
                .b();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    protected Fragment showFragment(int containerId,String tag,Bundle arguments) {
        return showFragment(containerId,tag,arguments,false);
    }

    /**
     * The tag is also the class name passed to Fragment.instantiate, so it must be a fully
     * qualified Fragment class name. A fragment found by tag but not added is added again to the
     * container.
     */
    protected Fragment showFragment(int containerId,String tag,Bundle arguments,boolean addToBackStack) {

        FragmentTransaction ft = fragmentManager.a();
        Fragment fragment = fragmentManager.a(tag);
        if(fragment == null) {
            fragment = Fragment.instantiate(getBaseContext(),tag,arguments);
            ft.a(containerId,fragment,tag);
        } else {
            if(!fragment.isAdded()) {
                ft.a(containerId,fragment,tag);
            } else {
                ft.c(fragment);
            }
        }

        if(addToBackStack) {
            ft.a(tag); // Add this transaction to the back stack.
        }

        // On a finishing activity the transaction is built but not committed, and the fragment is
        // still returned.
        if(!isFinishing()) {
            ft.i();
            fragmentManager.c();
        }

        return fragment;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resourceId) {
        Toast.makeText(this, getResources().getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String title,String message) {
        // Title and message are kept in fields because onCreateDialog reads them when it builds
        // the dialog.
        if(!isFinishing()) {
            dialogTitle = title;
            dialogMessage = message;
            showDialog(DIALOG_PROGRESS);
        }
    }

    /**
     * dismissDialog throws when no dialog with this id was shown, so the catch turns a stray call
     * into a no-op. removeDialog drops the cached instance, making the next showDialog rebuild it
     * with the new title and message.
     */
    public void dismissProgressDialog() {
        synchronized(this) {
            try {
                dismissDialog(DIALOG_PROGRESS);
                removeDialog(DIALOG_PROGRESS);

            } catch(Exception ignore) {
            }
        }
    }

    /**
     * Forwards a cancel to the onProgressDialogCancel hook, which does nothing unless a subclass
     * overrides it.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
            onProgressDialogCancel();
        }
    };

    protected void onProgressDialogCancel() {
    }

    public boolean isProgressDialogShowing() {
        return (progressDialog != null && progressDialog.isShowing());
    }

    @Override protected Dialog onCreateDialog(int id) {

        switch(id) {
            case DIALOG_PROGRESS:
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle(dialogTitle);
                progressDialog.setMessage(dialogMessage);
                // A touch outside cancels the dialog, which reaches onProgressDialogCancel through
                // cancelListener.
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setOnCancelListener(cancelListener);
                break;
            default:
                break;
        }

        return progressDialog;
    }

    /**
     * Does nothing below Lollipop, where the window has no status bar color.
     */
    protected void setStatusBarColor2(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }
}
