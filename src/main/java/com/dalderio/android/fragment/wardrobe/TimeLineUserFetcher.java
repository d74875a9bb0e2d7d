/*
 * Fetches one author's item shows, sending the user id given at construction unchanged with every
 * page request.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Context;
import android.support.volley.VolleyAPI;

import com.dalderio.android.api.WardrobeShowAPI;

public class TimeLineUserFetcher extends AbstractTimeLineDataFetcher {

    private String userId;
    public TimeLineUserFetcher(Context ctx, String userId) {
        super(ctx);
        this.userId = userId;
    }

    @Override
    protected VolleyAPI createApi(int pageForRequest, int pageSize, int columnCount) {
        return WardrobeShowAPI.getAuthorItemShows(pageForRequest, pageSize, columnCount, this.userId);
    }
}
