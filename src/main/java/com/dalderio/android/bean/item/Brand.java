package com.dalderio.android.bean.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The brand of an item, with its logo.
 */
public class Brand {
    @Expose @SerializedName("name")
    private String name;
    @Expose @SerializedName("logo")
    private String logo;

    public String getLogo() { return logo; }
}
