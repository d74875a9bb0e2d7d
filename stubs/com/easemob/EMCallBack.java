// Stand-in for the EaseMob (HuanXin) IM SDK 2.x: outcome of a login or a send. In-process chat, no network.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
