package com.dalderio.android.dataobs;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import android.support.volley.VolleyRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The wardrobe (show timeline) state shared by its screens: the geometry of a row of liked-user
 * avatars, and the unread show messages, polled while a screen asks for it.
 */
public final class Wardrobe {
    private static final long POLL_INTERVAL = 60 * 1000;
    private static volatile Wardrobe instance;

    private final List<Wardrobe$OnNewUnreadReceivedListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    private int unreadCount;
    private String avatarUrl;
    private final int padding;
    private final int gap;
    private final int itemWidth;
    private final int columnCount;

    private Wardrobe() {
        DisplayMetrics dm = DaldeRio.getInstance().getResources().getDisplayMetrics();
        padding = Math.round(4 * dm.density);
        gap = Math.round(32 * dm.density);
        itemWidth = gap + padding * 2;
        columnCount = Math.max(1, (dm.widthPixels - Math.round(32 * dm.density)) / itemWidth);
    }

    public static Wardrobe getInstance() {
        if (instance == null) {
            synchronized (Wardrobe.class) {
                if (instance == null) {
                    instance = new Wardrobe();
                }
            }
        }
        return instance;
    }

    /** Avatars that fit in one row. */
    public int getColumnCount() {
        return columnCount;
    }

    /** The side of an avatar. */
    public int getGap() {
        return gap;
    }

    public int getPadding() {
        return padding;
    }

    /** An avatar with its padding on both sides. */
    public int getItemWidth() {
        return itemWidth;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void addListener(Wardrobe$OnNewUnreadReceivedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Wardrobe$OnNewUnreadReceivedListener listener) {
        listeners.remove(listener);
    }

    /** Asks the server for the unread count; listeners hear the answer. */
    public void refresh() {
        if (!CommonHelper.isLoggedIn()) {
            return;
        }
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(DaldeRio.getInstance(),
                WardrobeShowAPI.getUnreadItemShows(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!CommonHelper.hasError(response)) {
                            unreadCount = response.optInt("unread_count");
                            avatarUrl = response.isNull("avatar_url") ? null : response.optString("avatar_url");
                            for (Wardrobe$OnNewUnreadReceivedListener l : new ArrayList<>(listeners)) {
                                l.onUnreadUpdated(unreadCount, avatarUrl);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })).setTag(this);
    }

    /** The messages were read: the count drops to zero and listeners are told. */
    public void notifyListeners() {
        unreadCount = 0;
        avatarUrl = null;
        for (Wardrobe$OnNewUnreadReceivedListener l : new ArrayList<>(listeners)) {
            l.onUnreadUpdated(0, null);
            l.onUnreadRefreshed();
        }
    }

    public void startUnreadPolling() {
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void stopUnreadPolling() {
        handler.removeCallbacks(poll);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }
}
