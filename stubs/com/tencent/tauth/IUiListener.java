// Stand-in for the QQ open SDK (com.tencent.tauth, not served) IUiListener, written from this app's calls.
package com.tencent.tauth;

/**
 * Answer of a QQ request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
