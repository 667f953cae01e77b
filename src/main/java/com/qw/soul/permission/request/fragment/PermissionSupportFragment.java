package com.qw.soul.permission.request.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import b.k.a.a.a.d_2;
import b.k.a.a.a.e_2;
import b.k.a.a.a.f_2;
import b.k.a.a.b_2;
import b.k.a.a.e.a_2;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Special;

/**
 * 静默权限申请，可处理特殊权限和危险权限申请回调
 */

public class PermissionSupportFragment extends Fragment implements a_2 {
    public e_2 callback;
    public d_2 intentCallback;
    public f_2 specialCallback;
    public Special special;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void a(String[] permissions, e_2 permissionCallback) {
        // 1024 must match the check in onRequestPermissionsResult. The result arrives later, so
        // storing callback after the request is still in time.
        requestPermissions(permissions, 1024);
        this.callback = permissionCallback;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request arrives with empty arrays, so callback then gets an empty array.
        Permission[] results = new Permission[permissions.length];
        if (requestCode == 1024) {
            for (int i = 0; i < permissions.length; i++) {
                results[i] = new Permission(permissions[i], grantResults[i],
                        shouldShowRequestPermissionRationale(permissions[i]));
            }
        }

        // Results are dropped when callback is unset or b_2.a rejects the activity.
        if (callback != null && b_2.a(getActivity())) {
            callback.a(results);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        if (!b_2.a(activity)) {
            return;
        }

        // resultCode is ignored; the outcome comes from re-checking special after returning.
        if (requestCode == 2048 && special != null && specialCallback != null) {//特殊权限
            b.k.a.a.b.f_2 checker = new b.k.a.a.b.f_2(activity, special);
            if (checker.a()) {
                specialCallback.a(special);
            } else {
                specialCallback.b(special);
            }
        } else if (requestCode == 4096 && intentCallback != null) {//Intent跳转回调
            intentCallback.a(data);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the callback fields across configuration changes until the
        // result arrives.
        setRetainInstance(true);
    }
}
