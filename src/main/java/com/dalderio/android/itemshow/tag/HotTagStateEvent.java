/*
 * Immutable EventBus message that carries a hot tag service state to subscribers.
 */
package com.dalderio.android.itemshow.tag;

import com.dalderio.android.service.ServiceState;

public class HotTagStateEvent {

    public final ServiceState state;

    public HotTagStateEvent(ServiceState state) {
        this.state = state;
    }
}
