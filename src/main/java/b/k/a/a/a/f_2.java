package b.k.a.a.a;

import com.qw.soul.permission.bean.Special;

/**
 * Result of a special permission request (SoulPermission's SpecialPermissionListener): a =
 * onGranted, b = onDenied.
 */
public interface f_2 {

    void a(Special special);

    void b(Special special);
}
