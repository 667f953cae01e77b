package b.k.a.a.a;

import android.content.Intent;

/**
 * Return from the app's detail settings (SoulPermission's GoAppDetailCallBack): a(data) =
 * onBackFromAppDetail.
 */
public interface d_2 {

    void a(Intent data);
}
