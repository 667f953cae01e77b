// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) model.InvokeParam, written from this app's calls.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * A TakePhoto call held back until permissions are granted.
 */
public class InvokeParam {

    private final Method method;

    public InvokeParam(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
}
