// Stand-in for the QQ connect SDK (com.tencent.tauth): QQ and QZone share that works in the process, with no
// network. A share is accepted and its parameters kept (see lastShare / lastTarget); the listener then hears
// onComplete on the main thread, as after a share in the QQ app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.open.utils.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Whether the stand-in behaves as an installed QQ app; when false a share fails with onError. */
    public static volatile boolean installed = true;

    private static volatile Bundle lastShare;
    private static volatile String lastTarget;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        Global.setContext(context);
        return new Tencent();
    }

    /** The parameters of the last share, or null. */
    public static Bundle lastShare() {
        return lastShare;
    }

    /** "qq" or "qzone" for the last share, or null. */
    public static String lastTarget() {
        return lastTarget;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String target, Bundle params, final IUiListener listener) {
        final boolean ok = installed;
        if (ok) {
            lastTarget = target;
            lastShare = params == null ? new Bundle() : new Bundle(params);
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    listener.onError(new UiError(-6, "QQ is not installed", "QQ is not installed"));
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("ret", 0);
                } catch (JSONException ignored) {
                }
                listener.onComplete(result);
            }
        });
    }

    public void releaseResource() {
    }
}
