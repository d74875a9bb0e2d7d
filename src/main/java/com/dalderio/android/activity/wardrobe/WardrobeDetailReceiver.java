/*
 * Applies local follow and like broadcasts to the open wardrobe detail list. onReceive ignores any
 * intent without a sender_uuid, then branches on the action string. Follow events pass the target
 * user to the adapter. Like events for this post add or remove a liking user. The activity's
 * adapter, like controller and itemShowId must already be set when the first event arrives,
 * because they are dereferenced without checks.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalderio.android.bean.wardrobe.User;

class WardrobeDetailReceiver extends BroadcastReceiver {
    final WardrobeDetailActivity activity;
    WardrobeDetailReceiver(WardrobeDetailActivity activity) {
        this.activity = activity;
    }
    @Override public void onReceive(Context context, Intent intent) {
        String uuid = intent.getStringExtra("sender_uuid");
        if (!TextUtils.isEmpty(uuid)) {
            if ("com.dalderio.android.event.wardrobe.follow".equals(intent.getAction())) {
                // A missing action extra defaults to 0, which matches neither 256 nor 512, so the
                // event is dropped.
                int action = intent.getIntExtra("action", 0);
                User target = intent.getParcelableExtra("target");
                if (action == 256) {
                    activity.adapter.onFollowed(target);
                } else if (action == 512) {
                    activity.adapter.onUnfollowed(target);
                }
            } else if ("com.dalderio.android.event.wardrobe.like".equals(intent.getAction())) {
                // like events sent by this screen itself are ignored
                if (!uuid.equals(activity.likeController.getUniqueId())) {
                    String target = intent.getStringExtra("wardrobe_id");
                    // Only likes for this activity's post are applied. A missing wardrobe_id extra
                    // is null, and itemShowId.equals(null) is false, so such events are skipped.
                    if (activity.itemShowId.equals(target)) {
                        int action = intent.getIntExtra("action", 0);
                        User user = intent.getParcelableExtra("user");
                        // Action 2457 adds the user and its negation, -2457, removes the user. Any
                        // other value is ignored.
                        if (action == 2457) {
                            activity.adapter.addLikeUser(user);
                        } else if (action == -2457) {
                            activity.adapter.removeLikeUser(user);
                        }
                    }
                }
            }
        }
    }
}
