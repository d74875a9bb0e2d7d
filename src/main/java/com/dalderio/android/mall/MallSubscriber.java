/*
 * Keeps the set of subscribed mall code names in the app's shared preferences under one key, with
 * static helpers to read, replace, add and remove them. Every write stores a freshly built set.
 */
package com.dalderio.android.mall;

import android.content.SharedPreferences;

import com.dalderio.android.DaldeRio;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MallSubscriber {

    public static Set<String> getSubscriptions() {
        // Returns an empty set when nothing is stored yet.
        return DaldeRio.getInstance().getPreferences().getStringSet("mall_subscription", new HashSet<>());
    }

    public static void saveSubscriptions(List<String> subscriptions) {
        SharedPreferences.Editor editor = DaldeRio.getInstance().getPreferences().edit();
        // Replaces the whole stored set; duplicates in the list collapse to one entry.
        Set<String> pool = new HashSet<>();
        pool.addAll(subscriptions);
        editor.putStringSet("mall_subscription", pool);
        editor.apply();
    }

    public static void addSubscription(String codeName) {
        SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
        // copy, since the set returned by the preferences must not be modified
        Set<String> subscriptions = new HashSet<>(getSubscriptions());
        // Writes only when the set actually changes; removeSubscription follows the same rule.
        if (!subscriptions.contains(codeName)) {
            subscriptions.add(codeName);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet("mall_subscription", subscriptions);
            editor.apply();
        }
    }

    public static void removeSubscription(String codeName) {
        SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
        // copy, since the set returned by the preferences must not be modified
        Set<String> subscriptions = new HashSet<>(getSubscriptions());
        if (subscriptions.contains(codeName)) {
            subscriptions.remove(codeName);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet("mall_subscription", subscriptions);
            editor.apply();
        }
    }

    public static boolean neverSubscribed() {
        // True only while the key is absent. Once any set has been written, even an empty one left
        // after removing the last subscription, this returns false.
        return !DaldeRio.getInstance().getPreferences().contains("mall_subscription");
    }

}
