/*
 * Opens the photo edit screen for the given ItemShow, passing null as the other createIntent
 * argument. It then finishes the current activity, so the editor replaces it.
 */
package com.dalderio.android.itemshow.timeline.share;

import android.app.Activity;

import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.camera.PhotoEditShowActivity;
import com.dalderio.android.itemshow.data.ItemShow;

public class TimelineEditViewCommand implements ViewCommand {
    private Activity activity;
    private ItemShow itemShow;

    public TimelineEditViewCommand(ItemShow itemShow, Activity activity) {
        this.itemShow = itemShow;
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Nothing happens when there is no activity or it is already finishing. A late execute
        // therefore neither starts the editor nor finishes the activity twice.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(
                    PhotoEditShowActivity.createIntent(activity, null, itemShow));
            activity.finish();
        }
    }
}
