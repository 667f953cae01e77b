package b.k.a.a.c;

import android.util.Log;

/**
 * SoulPermission's debug log: a(tag, message) = d.
 */
public class a_2 {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
