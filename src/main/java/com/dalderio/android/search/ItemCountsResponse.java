/*
 * Holds the body of an item-count request, which Gson maps from JSON onto the fields below and
 * those inherited from BaseResponse.
 */
package com.dalderio.android.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.search.data.DocCounts;
import com.dalderio.android.search.data.FilterItem;

import java.util.List;

public class ItemCountsResponse extends BaseResponse {
    @SerializedName("doc_counts")
    @Expose
    public DocCounts docCounts;

    /**
     * Gson leaves this null when the JSON has no filters key.
     */
    @SerializedName("filters")
    @Expose
    public List<FilterItem> filterItems;

}
