/*
 * Carries one NetworkStatus in a public field, which NetworkStatusReceiver posts on the EventBus.
 */
package com.dalderio.android.receiver;

import android.support.annotation.NonNull;

public class NetworkStatusChangedEvent {

    public NetworkStatus status;

    public NetworkStatusChangedEvent(@NonNull NetworkStatus status) {
        this.status = status;
    }
}
