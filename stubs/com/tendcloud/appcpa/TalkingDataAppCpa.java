// Stand-in for the TalkingData AppCpa SDK: records each call in memory (see calls()), sends nothing.
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TalkingDataAppCpa {
    private static final List<String> CALLS = new ArrayList<>();

    private TalkingDataAppCpa() {
    }

    private static void record(String call) {
        synchronized (CALLS) {
            CALLS.add(call);
        }
    }

    /** The calls recorded so far, oldest first. */
    public static List<String> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    /**
     * The context is ignored; the app ID and channel are only recorded, whereas the real SDK needs
     * the context to start tracking.
     */
    public static void init(Context context, String appId, String channel) {
        record("init " + appId + " " + channel);
    }

    public static void setVerboseLogDisable() {
        record("setVerboseLogDisable");
    }

    public static void onViewItem(String id, String category, String name, int unitPrice) {
        record("onViewItem " + id + " " + category + " " + name + " " + unitPrice);
    }

    public static void onAddItemToShoppingCart(String id, String category, String name, int unitPrice, int amount) {
        record("onAddItemToShoppingCart " + id + " " + category + " " + name + " " + unitPrice + " " + amount);
    }

    public static void onPlaceOrder(String account, Order order) {
        record("onPlaceOrder " + account + " " + order);
    }

    public static void onPay(String account, String orderId, int amount, String currency, String payType) {
        record("onPay " + account + " " + orderId + " " + amount + " " + currency + " " + payType);
    }
}
