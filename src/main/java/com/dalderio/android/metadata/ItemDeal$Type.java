/*
 * Lists two deal kinds; board's name serves as the type column default.
 */
package com.dalderio.android.metadata;

public enum ItemDeal$Type {
    board,          // 杂志
    item_show       // 晒图墙
}
