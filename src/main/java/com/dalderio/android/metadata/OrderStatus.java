package com.dalderio.android.metadata;

/**
 * Order matters for ordinal() and compareTo. PAID_TAX sits between CUSTOM and DOMESTIC, unlike
 * LogisticStatus.
 */
public enum OrderStatus {
    MALL_ORDERED,   //下单
    MALL_SHIPPED,   //漂洋过海
    WAREHOUSE_IN,
    WAREHOUSE_OUT,
    CUSTOM,         //清关审核中
    PAID_TAX,       //清关成功了
    DOMESTIC,       //国内邮寄
    RECEIVED,       //已经收到
    PAYMENT_PENDING,   // 待付款
    PAYMENT_RECEIVED,   // 已付款
    CANCELLED,    //已取消
    ABNORMAL,    //已异常
    ORDER_DELETED     //已删除
}
