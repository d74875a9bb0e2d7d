/*
 * Builds four parameterless requests for reference lists: categories, brands, malls and express
 * providers. Each passes a fixed URL to the one-argument VolleyAPI constructor, with no login
 * branching.
 */
package com.dalderio.android.api;

import android.support.volley.VolleyAPI;

/**
 * 启动初始加载数据需要拉取的api
 */
public class InitializationAPI {
    /**
     * 分类
     */
    public static VolleyAPI categories() {
        return new VolleyAPI("https://api.shop.example/ios/v1/categories/v3");
    }

    /**
     * 品牌
     */
    public static VolleyAPI brands() {
        return new VolleyAPI("https://api.shop.example/ios/v1/brands");
    }

    /**
     * 海淘
     */
    public static VolleyAPI malls() {
        return new VolleyAPI("https://api.shop.example/ios/v1/malls");
    }

    /**
     * expressProviders
     */
    public static VolleyAPI expressProviders() {
        return new VolleyAPI("https://api.shop.example/ios/v1/express");
    }


}
