package com.dalderio.android.share;

/**
 * name() is sent to the server and to analytics in reportShare. Renaming a constant changes the
 * reported type.
 */
public enum ShareTarget {
    item, // 单品
    itemshow,
    board, // 收藏夹
    mall,
    mall_coupon,
    web, // web页面分享
    hashtag, // 话题
    itemshow_post, // itemshow 帖子
    order_hongbao_by_order,
    board_list,
    favor_album,
    FEED,
    others,
	fans
}
