package b.k.a.a.e;

import b.k.a.a.a.e_2;

/**
 * What a permission request fragment does (SoulPermission's IPermissionActions): a(permissions,
 * listener) = requestPermissions.
 */
public interface a_2 {

    void a(String[] permissions, e_2 listener);
}
