package com.dalderio.android.metadata;

/**
 * Listed in shipment order; ordinal() and compareTo follow this order, so inserting or reordering
 * constants changes both.
 */
public enum LogisticStatus {
    MALL_ORDERED,   // 下单
    MALL_SHIPPED,   // 商品发货
    WAREHOUSE_IN,   // 入库
    WAREHOUSE_OUT,  // 出库
    CUSTOM,         // 海关报关
    DOMESTIC,       // 国内邮寄
    RECEIVED        // 已收货
}
