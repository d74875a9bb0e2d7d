package com.dalderio.android.message;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.message.data.MessageAPI;
import com.dalderio.android.message.data.UnreadMessageResponse;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Polls {@code GET /message/unread} while a user is signed in and posts the counts as a sticky
 * NewMessageEvent. The server's "interval" (seconds) sets the next poll; 60 s when it gives none.
 */
public final class MessageManager {

    private static final long DEFAULT_INTERVAL_MS = 60 * 1000L;

    private static final MessageManager INSTANCE = new MessageManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private long intervalMs = DEFAULT_INTERVAL_MS;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            fetchUnread();
        }
    };

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Starts polling now; a running poll is restarted. */
    public synchronized void startThread() {
        running = true;
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public synchronized void stopThread() {
        running = false;
        handler.removeCallbacks(poll);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    private void scheduleNext() {
        synchronized (this) {
            if (running) {
                handler.removeCallbacks(poll);
                handler.postDelayed(poll, intervalMs);
            }
        }
    }

    void fetchUnread() {
        if (!running) {
            return;
        }
        if (!AccountManager.isLoggedIn()) {
            stopThread();
            return;
        }
        MomosoApiService.createRepository(MessageAPI.class, "MessageManager").getWrapped()
                .getUnreadCount(new MomosoApiCallback<UnreadMessageResponse>() {
                    @Override
                    public void onSuccess(@NonNull UnreadMessageResponse response, Response retrofitResponse) {
                        if (response.unreadCount != null) {
                            if (response.unreadCount.interval > 0) {
                                intervalMs = response.unreadCount.interval * 1000L;
                            }
                            EventBus.getDefault().postSticky(new NewMessageEvent(response.unreadCount));
                        }
                        scheduleNext();
                    }

                    @Override
                    public void onFailed(@NonNull UnreadMessageResponse response, Response retrofitResponse) {
                        scheduleNext();
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        Timber.d(error, "unread message request failed");
                        scheduleNext();
                    }

                    @Override
                    public void onBackendError(Response response) {
                        scheduleNext();
                    }
                });
    }
}
