/*
 * Carries the ServiceState that MallService posts on the EventBus after each state change.
 */
package com.dalderio.android.mall;

import com.dalderio.android.service.ServiceState;

public class MallStateEvent {
    public final ServiceState state;

    public MallStateEvent(ServiceState state) {
        this.state = state;
    }
}
