/*
 * Helpers for Android runtime permissions: checking whether a set of permissions is held,
 * requesting them from a Fragment or an Activity when they are not, and reading the grant array
 * passed back to onRequestPermissionsResult. Both checkPermissionsAuthorization overloads return
 * true when nothing has to be asked. They return false after starting a request, so the caller
 * must wait for its result callback and pass the arrays to checkPermissionsResult. The numbered
 * constants are request codes callers can pass as requestCode.
 */
package com.sollelix.flutter_live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

public class PermissionUtils {
    //多重权限
    public static final int PERMISSION_MULTIPLE = 500;
    //写入存储权限
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 501;
    //读取存储权限
    public static final int PERMISSION_READ_EXTERNAL_STORAGE = 502;
    //相机权限
    public static final int PERMISSION_CAMERA = 503;
    //读写存储权限
    public static final int PERMISSION_WRITE_READ_STORAGE = 504;
    //录音权限
    public static final int PERMISSION_AUDIO = 505;
    //读取联系人
    public static final int PERMISSION_READ_CONTACTS = 506;
    //位置权限
    public static final int PERMISSION_ACCESS_FINE_LOCATION = 507;

    /**
     * @return 是否为 6.0 及以上版本
     */
    public static boolean isVersionM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return 是否为 7.0 及以上版本
     */
    public static boolean isVersionN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }


    /**
     * @return true 为已经获取, false为未获取
     */
    public static boolean checkPermissionsAuthorization(Fragment fragment, int requestCode, String... permissions) {
        // 判断版本
        if (isVersionM()) {
            //检测是否已获得权限
            if (!checkSelfPremassions(fragment.getContext(), permissions)) {
                /**
                 权限检测请求
                 定义当前的功能检测请求方式，同时传递所需要执行的权限
                 执行onRequestPermissionsResult方法获取请求结果
                 */
                fragment.requestPermissions(permissions, requestCode);
                // False means a request has just been started, not that the permission was
                // refused.
                return false;
            }
        }
        // Below Android 6.0 permissions are granted at install, so the request step is skipped.
        return true;
    }

    /**
     * @return true 为已经获取, false为未获取
     */
    public static boolean checkPermissionsAuthorization(Activity activity, int requestCode, String... permissions) {
        // 判断版本
        if (isVersionM()) {
            //检测是否已获得权限
            if (!checkSelfPremassions(activity, permissions)) {
                /**
                 权限检测请求
                 定义当前的功能检测请求方式，同时传递所需要执行的权限
                 执行onRequestPermissionsResult方法获取请求结果
                 */
                activity.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }


    /**
     * 动态检测是否已获得权限
     */
    public static boolean checkSelfPremassions(Context context, String... permissions) {
        // Stops at the first permission not granted. An empty list returns true.
        for (String permission : permissions) {
            if(isVersionM()) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } else {
                // PermissionChecker also takes app-op settings into account, so it can report
                // denial even for a permission declared in the manifest.
                if ( PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public static boolean checkPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Succeeds only if every entry is granted. An empty array, as an interrupted or cancelled
        // request delivers, counts as refused.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

}
