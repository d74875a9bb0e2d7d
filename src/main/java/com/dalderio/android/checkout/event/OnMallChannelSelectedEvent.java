/*
 * Pairs a logistics channel key with its mall; ChannelGroupView posts it on the default EventBus
 * when the selected channel changes.
 */
package com.dalderio.android.checkout.event;

import com.dalderio.android.checkout.data.CheckOutMallV44;

public class OnMallChannelSelectedEvent {
    public String channelKey;
    public CheckOutMallV44 mall;

    public OnMallChannelSelectedEvent(String channelKey, CheckOutMallV44 mall) {
        this.channelKey = channelKey;
        this.mall = mall;
    }
}
