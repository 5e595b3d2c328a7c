/*
 * Keeps one shared instance that checks a fixed list of permissions the app treats as required and
 * maps a permission name to a tip string from resources. An empty result from
 * findFirstDeniedPermission means every listed permission is granted.
 */
package com.dordefen.commonui.permission;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.dordefen.commonui.R;

public class AppPermission
{
    /**
     * Created lazily on the first getInstance call; the class holds no other state.
     */
    private static AppPermission _own;

    private AppPermission()
    {
    }

    public static AppPermission getInstance()
    {
        if (_own == null)
            _own = new AppPermission();
        return _own;
    }

    /**
     * 检查自己定义的必要权限
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
    };

    public String findFirstDeniedPermission(Context context)
    {
        String permission = "";
        // Checks in array order and stops at the first permission not granted, so with both
        // storage and phone-state denied, the storage permission is returned.
        for (String p : requiredPermissions)
        {
            if (ActivityCompat.checkSelfPermission(context, p)
                    != PermissionChecker.PERMISSION_GRANTED)
            {
                permission = p;
                break;
            }
        }
        return permission;
    }

    public String getPermissionTip(Context context, String permission)
    {
        String permissionTxt = "";
        // READ_PHONE_STATE from the required list has no case and yields an empty string; a null
        // permission throws NullPointerException from the switch.
        switch (permission)
        {
            case Manifest.permission.INTERNET:
                permissionTxt = context.getResources().getString(R.string.permission_net_tip);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionTxt = context.getResources().getString(R.string.permission_sd_tip);
                break;
            case Manifest.permission.WRITE_SETTINGS:
                permissionTxt = context.getResources().getString(R.string.permission_setting_tip);
                break;
            case Manifest.permission.CAMERA:
                permissionTxt = context.getResources().getString(R.string.permission_camera_tip);
                break;

            default:
                break;
        }
        return permissionTxt;
    }

}
