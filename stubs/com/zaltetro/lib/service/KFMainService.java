// Stand-in for the ZalteTro customer-service (XMPP "kefu") SDK: the background service the SDK's calls go to.
// It has no network and never reaches the XMPP server; it keeps the requests it was given (see handledActions),
// so the SDK's calls can be checked.
package com.zaltetro.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KFMainService extends Service {
    private static final List<String> HANDLED = new ArrayList<>();

    /** Hands a request to the service's handler (on the main thread). */
    public static void sendToServiceHandler(final Intent intent) {
        if (intent == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handle(intent);
            }
        });
    }

    private static void handle(Intent intent) {
        synchronized (HANDLED) {
            HANDLED.add(intent.getAction());
        }
    }

    /** The actions handled so far, oldest first. */
    public static List<String> handledActions() {
        synchronized (HANDLED) {
            return new ArrayList<>(HANDLED);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handle(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
