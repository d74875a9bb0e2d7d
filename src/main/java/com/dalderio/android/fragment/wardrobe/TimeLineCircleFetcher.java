/*
 * Plugs the getIndieTimeline endpoint into the shared paging logic, forwarding page, page size and
 * column count unchanged.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Context;
import android.support.volley.VolleyAPI;

import com.dalderio.android.api.WardrobeShowAPI;

public class TimeLineCircleFetcher extends AbstractTimeLineDataFetcher {
    public TimeLineCircleFetcher(Context ctx) {
        super(ctx);
    }

    @Override
    protected VolleyAPI createApi(int pageForRequest, int pageSize, int columnCount) {
        return WardrobeShowAPI.getIndieTimeline(pageForRequest, pageSize, columnCount);
    }
}
