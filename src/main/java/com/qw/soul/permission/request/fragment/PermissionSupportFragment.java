/*
 * Headless retained fragment that issues permission requests and sends results back through
 * callbacks held in public fields. Request code 1024 covers runtime permissions, answered in
 * onRequestPermissionsResult. Code 2048 covers a special permission, re-checked with
 * SpecialChecker when an activity result returns. Code 4096 covers a return from the app detail
 * screen. Callers set the matching callback and special fields before a result arrives.
 */
package com.qw.soul.permission.request.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.soul.permission.PermissionTools;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Special;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;
import com.qw.soul.permission.callbcak.RequestPermissionListener;
import com.qw.soul.permission.callbcak.SpecialPermissionListener;
import com.qw.soul.permission.checker.SpecialChecker;
import com.qw.soul.permission.request.IPermissionActions;

/**
 * 静默权限申请，可处理特殊权限和危险权限申请回调
 */

public class PermissionSupportFragment extends Fragment implements IPermissionActions {
    public RequestPermissionListener callback;
    public GoAppDetailCallBack intentCallback;
    public SpecialPermissionListener specialCallback;
    public Special special;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, RequestPermissionListener permissionCallback) {
        requestPermissions(permissions, 1024);
        // Assigning after the request is enough because the result is delivered later, on a
        // separate callback.
        this.callback = permissionCallback;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The array is sized before the request code is checked, so for any code other than 1024
        // with two permissions, [null, null] is delivered.
        Permission[] results = new Permission[permissions.length];
        if (requestCode == 1024) {
            for (int i = 0; i < permissions.length; i++) {
                // Each result pairs the permission name with its grant code and whether a
                // rationale should be shown.
                results[i] = new Permission(permissions[i], grantResults[i],
                        shouldShowRequestPermissionRationale(permissions[i]));
            }
        }

        // Results are dropped when callback is unset or PermissionTools.isActivityAvailable rejects
        // the activity.
        if (callback != null && PermissionTools.isActivityAvailable(getActivity())) {
            callback.onPermissionResult(results);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Returns before any callback runs if the host activity is rejected.
        if (!PermissionTools.isActivityAvailable(activity)) {
            return;
        }

        // The special path needs both special and specialCallback set; if either is missing, the
        // else-if tests 4096, which fails for 2048, so nothing is called.
        if (requestCode == 2048 && special != null && specialCallback != null) {//特殊权限
            SpecialChecker checker = new SpecialChecker(activity, special);
            if (checker.check()) {
                specialCallback.onGranted(special);
            } else {
                specialCallback.onDenied(special);
            }
        } else if (requestCode == 4096 && intentCallback != null) {//Intent跳转回调
            intentCallback.onBackFromAppDetail(data);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its callback fields, across configuration changes of the
        // host activity.
        setRetainInstance(true);
    }
}
