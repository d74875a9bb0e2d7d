// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): never pays and has no network. pay() keeps the order
// string (see lastOrderInfo) and answers as Alipay does when the user cancels: resultStatus 6001.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call would (callers run it off the main thread) and answers "cancelled". */
    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return "resultStatus={6001};memo={cancelled};result={}";
    }

    /** The order string of the last pay() call, or null. */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }
}
