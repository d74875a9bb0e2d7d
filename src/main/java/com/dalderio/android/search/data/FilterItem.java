/*
 * Gson maps the JSON keys option, text and value to the three string fields of the same names;
 * toString prints all three, each in single quotes.
 */
package com.dalderio.android.search.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FilterItem {

        @Expose @SerializedName("option") public String option;
        @Expose @SerializedName("text") public String text;
        @Expose @SerializedName("value") public String value;

        @Override public String toString() {
            return "FilterItem{" +
                "option='" + option + '\'' +
                ", text='" + text + '\'' +
                ", value='" + value + '\'' +
                '}';
        }
    }
