package com.dalderio.android.order.data;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.item.data.Entry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The entries of an order that can be commented on.
 */
public class OrderCommentResponse extends BaseResponse {
  @Expose @SerializedName("entries") public ArrayList<Entry> entries;
}
