package com.dalderio.android.order.data;

import com.dalderio.android.data.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Notices shown after an order was paid.
 */
public class NoticesResponse extends BaseResponse {
  @Expose @SerializedName("notices") public List<String> notices;
}
