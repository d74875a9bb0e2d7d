/*
 * Gson response for discount promotions: a text block with a title and an array of lines, each
 * with a subtitle and a description.
 */
package com.dalderio.android.item.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

/**
 * 描述:  优惠活动响应体
 *
 */
public final class DiscountInfoResponse extends BaseResponse {

	@Expose
	@SerializedName("text")
	public Text text;

	public static class DiscountInfo {
		@Expose
		@SerializedName("p")
		public String desc;
		@Expose
		@SerializedName("subtitle")
		public String title;
	}

	public static class Text {
		@Expose
		@SerializedName("title")
		public String title;
		@Expose
		@SerializedName("lines")
		public DiscountInfo[] lines;
	}
}
