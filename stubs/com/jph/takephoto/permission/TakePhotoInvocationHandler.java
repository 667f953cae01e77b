// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) permission.TakePhotoInvocationHandler, written from this app's calls.
package com.jph.takephoto.permission;

import com.jph.takephoto.app.TakePhoto;

/**
 * Wraps a TakePhoto so its calls are checked first; the stand-in needs no check and hands the
 * TakePhoto back as it is.
 */
public class TakePhotoInvocationHandler {

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler();
    }

    public Object bind(TakePhoto takePhoto) {
        return takePhoto;
    }
}
