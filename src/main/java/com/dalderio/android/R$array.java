/*
 * Holds int identifiers for the app's array resources: sixteen constants under the shared prefix
 * 0x7f0d with entries 0x0000 to 0x000f, numbered in field order.
 */
package com.dalderio.android;

public final class R$array {
    /**
     * Only the ID lives here, so the element type and contents come from the resource it names.
     */
    public static final int attr_set=0x7f0d0000;
    public static final int brand_pager_title=0x7f0d0001;
    public static final int comments_options=0x7f0d0002;
    public static final int count_down_field_labels=0x7f0d0003;
    public static final int coupon_pager_title=0x7f0d0004;
    public static final int express=0x7f0d0005;
    public static final int feed_header_action=0x7f0d0006;
    public static final int feed_header_subscribed_action=0x7f0d0007;
    public static final int item_tag_selection_tab_title=0x7f0d0008;
    public static final int list_of_supported_languages=0x7f0d0009;
    public static final int logistics=0x7f0d000a;
    public static final int order_options=0x7f0d000b;
    public static final int order_pager_titles=0x7f0d000c;
    public static final int order_statuses=0x7f0d000d;
    public static final int search_tab_title=0x7f0d000e;
    public static final int transportations=0x7f0d000f;
}
