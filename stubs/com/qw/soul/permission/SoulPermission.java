// Stand-in for SoulPermission (com.qw:soulpermission, not served) SoulPermission, written from this app's calls.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks the user for the missing ones from the activity in front,
 * through a fragment without a view that receives the answer.
 */
public class SoulPermission {

    private static final int REQUEST_CODE = 1024;
    private static final String FRAGMENT_TAG = "soul_permission_request";

    private static SoulPermission instance;

    private WeakReference<Activity> topActivity;
    private boolean initialized;

    public static synchronized SoulPermission getInstance() {
        if (instance == null) {
            instance = new SoulPermission();
        }
        return instance;
    }

    /** Sets the library up as autoInit does. */
    public static void init(Application application) {
        getInstance().autoInit(application);
    }

    /**
     * Follows the activities of the app so that requests go to the one in front. Also called from
     * InitProvider at startup; the library is set up once, however often it is called.
     */
    public synchronized void autoInit(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                getInstance().topActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                getInstance().topActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                WeakReference<Activity> top = getInstance().topActivity;
                if (top != null && top.get() == activity) {
                    getInstance().topActivity = null;
                }
            }
        });
    }

    /**
     * Reports all permissions granted at once, or asks for the missing ones and reports the
     * answer: onAllPermissionOk when all are granted, otherwise onPermissionDenied with the
     * refused ones.
     */
    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        Activity activity = topActivity == null ? null : topActivity.get();
        if (activity == null && listener instanceof Activity) {
            activity = (Activity) listener;
        }
        if (activity == null) {
            throw new IllegalStateException("SoulPermission: no activity to ask from");
        }
        Permission[] all = permissions.getPermissions();
        List<String> missing = new ArrayList<String>();
        for (Permission permission : all) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission.permissionName)
                    == PackageManager.PERMISSION_GRANTED;
            permission.grantResult = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (!granted) {
                missing.add(permission.permissionName);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(all);
            return;
        }
        // Below Android M, or from an activity that is not a FragmentActivity, the missing
        // permissions are reported as denied without asking here, while the library also asks from
        // a plain Activity through a framework fragment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(activity instanceof FragmentActivity)) {
            listener.onPermissionDenied(deniedOf(all));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.all = all;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    private static Permission[] deniedOf(Permission[] permissions) {
        List<Permission> denied = new ArrayList<Permission>();
        for (Permission permission : permissions) {
            if (!permission.isGranted()) {
                denied.add(permission);
            }
        }
        return denied.toArray(new Permission[denied.size()]);
    }

    /** Receives the answer to one request, reports it and removes itself. */
    public static class RequestFragment extends Fragment {

        Permission[] all;
        CheckRequestPermissionsListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                for (Permission permission : all) {
                    if (permission.permissionName.equals(permissions[i])) {
                        permission.grantResult = grantResults[i];
                        permission.shouldRationale = shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }
            }
            Permission[] denied = deniedOf(all);
            CheckRequestPermissionsListener l = listener;
            listener = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (denied.length == 0) {
                l.onAllPermissionOk(all);
            } else {
                l.onPermissionDenied(denied);
            }
        }
    }
}
