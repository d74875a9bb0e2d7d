/*
 * Timeline data callback installed in the activity's onCreate. On a successful load it copies the
 * counts into showCount and likedCount, redraws the stats, and then detaches itself from the
 * fragment; load errors are ignored.
 */
package com.dalderio.android.activity;

import com.android.volley.VolleyError;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.fragment.wardrobe.AbstractTimeLineDataFetcher;

import java.util.List;

class InstagramPersonActivity$1 implements AbstractTimeLineDataFetcher.Callback {

    final InstagramPersonActivity activity ;

    InstagramPersonActivity$1(InstagramPersonActivity instagramPersonActivity){
        activity = instagramPersonActivity;
    }

    @Override
    public void onDataLoaded(int liked, int like, int pubshowcount, List<ItemShow> datas) {
        activity.showCount = liked;
        activity.likedCount = like;
        activity.updateStatsViews();
        // After this, the fragment no longer holds this handler, so later loads do not reach
        // updateStatsViews through it.
        activity.timelineFragment.setCallback((AbstractTimeLineDataFetcher.Callback) null);
    }

    @Override
    public void onError(VolleyError error) {

    }
}
