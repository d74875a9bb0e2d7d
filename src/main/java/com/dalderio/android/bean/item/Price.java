package com.dalderio.android.bean.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item's retail and sale price in the mall's currency.
 */
public class Price {
    @Expose @SerializedName("us_retail")
    private int usRetail;
    @Expose @SerializedName("us_sale")
    private int usSale;

    public int getUsRetail() { return usRetail; }
    public int getUsSale() { return usSale; }
}
