// Stand-in for the Baidu Wallet SDK (com.baidu.paysdk.api.BaiduPay): never pays and has no network. doPay keeps the
// pay info (see lastPayInfo) and answers on the main thread as the wallet does when the user cancels: code 2.
package com.baidu.paysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {
    public static final int RESULT_CANCEL = 2;

    private static final BaiduPay INSTANCE = new BaiduPay();
    private static volatile String lastPayInfo;

    private BaiduPay() {
    }

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    public void doPay(Context context, String payInfo, final PayCallBack callBack, Map<String, String> extras) {
        lastPayInfo = payInfo;
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onPayResult(RESULT_CANCEL, "cancelled");
            }
        });
    }

    /** The pay info of the last doPay call, or null. */
    public static String lastPayInfo() {
        return lastPayInfo;
    }
}
