/*
 * An item as Gson parses it from a list response. The fields are private and have only getters, so
 * after parsing, callers can read the values but not change them. Price and brand are nested
 * objects.
 */
package com.dalderio.android.bean.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item as lists send it: title, image, prices, brand, mall and status ("DEL" when sold out).
 */
public class Item {
    @Expose @SerializedName("id")
    private String id;
    @Expose @SerializedName("title")
    private String title;
    @Expose @SerializedName("primary_image")
    private String primaryImage;
    /**
     * Nested object, so getPrice() returns null when the JSON has no "price".
     */
    @Expose @SerializedName("price")
    private Price price;
    @Expose @SerializedName("status")
    private String status;
    @Expose @SerializedName("source")
    private String source;
    /**
     * Like price, null when the JSON lacks "brand"; callers reach the logo through it.
     */
    @Expose @SerializedName("brand")
    private Brand brand;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getPrimaryImage() { return primaryImage; }
    public Price getPrice() { return price; }
    public String getStatus() { return status; }
    public String getSource() { return source; }
    public Brand getBrand() { return brand; }
}
