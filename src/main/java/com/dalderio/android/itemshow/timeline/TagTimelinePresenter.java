/*
 * Loads the timeline for one hashtag, taken from the fragment's "tag" argument.
 */
package com.dalderio.android.itemshow.timeline;

import android.os.Bundle;

public class TagTimelinePresenter extends AbsTimelinePresenter {

    private String tag;

    public TagTimelinePresenter(TimeLineFragment timelineFragment) {
        super(timelineFragment);

        Bundle args = timelineFragment.getArguments();
        if (args == null)
            throw new IllegalArgumentException("args is null");

        if (!args.containsKey("tag"))
            throw new IllegalArgumentException("args is null");

        // The key is required above; the empty default applies only if the key maps to null.
        tag = args.getString("tag", "");
    }

    @Override
    protected void fetchTimeline(int page, int count, int initialPageSize) {
        repository.getWrapped().getTimelineByHashTag(tag, page, count, initialPageSize, this);
    }

    @Override
    protected void onLoadCompleted(int page) {
        super.onLoadCompleted(page);
        // page 1 here means the first page has just loaded; in layout Three the second page is
        // then requested at once.
        if (page == 1 && ItemShowType.Three == display.getItemShowType())
            loadNextPage();
    }
}
