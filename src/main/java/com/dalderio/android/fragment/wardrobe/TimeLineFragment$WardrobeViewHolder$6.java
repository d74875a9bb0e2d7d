/*
 * Error listener for the delete request. It closes the progress dialog first so it does not stay
 * on screen, then shows the network error as a toast; the show stays in the list.
 */
package com.dalderio.android.fragment.wardrobe;

import com.android.volley.Response;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.volley.VolleyHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class TimeLineFragment$WardrobeViewHolder$6 implements Response.ErrorListener {
    final TimeLineFragment$WardrobeViewHolder holder;
    final ProgressDialog dialog;
    final Activity activity;

    TimeLineFragment$WardrobeViewHolder$6(TimeLineFragment$WardrobeViewHolder holder, ProgressDialog dialog, Activity activity) {
        this.holder = holder;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
        VolleyHelper.errorToast(this.activity, error);
    }
}
