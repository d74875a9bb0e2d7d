/*
 * Starts payments through per-provider actions and reports each outcome back on the main thread.
 * startPayment gets an IPaymentAction from SupportedPayment.createAction, then stores the caller's
 * callback under a key built from the payment, the type and the url, and only then calls pay.
 * notifySuccess, notifyFailure and notifyCancel rebuild the same key, remove the stored callback
 * and post a dispatch to the main looper. The dispatch runs the callback first and then each
 * registered PaymentListener. The key uses only the payment name and the type value, so copies
 * restored from a Parcel produce the same key.
 */
package com.dalderio.android.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.payment.payaction.AliPayGlobalPaymentAction;
import com.dalderio.android.payment.payaction.AliPayPaymentAction;
import com.dalderio.android.payment.payaction.IPaymentAction;
import com.dalderio.android.payment.payaction.JDPaymentAction;
import com.dalderio.android.payment.payaction.LianLianPaymentAction;
import com.dalderio.android.payment.payaction.WeChatPaymentAction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class PaymentManager {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PaymentManager instance;
    private Context appContext;

    /**
     * Observers told of every outcome after the per-call callback; addListener keeps out null and
     * duplicates.
     */
    private ArrayList<PaymentListener> listeners = new ArrayList<>();
    /**
     * Maps each key from buildActionKey to the callback waiting on that payment. The first notify
     * call for a key removes its entry.
     */
    private HashMap<String, WeakReference<PaymentActionCallback>> pendingCallbacks;
    /**
     * Bound to the main looper, so callbacks and listeners run on the UI thread whichever thread
     * reports the result.
     */
    private Handler mainHandler;

    private PaymentManager(Context context) {
        // Keeps the application context, not the passed one, so the singleton does not hold an
        // Activity.
        appContext = context.getApplicationContext();
        pendingCallbacks = new HashMap<>(2);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the single shared manager. Only the context given on the first call is used;
     * contexts passed on later calls are ignored.
     */
    public static PaymentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The lookup key is the url followed by the payment name and the type value. For example, url
     * "/pay" with ALIPAY and TAX gives "/pay?act_type=alipay&pay_type=TAX". The key only indexes
     * the map, so a url that already has a query simply gains another '?'.
     */
    private String buildActionKey(PaymentType paymentType, SupportedPayment payment, String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?")
                .append("act_type=")
                .append(payment.getName())
                .append("&")
                .append("pay_type=")
                .append(paymentType.getValue());
        return builder.toString();
    }

    /**
     * Rejecting duplicates means each listener hears each outcome only once.
     */
    public void addListener(PaymentListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PaymentListener listener) {
        listeners.remove(listener);
    }

    /**
     * A null callback throws IllegalArgumentException before any action is created. When
     * createAction returns null, as it does for BAIDU_WALLET's code, nothing is registered and pay
     * is never called, so no callback or listener fires for that attempt.
     */
    public void startPayment(Activity activity,
                             PaymentType paymentType,
                             SupportedPayment payment,
                             String url,
                             Map<String, String> params,
                             PaymentActionCallback paymentCallback) {
        if (paymentCallback == null) {
            throw new IllegalArgumentException("payment call back should never be null");
        }
        IPaymentAction action = SupportedPayment.createAction(activity, payment);
        if (action != null) {
            // The callback is registered before pay, so a result reported during pay finds it. A
            // second start with the same payment, type and url replaces the earlier callback. Only
            // a weak reference is kept, so the caller must hold the callback until the result
            // arrives.
            pendingCallbacks.put(
                    buildActionKey(paymentType, payment, url),
                    new WeakReference<>(paymentCallback)
            );
            action.pay(paymentType, url, params);
        }
    }

    /**
     * Must receive the same payment, type and url that were given to startPayment; otherwise the
     * key misses and neither the callback nor the listeners hear of the result. Because the entry
     * is removed, a repeated notify for the same key does nothing. If the callback has already
     * been garbage collected, the listeners are not told either.
     */
    public void notifySuccess(SupportedPayment payment, PaymentType paymentType, String url, Map<String, String> info) {
        final String key = buildActionKey(paymentType, payment, url);
        final WeakReference<PaymentActionCallback> callbackWeakReference = pendingCallbacks.remove(key);
        if (callbackWeakReference != null) {
            final PaymentActionCallback callback = callbackWeakReference.get();
            if (callback != null) {
                // Posting instead of calling directly runs the callback on the main thread even
                // when notify is called from another thread.
                mainHandler.post(() -> dispatchSuccess(callback, payment, paymentType, url, info));
            }
        }
    }

    /*package*/ final void dispatchSuccess(PaymentActionCallback callback,
                                           SupportedPayment payment,
                                           PaymentType paymentType,
                                           String url,
                                           Map info) {
        // The callback runs first and outside any try block, so an exception thrown from it keeps
        // the listeners from running. An exception from a listener is logged, and the loop moves
        // on to the next one.
        callback.onSuccess(payment, paymentType, url, info);
        for (PaymentListener listener : listeners) {
            try {
                listener.onSuccess(paymentType, payment, url);
            } catch (Exception e) {
                Timber.e(e, e.toString());
            }
        }
    }

    /**
     * Uses the same key lookup and one-time removal as notifySuccess. statusCode, throwable, msg
     * and extra go unchanged to the callback, while listeners receive only the type, payment and
     * url.
     */
    public void notifyFailure(SupportedPayment payment,
                              PaymentType paymentType,
                              int statusCode,
                              Throwable throwable,
                              String msg,
                              String url,
                              Map<String, String> extra) {
        final String key = buildActionKey(paymentType, payment, url);
        final WeakReference<PaymentActionCallback> callbackWeakReference = pendingCallbacks.remove(key);
        if (callbackWeakReference != null) {
            final PaymentActionCallback callback = callbackWeakReference.get();
            if (callback != null) {
                mainHandler.post(() -> dispatchFailure(callback, statusCode, throwable, msg, payment, paymentType, url, extra));
            }
        }
    }

    /*package*/ final void dispatchFailure(PaymentActionCallback callback,
                                           int statusCode,
                                           Throwable throwable,
                                           String msg,
                                           SupportedPayment payment,
                                           PaymentType paymentType,
                                           String url,
                                           Map extra) {
        // Same ordering as dispatchSuccess: the callback is unguarded, and each listener call is
        // wrapped and logged on error.
        callback.onFailure(statusCode, throwable, msg, payment, paymentType, url, extra);
        for (PaymentListener listener : listeners) {
            try {
                listener.onFailure(paymentType, payment, url);
            } catch (Exception e) {
                Timber.e(e, e.toString());
            }
        }
    }

    /**
     * Follows the same lookup and removal rules as notifySuccess, but delivers onCancel.
     */
    public void notifyCancel(SupportedPayment payment, PaymentType paymentType, String url, Map<String, String> info) {
        final String key = buildActionKey(paymentType, payment, url);
        final WeakReference<PaymentActionCallback> callbackWeakReference = pendingCallbacks.remove(key);
        if (callbackWeakReference != null) {
            final PaymentActionCallback callback = callbackWeakReference.get();
            if (callback != null) {
                mainHandler.post(() -> dispatchCancel(callback, payment, paymentType, url, info));
            }
        }
    }

    /*package*/ final void dispatchCancel(PaymentActionCallback callback,
                                          SupportedPayment payment,
                                          PaymentType paymentType,
                                          String url,
                                          Map info) {
        // The callback runs before the listeners, and only listener exceptions are caught.
        callback.onCancel(payment, paymentType, url, info);
        for (PaymentListener listener : listeners) {
            try {
                listener.onCancel(paymentType, payment, url);
            } catch (Exception e) {
                Timber.e(e, e.toString());
            }
        }
    }

    /**
     * An app-wide observer. It receives no result data, only which payment, type and url finished.
     */
    public interface PaymentListener {
        void onSuccess(PaymentType paymentType, SupportedPayment payment, String url);
        void onFailure(PaymentType paymentType, SupportedPayment payment, String url);
        void onCancel(PaymentType paymentType, SupportedPayment payment, String url);
    }

    /**
     * The per-call receiver handed to startPayment. Each matched notify call invokes exactly one
     * of its methods, on the main thread.
     */
    public interface PaymentActionCallback {
        void onFailure(int code, Throwable throwable, String msg, SupportedPayment payment, PaymentType paymentType, String url, Map<String, String> extra);
        void onSuccess(SupportedPayment payment, PaymentType type, String url, Map<String, String> extra);
        void onCancel(SupportedPayment payment, PaymentType type, String url, Map<String, String> extra);
    }

    /**
     * A value type for the payment providers. Its identity is the int code alone, so a copy read
     * from a Parcel equals the matching constant even though it is a different object.
     */
    public static final class SupportedPayment implements Parcelable {
        /**
         * getIconRes and createAction switch on these codes. A new provider needs its own distinct
         * code and a case in each switch.
         */
        public static final SupportedPayment ALIPAY         = new SupportedPayment(1 << 12, "alipay");
        public static final SupportedPayment WECHAT         = new SupportedPayment(1 << 13, "wechat");
        public static final SupportedPayment LIANLIAN       = new SupportedPayment(1 << 14, "lianlian");
        public static final SupportedPayment ALIPAY_GLOBAL  = new SupportedPayment(20480, "alipay_global");
        public static final SupportedPayment JDPAY          = new SupportedPayment(24576, "jdpay");
        /** Used by the legacy BaiDuWalletPaymentAction only; not offered by createAction. */
        public static final SupportedPayment BAIDU_WALLET   = new SupportedPayment(1 << 15, "baidu_wallet");

        /**
         * Lists the names fromName accepts, including the "weixin" alias for WECHAT;
         * BAIDU_WALLET's name is absent.
         */
        public static final String[] SUPPORTED_NAMES = {
                ALIPAY.getName(),
                "weixin",           // alias of wechat
                WECHAT.getName(),
                LIANLIAN.getName(),
                ALIPAY_GLOBAL.getName(),
                JDPAY.getName(),
        };

        private final int code;
        private final String name;

        private SupportedPayment(int code, String name) {
            this.name = name;
            this.code = code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the code, then the name; the Parcel constructor reads them back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.code);
            dest.writeString(this.name);
        }

        SupportedPayment(Parcel in) {
            this.code = in.readInt();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<SupportedPayment> CREATOR = new Parcelable.Creator<SupportedPayment>() {
            @Override
            public SupportedPayment createFromParcel(Parcel source) {
                return new SupportedPayment(source);
            }

            @Override
            public SupportedPayment[] newArray(int size) {
                return new SupportedPayment[size];
            }
        };


        @Override
        public String toString() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Compares only the code and ignores the name, consistent with hashCode returning the
         * code.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SupportedPayment)) return false;
            SupportedPayment that = (SupportedPayment) o;
            return code == that.code;
        }

        @Override
        public int hashCode() {
            return code;
        }

        /**
         * Matching ignores case, so "WeChat" and "WEIXIN" both give WECHAT. Null, empty and
         * unknown names return null, and so does "baidu_wallet".
         */
        public static SupportedPayment fromName(String name) {
            SupportedPayment retVal = null;
            if (!TextUtils.isEmpty(name)) {
                if (ALIPAY.getName().equalsIgnoreCase(name)) {
                    retVal = ALIPAY;
                } else if (WECHAT.getName().equalsIgnoreCase(name) || "weixin".equalsIgnoreCase(name)) {
                    retVal = WECHAT;
                } else if (LIANLIAN.getName().equalsIgnoreCase(name)) {
                    retVal = LIANLIAN;
                } else if (ALIPAY_GLOBAL.getName().equalsIgnoreCase(name)) {
                    retVal = ALIPAY_GLOBAL;
                } else if (JDPAY.getName().equalsIgnoreCase(name)) {
                    retVal = JDPAY;
                }
            }
            return retVal;
        }

        /**
         * Both Alipay codes share one icon, and the LIANLIAN code maps to the unionpay drawable.
         * Any other code, such as BAIDU_WALLET's, gives -1, which is not a resource id, so callers
         * must test for it.
         */
        public static @DrawableRes int getIconRes(@NonNull SupportedPayment payment) {
            int retVal;
            switch (payment.getCode()) {
                case 1 << 12:
                case 20480: // ALIPAY GLOBAL
                    retVal = R.drawable.ic_alipay_24dp;
                    break;
                case 1 << 13:
                    retVal = R.drawable.ic_wechat_24dp;
                    break;
                case 1 << 14:
                    retVal = R.drawable.ic_unionpay_24dp;
                    break;
                case 24576: // JDPAY
                    retVal = R.drawable.ic_jdpay_24dp;
                    break;
                default:
                    retVal = -1;
                    break;
            }
            return retVal;
        }

        /**
         * Builds a new action bound to the given activity on every call. Codes without a case
         * return null, which startPayment treats as doing nothing.
         */
        public static IPaymentAction createAction(@NonNull Activity activity, @NonNull SupportedPayment payment) {
            IPaymentAction action;
            switch (payment.getCode()) {
                case 1 << 12:
                    action = new AliPayPaymentAction(activity);
                    break;
                case 1 << 13:
                    action = new WeChatPaymentAction(activity);
                    break;
                case 1 << 14:
                    action = new LianLianPaymentAction(activity);
                    break;
                case 20480: // ALIPAY GLOBAL
                    action = new AliPayGlobalPaymentAction(activity);
                    break;
                case 24576: // JDPAY
                    action = new JDPaymentAction(activity);
                    break;
                default:
                    action = null;
                    break;
            }
            return action;
        }
    }
}
