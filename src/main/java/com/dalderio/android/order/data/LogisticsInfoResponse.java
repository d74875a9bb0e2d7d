package com.dalderio.android.order.data;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shipping providers for an order and the coins the user has.
 */
public class LogisticsInfoResponse extends BaseResponse {
  @Expose @SerializedName("coin") public int coin;
  @Expose @SerializedName("logistics_info") public LogisticInfo logisticsInfo;
}
