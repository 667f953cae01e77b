// Stand-in for SoulPermission (com.qw:soulpermission, not served) callbcak.GoAppDetailCallBack, written from this app's calls.
package com.qw.soul.permission.callbcak;

import android.content.Intent;

/**
 * Return from the app's detail settings (SoulPermission's GoAppDetailCallBack).
 */
public interface GoAppDetailCallBack {

    void onBackFromAppDetail(Intent data);
}
