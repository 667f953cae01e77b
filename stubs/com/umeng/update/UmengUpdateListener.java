// Stand-in for Umeng update SDK (com.umeng.update, not served) UmengUpdateListener, written from this app's calls.
package com.umeng.update;

/**
 * Answer of an update check: 0 new version, 1 none, 2 not on wifi, 3 timeout.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
