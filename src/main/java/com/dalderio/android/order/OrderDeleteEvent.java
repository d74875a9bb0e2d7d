/*
 * Event object carrying the order status that a delete applies to.
 */
package com.dalderio.android.order;

import com.dalderio.android.order.data.OrderAPI;

public class OrderDeleteEvent {

    public OrderAPI.OrderStatus status;

    public OrderDeleteEvent(OrderAPI.OrderStatus status) {
        this.status = status;
    }
}
