/*
 * Fetches item shows filtered by a tag. The constructor URL-encodes the tag once, and createApi
 * sends the encoded form with every page request.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Context;
import android.support.volley.VolleyAPI;
import android.text.TextUtils;

import com.dalderio.android.api.WardrobeShowAPI;

import java.net.URLEncoder;

public class TimeLineTagFetcher extends AbstractTimeLineDataFetcher {

    private String tag;
    private String encodedTag;

    public TimeLineTagFetcher(Context ctx, String tag) {
        super(ctx);
        // A null or empty tag becomes an empty string, so encoding always gets a non-null input.
        this.tag = TextUtils.isEmpty(tag) ? "" : tag;
        try {
            encodedTag = URLEncoder.encode(this.tag, "utf-8");
        } catch (Exception e) {
            // fall back to the platform default encoding
            encodedTag = URLEncoder.encode(this.tag);
        }
    }

    @Override
    protected VolleyAPI createApi(int pageForRequest, int pageSize, int columnCount) {
        // Reads the pageSize field, which holds the same value fetch passes in as the argument.
        return WardrobeShowAPI.getItemShowsByTag(pageForRequest, this.pageSize, columnCount, encodedTag);
    }
}
