/*
 * Announces subscription changes on the default EventBus and, for subscribe and unsubscribe, also
 * sends a subscribe analytics log. Both constructors are private, so the static helpers are the
 * only way to build the event: the category helpers carry the SubscribeCategory and use its name
 * as identifier with type BRAND, the string helpers carry a type and identifier, and remove
 * carries only a target. Receivers read action through isSubscribed and isRemoved; an action of 1
 * is an unsubscribe.
 */
package com.dalderio.android.subscribe.event;

import android.support.annotation.NonNull;

import com.dalderio.android.log.MomosoAnalytics;
import com.dalderio.android.subscribe.data.SubscribeCategory;

import de.greenrobot.event.EventBus;

public final class SubscriptionChangedEvent {
    public SubscribeCategory category;
    public String type;
    public String identifier;
    // 0 = subscribed, 1 = unsubscribed, 2 = removed
    public int action;
    /**
     * Set only by remove; every other helper leaves it null.
     */
    public String target;

    /**
     * Marker on the action parameters; it declares no members and does not restrict the values
     * passed.
     */
    public @interface Action {
    }

    private SubscriptionChangedEvent(String target, String type, String identifier, @Action int action) {
        this.target = target;
        this.type = type;
        this.identifier = identifier;
        this.action = action;
    }

    /**
     * Type is fixed to BRAND whatever the category's own type field holds, and identifier comes
     * from name, so a category with a null name posts a null identifier.
     */
    private SubscriptionChangedEvent(@NonNull SubscribeCategory category, @Action int action) {
        this.category = category;
        this.type = "BRAND";
        this.identifier = category.name;
        this.action = action;
    }

    public boolean isSubscribed() {
        // An unsubscribe event, action 1, makes both isSubscribed and isRemoved false.
        return action == 0;
    }

    public boolean isRemoved() {
        return action == 2;
    }

    public static void subscribeCategory(@NonNull SubscribeCategory category) {
        EventBus.getDefault().post(new SubscriptionChangedEvent(category, 0));

        // The log records only subscribe or unsubscribe, not which category or identifier changed.
        MomosoAnalytics.newLog()
                .setCategory("subscribe")
                .setAction("subscribe")
                .send();
    }

    public static void unsubscribeCategory(@NonNull SubscribeCategory category) {
        EventBus.getDefault().post(new SubscriptionChangedEvent(category, 1));

        MomosoAnalytics.newLog()
                .setCategory("subscribe")
                .setAction("unsubscribe")
                .send();
    }

    public static void subscribeBrand(@NonNull String identifier) {
        // Same as subscribe with type BRAND; category stays null, so receivers must use identifier
        // rather than category.
        EventBus.getDefault().post(new SubscriptionChangedEvent(null, "BRAND", identifier, 0));

        MomosoAnalytics.newLog()
                .setCategory("subscribe")
                .setAction("subscribe")
                .send();
    }

    public static void unsubscribeBrand(@NonNull String identifier) {
        EventBus.getDefault().post(new SubscriptionChangedEvent(null, "BRAND", identifier, 1));

        MomosoAnalytics.newLog()
                .setCategory("subscribe")
                .setAction("unsubscribe")
                .send();
    }

    public static void subscribeMall(@NonNull String identifier) {
        EventBus.getDefault().post(new SubscriptionChangedEvent(null, "MALL", identifier, 0));

        MomosoAnalytics.newLog()
                .setCategory("subscribe")
                .setAction("subscribe")
                .send();
    }

    public static void unsubscribeMall(@NonNull String identifier) {
        EventBus.getDefault().post(new SubscriptionChangedEvent(null, "MALL", identifier, 1));

        MomosoAnalytics.newLog()
                .setCategory("subscribe")
                .setAction("unsubscribe")
                .send();
    }

    public static void subscribe(@NonNull String type, @NonNull String identifier) {
        EventBus.getDefault().post(new SubscriptionChangedEvent(null, type, identifier, 0));

        MomosoAnalytics.newLog()
                .setCategory("subscribe")
                .setAction("subscribe")
                .send();
    }

    public static void unsubscribe(@NonNull String type, @NonNull String identifier) {
        EventBus.getDefault().post(new SubscriptionChangedEvent(null, type, identifier, 1));

        MomosoAnalytics.newLog()
                .setCategory("subscribe")
                .setAction("unsubscribe")
                .send();
    }

    public static void remove(@NonNull String target) {
        // Sends no analytics log, unlike the other helpers, and leaves type and identifier null,
        // so receivers that see isRemoved should read target instead.
        EventBus.getDefault().post(new SubscriptionChangedEvent(target, null, null, 2));
    }
}
