/*
 * Receives the local wardrobe broadcasts the fragment registers for and applies each one to the
 * adapter's list. The receiver checks the action string, then an integer or named action extra,
 * and calls the matching adapter method. It passes the currently visible position range so the
 * adapter can search those rows first. Like and follow events are dropped when their sender id
 * equals the id of the adapter's own like or follow controller.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalderio.android.bean.wardrobe.Comment;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.widget.wardrobe.CommentPrensenter;

import timber.log.Timber;

class TimeLineFragment$1 extends BroadcastReceiver {
    final TimeLineFragment fragment;

    TimeLineFragment$1(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.v("received event, data = %s", intent.getExtras());
        String senderUuid = intent.getStringExtra("sender_uuid");
        // An event without a sender id is ignored, whatever its action.
        if (!TextUtils.isEmpty(senderUuid)) {
            // The visible range is handed over so the adapter searches the on-screen rows before
            // it falls back to the whole list.
            int firstPos = this.fragment.layoutManager.findFirstVisibleItemPosition();
            int lastPos = this.fragment.layoutManager.findLastVisibleItemPosition();
            if ("com.dalderio.android.event.wardrobe.comment".equals(intent.getAction())) {
                // Comment events carry the action as an enum name string, unlike the other events,
                // which use integer codes.
                if (CommentPrensenter.Callback.Action.add.name().equals(intent.getStringExtra("action"))) {
                    this.fragment.adapter.addComment(firstPos, lastPos, intent.getStringExtra("wardrobe_id"), (Comment) intent.getParcelableExtra("comment"));
                } else if (CommentPrensenter.Callback.Action.remove.name().equals(intent.getStringExtra("action"))) {
                    this.fragment.adapter.removeComment(firstPos, lastPos, intent.getStringExtra("wardrobe_id"), (Comment) intent.getParcelableExtra("comment"));
                }
            } else if ("com.dalderio.android.event.wardrobe.like".equals(intent.getAction()) && !senderUuid.equals(this.fragment.adapter.likeActions.getUniqueId())) {
                int action = intent.getIntExtra("action", 0);
                // Like action codes: 2457 adds the user to the show's likes and -2457 removes
                // them; any other value, including the default 0, does nothing.
                if (action == 2457) {
                    this.fragment.adapter.addLike(firstPos, lastPos, intent.getStringExtra("wardrobe_id"), (User) intent.getParcelableExtra("user"));
                } else if (action == -2457) {
                    this.fragment.adapter.removeLike(firstPos, lastPos, intent.getStringExtra("wardrobe_id"), (User) intent.getParcelableExtra("user"));
                }
            } else if ("com.dalderio.android.event.wardrobe.itemshow".equals(intent.getAction())) {
                int action = intent.getIntExtra("action", 0);
                // 4096 prepends the show and, only when the adapter accepted it (a non-null show),
                // scrolls the list back to position 0; 4097 removes the show.
                if (action == 4096) {
                    if (this.fragment.adapter.prependItem((ItemShow) intent.getParcelableExtra("itemshow"))) {
                        this.fragment.timelineView.smoothScrollToPosition(0);
                    }
                } else if (action == 4097) {
                    this.fragment.adapter.removeItem((ItemShow) intent.getParcelableExtra("itemshow"));
                }
            } else if ("com.dalderio.android.event.wardrobe.follow".equals(intent.getAction()) && !senderUuid.equals(this.fragment.adapter.followingPresenter.getUniqueId())) {
                int action = intent.getIntExtra("action", 0);
                User me = (User) intent.getParcelableExtra("me");
                User target = (User) intent.getParcelableExtra("target");
                // Any follow action other than 256 counts as an unfollow, including the default 0
                // when the extra is missing.
                if (action == 256) {
                    this.fragment.adapter.updateFollowing(true, me, target);
                } else {
                    this.fragment.adapter.updateFollowing(false, me, target);
                }
            }

        }
    }
}
