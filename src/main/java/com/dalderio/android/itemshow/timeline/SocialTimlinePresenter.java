/*
 * Loads the social timeline through the shared paging in AbsTimelinePresenter and also reacts to
 * message and post events.
 */
package com.dalderio.android.itemshow.timeline;

import com.dalderio.android.itemshow.post.ItemShowPostSuccessEvent;
import com.dalderio.android.message.HideMessageEvent;
import com.dalderio.android.message.NewMessageEvent;

public class SocialTimlinePresenter extends AbsTimelinePresenter {

    public SocialTimlinePresenter(TimeLineFragment fragment) {
        super(fragment);
    }

    @Override
    protected void fetchTimeline(int page, int count, int initialPageSize) {
        repository.getWrapped().getSocialTimeline(page, count, initialPageSize, this);
    }

    public void onEventMainThread(NewMessageEvent messageEvent) {
        // Only positive counts reach the display.
        if (isViewActive() && messageEvent.count > 0) {
            display.onNewMessage(messageEvent);
        }
    }

    public void onEventMainThread(HideMessageEvent event) {
        if (isViewActive())
            display.clearUnreadMessage();
    }

    public void onEventMainThread(ItemShowPostSuccessEvent successEvent) {
        // A successful post carrying an item show is handed to the display; events without one are
        // ignored.
        if (isViewActive() && successEvent.itemShow != null) {
            display.updateItemShow(successEvent.itemShow);
        }
    }

}
