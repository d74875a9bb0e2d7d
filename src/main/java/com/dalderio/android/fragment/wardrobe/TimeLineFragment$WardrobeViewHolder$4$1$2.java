/*
 * Error listener for the download of the share image. It shows an error toast in the share
 * button's activity, and no share is sent because deliverShare never runs.
 */
package com.dalderio.android.fragment.wardrobe;

import com.android.volley.Response;

import android.support.volley.VolleyHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class TimeLineFragment$WardrobeViewHolder$4$1$2 implements Response.ErrorListener {
    final TimeLineFragment$WardrobeViewHolder$4$1 shareCallback;

    TimeLineFragment$WardrobeViewHolder$4$1$2(TimeLineFragment$WardrobeViewHolder$4$1 shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyHelper.errorToast(this.shareCallback.clickListener.activity, error);
    }
}
