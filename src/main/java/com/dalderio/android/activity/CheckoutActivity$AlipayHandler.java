/*
 * Receives the Alipay payment result as a Message, sends the user to OrdersPagerActivity and
 * finishes the checkout screen. The activity is held through a SoftReference, so a message that
 * arrives after the activity has been reclaimed does nothing. On status 9000 the intent carries
 * the order id and the action_show_hongba action, and the order is reported paid; any other status
 * gets the CheckoutActivity type extra instead. The start and finish sit in finally, so a bad
 * message object still leads to the orders screen.
 */
package com.dalderio.android.activity;

import com.dalderio.android.order.OrdersPagerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.Result;
import com.crashlytics.android.Crashlytics;
import com.dalderio.android.helper.AlipayHelper;
import com.dalderio.android.helper.AlipayHelper$AlipayResult;
import com.dalderio.android.helper.CommonHelper;

import java.lang.ref.SoftReference;

class CheckoutActivity$AlipayHandler extends Handler {

    private SoftReference<CheckoutActivity> activityRef;

    public CheckoutActivity$AlipayHandler(CheckoutActivity activity) {
        activityRef = new SoftReference<CheckoutActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        CheckoutActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        switch(msg.what) {
            // Only MSG_ALIPAY_RESULT is handled; other messages are ignored.
            case AlipayHelper.MSG_ALIPAY_RESULT: {
                Intent intent = new Intent(activity, OrdersPagerActivity.class);
                // RESULT_OK is set before the status is read, so the caller sees it for every
                // outcome, including a thrown exception.
                activity.setResult(Activity.RESULT_OK);
                try {
                    AlipayHelper$AlipayResult result = (AlipayHelper$AlipayResult) msg.obj;
                    Result resultObj = new Result(result.payResult);

                    String resultStatus = resultObj.resultStatus;
                    // status "9000": the payment went through
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.setAction("action_show_hongba");
                        intent.putExtra("id", result.orderId);
                        CommonHelper.onOrderPaid(activity);
                    } else {
                        intent.putExtra("type", "CheckoutActivity");
                    }
                } catch (Exception e) {
                    // If the cast or the Result parse throws, the error is logged and the intent
                    // carries neither the order id nor the type extra.
                    Crashlytics.logException(e);
                } finally {
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
