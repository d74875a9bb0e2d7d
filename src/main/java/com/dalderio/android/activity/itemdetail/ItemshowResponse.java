/*
 * Gson model for a response holding a list of item shows under "itemshows" and a "total" count.
 */
package com.dalderio.android.activity.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.bean.wardrobe.ItemShow;

import java.util.List;

public class ItemshowResponse {
  @SerializedName("itemshows") @Expose public List<ItemShow> itemShows;
  @SerializedName("total") @Expose public int total;

}
