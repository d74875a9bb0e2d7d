/*
 * Plugs the getWellChosenTimeline endpoint into the shared paging logic, forwarding page, page
 * size and column count unchanged.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Context;
import android.support.volley.VolleyAPI;

import com.dalderio.android.api.WardrobeShowAPI;

public class TimeLineSelectedFetcher extends AbstractTimeLineDataFetcher {
    public TimeLineSelectedFetcher(Context context) {
        super(context);
    }

    @Override
    protected VolleyAPI createApi(int pageForRequest, int pageSize, int columnCount) {
        return WardrobeShowAPI.getWellChosenTimeline(pageForRequest, pageSize, columnCount);
    }
}
