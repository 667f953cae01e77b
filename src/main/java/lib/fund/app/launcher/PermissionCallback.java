/*
 * Permission-check listener of the start screen. Both the granted and the refused outcome call the
 * activity's requestPermissions, so start-up goes on either way.
 */
package lib.fund.app.launcher;

import com.galrirex.fund.launcher.CgbStartActivity;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

/**
 * Answer to the start screen's permission request: granted or not, the start goes on with the
 * start-up data request.
 */
public class PermissionCallback implements CheckRequestPermissionsListener {

    public final CgbStartActivity activity;

    public PermissionCallback(CgbStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllPermissionOk(Permission[] allPermissions) {
        activity.requestPermissions();
    }

    @Override
    public void onPermissionDenied(Permission[] refusedPermissions) {
        // A refusal gets no separate handling, and the list of refused permissions is ignored.
        activity.requestPermissions();
    }
}
