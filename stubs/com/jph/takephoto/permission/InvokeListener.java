// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) permission.InvokeListener, written from this app's calls.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Asked before a TakePhoto call whether its permissions are there.
 */
public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
