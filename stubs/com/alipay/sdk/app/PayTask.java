// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): has no network. pay() keeps the order string (see
// lastOrderInfo) and answers as Alipay does when the user cancels: resultStatus 6001; only while a test has set paid
// does it answer paid: resultStatus 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String lastOrderInfo;
    /** Set by a test's own call only; unpaid by default. */
    public static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call would (callers run it off the main thread) and answers "cancelled" unless paid is set. */
    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return paid ? "resultStatus={9000};memo={};result={}" : "resultStatus={6001};memo={cancelled};result={}";
    }

    /** The order string of the last pay() call, or null. */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }
}
