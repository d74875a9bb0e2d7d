// Stand-in for the QQ connect SDK (com.tencent.tauth): the outcome of a QQ / QZone share. Local only, no network.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
