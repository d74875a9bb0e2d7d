package com.dalderio.android.bean;

/**
 * An item in the related-items list of an item show.
 */
public class Item extends com.dalderio.android.bean.item.Item {
}
