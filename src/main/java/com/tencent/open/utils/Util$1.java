/*
 * Background thread that sends the captured Bundle as a GET request through HttpUtils.a with the
 * captured Context. Any exception is caught and its message is logged through f.e, so the failure
 * ends only this thread.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.log.f;

final class Util$1 extends Thread {
    final /* synthetic */ Context a;
    final /* synthetic */ Bundle b;

    Util$1(Context context, Bundle bundle) {
        this.a = context;
        this.b = bundle;
    }

    @Override
    public void run() {
        try {
            HttpUtils.a(this.a, "http://cgi.qplus.com/report/report", "GET", this.b);
        } catch (Exception e) {
            f.e("openSDK_LOG.Util", "reportBernoulli has exception: " + e.getMessage());
        }
    }
}
