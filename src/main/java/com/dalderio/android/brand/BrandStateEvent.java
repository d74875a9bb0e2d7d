/*
 * Immutable carrier posted on the EventBus whenever the brand sync state changes.
 */
package com.dalderio.android.brand;

import com.dalderio.android.service.ServiceState;

/**
 * 品牌列表状态改变事件
 */
public class BrandStateEvent {
    public final ServiceState state;

    public BrandStateEvent(ServiceState state) {
        this.state = state;
    }
}
