/*
 * One entry in the user's share-and-earn cash log, filled by Gson and read through getters only.
 * It records what was shared, as obj_type and obj_id, how many clicks and orders the share
 * brought, and the cash it earned.
 */
package com.dalderio.android.bean.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One shared object in the user's cash log: what was shared (obj_type, obj_id), how often it was
 * clicked and bought, and the cash it earned.
 */
public class CashLog {
    /**
     * The JSON "id" is the log entry's own id, stored as shareLogId; the id of the shared object
     * is objId.
     */
    @Expose @SerializedName("id")
    private String shareLogId;
    @Expose @SerializedName("title")
    private String title;
    @Expose @SerializedName("desc")
    private String desc;
    @Expose @SerializedName("image")
    private String image;
    @Expose @SerializedName("obj_type")
    private String objType;
    @Expose @SerializedName("obj_id")
    private String objId;
    /**
     * The three counters are ints, so each is 0 when the JSON omits it.
     */
    @Expose @SerializedName("num_clicks")
    private int numClicks;
    @Expose @SerializedName("num_orders")
    private int numOrders;
    @Expose @SerializedName("reward_cash")
    private int rewardCash;
    /**
     * Kept as the server's raw string; nothing here parses it.
     */
    @Expose @SerializedName("created_at")
    private String createdAt;

    public String getShareLogId() { return shareLogId; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getImage() { return image; }
    public String getObjType() { return objType; }
    public String getObjId() { return objId; }
    public int getNumClicks() { return numClicks; }
    public int getNumOrders() { return numOrders; }
    public int getRewardCash() { return rewardCash; }
    public String getCreatedAt() { return createdAt; }
}
