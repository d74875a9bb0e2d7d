/*
 * Sort direction; Gson writes ascending as "1" and descending as "-1".
 */
package com.dalderio.android.search.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum SortOrder {
    @Expose
    @SerializedName("1")
    ASC,
    @Expose
    @SerializedName("-1")
    DESC
}
