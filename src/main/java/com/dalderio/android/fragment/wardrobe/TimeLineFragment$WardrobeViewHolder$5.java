/*
 * Success listener for the delete request. It always dismisses the progress dialog. If the JSON
 * response has no error, it removes the show from the adapter, pops the back stack and broadcasts
 * removal code 4097 with the holder's unique id. It then finishes the activity when no rows
 * remain. An error response shows its message in a short toast instead.
 */
package com.dalderio.android.fragment.wardrobe;

import com.android.volley.Response;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.WardrobeLocalBroadcastHelper;

import org.json.JSONObject;

class TimeLineFragment$WardrobeViewHolder$5 implements Response.Listener<JSONObject> {
    final TimeLineFragment$WardrobeViewHolder holder;
    final ProgressDialog dialog;
    final ItemShow show;
    final Activity activity;

    TimeLineFragment$WardrobeViewHolder$5(TimeLineFragment$WardrobeViewHolder holder, ProgressDialog dialog, ItemShow show, Activity activity) {
        this.holder = holder;
        this.dialog = dialog;
        this.show = show;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.dialog.dismiss();
        if (!CommonHelper.hasError(response)) {
            this.holder.adapter.removeItem(this.show);
            ((FragmentActivity) this.activity).getSupportFragmentManager().popBackStack();
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(WardrobeLocalBroadcastHelper.itemShowIntent(4097, this.show, this.holder.uniqueId));
            // The count is read after the removal, so deleting the last remaining show closes the
            // screen.
            if (this.holder.adapter.getItemCount() == 0) {
                this.activity.finish();
            }

        } else {
            Toast.makeText(this.activity, CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
        }
    }
}
