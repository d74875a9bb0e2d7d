package com.dalderio.android.bean.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A way to pay an order, as the server offers it: its name ("alipay", "weixin", ...), the title
 * and description to show, and an optional badge.
 */
public class PayMethodBean {
    @Expose @SerializedName("name")
    private String name;
    @Expose @SerializedName("title")
    private String title;
    @Expose @SerializedName("desc")
    private String desc;
    @Expose @SerializedName("badge")
    private String badge;

    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getBadge() { return badge; }
}
