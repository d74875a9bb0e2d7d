/*
 * Updates the JSON-backed items of a LightningRecyclerAdapter in place after a subscription
 * change. Two methods set the isSubscribed flag on matching subscribe children, and a third
 * removes whole items by serial. Each method does nothing unless the given view is a RecyclerView
 * whose adapter is a LightningRecyclerAdapter, and each scans every item instead of stopping at
 * the first match.
 */
package com.dalderio.android.subscribe;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.text.TextUtils;
import android.view.View;

import com.dalderio.android.hybrid.LightningRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscriptionUtils {
    /**
     * Holds only static helpers, so no instances are created.
     */
    private SubscriptionUtils() {}

    /**
     * Only items with more than two children are examined, and only the child at index 1 is
     * checked: its view must be "subscribe_view" and its feed_tag must equal feedName. Each
     * matching item is changed in place and handed back to updateItem with its own index.
     */
    public static void markSubscribed(View v, @NonNull String feedName) {
        if (v != null && v instanceof RecyclerView) {
            Adapter adapter = ((RecyclerView) v).getAdapter();
            if (adapter instanceof LightningRecyclerAdapter) {
                List<JSONObject> items = ((LightningRecyclerAdapter) adapter).getItems();
                // The size is read once before the loop, so the loop assumes updateItem keeps the
                // item count unchanged.
                int cnt = items.size();
                for (int i = 0; i < cnt; i++) {
                    JSONObject o = items.get(i);
                    JSONArray children = o.optJSONArray("children");
                    if (children != null && children.length() > 2) {
                        JSONObject sub = children.optJSONObject(1);
                        String view = sub.optString("view");
                        String feedTag = sub.optString("feed_tag");
                        if ("subscribe_view".equals(view) && TextUtils.equals(feedName, feedTag)) {
                            // A JSONException from the put is caught and ignored, so the scan goes
                            // on with the next item.
                            try {
                                sub.put("isSubscribed", true);
                                ((LightningRecyclerAdapter) adapter).updateItem(o, i);
                            } catch (JSONException ignore) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does the same as markSubscribed under the same matching rules, but sets isSubscribed to
     * false.
     */
    public static void markUnsubscribed(View v, @NonNull String feedName) {
        if (v != null && v instanceof RecyclerView) {
            Adapter adapter = ((RecyclerView) v).getAdapter();
            if (adapter instanceof LightningRecyclerAdapter) {
                List<JSONObject> items = ((LightningRecyclerAdapter) adapter).getItems();
                int cnt = items.size();
                for (int i = 0; i < cnt; i++) {
                    JSONObject o = items.get(i);
                    JSONArray children = o.optJSONArray("children");
                    if (children != null && children.length() > 2) {
                        JSONObject sub = children.optJSONObject(1);
                        String view = sub.optString("view");
                        String feedTag = sub.optString("feed_tag");
                        if ("subscribe_view".equals(view) && TextUtils.equals(feedName, feedTag)) {
                            try {
                                sub.put("isSubscribed", false);
                                ((LightningRecyclerAdapter) adapter).updateItem(o, i);
                            } catch (JSONException ignore) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares each top-level item's own feed_serial with serial, not a child's field.
     */
    public static void removeBySerial(View v, @NonNull String serial) {
        if (v != null && v instanceof RecyclerView) {
            Adapter adapter = ((RecyclerView) v).getAdapter();
            if (adapter instanceof LightningRecyclerAdapter) {
                List<JSONObject> items = ((LightningRecyclerAdapter) adapter).getItems();
                int cnt = items.size();
                // Matching positions are collected in ascending order, e.g. matches at 1, 4 and 6
                // give [1, 4, 6], which the reverse below turns into [6, 4, 1]; with no match an
                // empty list is still passed to removeItems.
                List<Integer> removeIdList = new ArrayList<>();
                for (int i = 0; i < cnt; i++) {
                    JSONObject o = items.get(i);
                    String feedSerial = o.optString("feed_serial");
                    if (TextUtils.equals(serial, feedSerial)) {
                        removeIdList.add(i);
                    }
                }
                // positions are passed from last to first
                Collections.reverse(removeIdList);
                ((LightningRecyclerAdapter) adapter).removeItems(removeIdList);
            }
        }
    }
}
