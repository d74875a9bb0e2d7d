/*
 * Shows the tag at once, then asks the repository for its topic. On success it hides the
 * no-connection hint and fills in the header and counts. On error it shows the hint, and a tap on
 * the hint calls loadTopic again. release cancels the repository's pending requests.
 */
package com.dalderio.android.hashtag;

import android.view.View;

import com.dalderio.android.bean.wardrobe.Topic;
import com.dalderio.android.bean.wardrobe.User;

import java.util.List;

/**
 * Loads a hash tag's topic and hands it to the display. Results that arrive after the display is
 * destroyed are dropped.
 */
public class HashTagPresenter {
    private final HashTagDisplay display;
    private final HashTagRepository repository;

    public HashTagPresenter(HashTagDisplay display, HashTagRepository repository) {
        this.display = display;
        this.repository = repository;
    }

    public void loadTopic(final String tag) {
        display.showTag(tag);
        repository.fetchTopic(tag, new HashTagRepository.TopicCallback() {
            @Override
            public void onTopicLoaded(Topic topic, List<User> likeUsers, int likeUserNum, int itemShowCount, int itemCount) {
                if (display.isDestroyed()) {
                    return;
                }
                // The hint view may be null, so it is checked before it is hidden.
                if (display.getHintView() != null) {
                    display.getHintView().setVisibility(View.GONE);
                }
                display.showTopic(topic, likeUsers, likeUserNum);
                // itemShowCount is passed as the timeline count and itemCount as the info count.
                display.showCounts(itemShowCount, itemCount);
            }

            @Override
            public void onError(Throwable e) {
                // Without a hint view the error is dropped silently.
                if (display.isDestroyed() || display.getHintView() == null) {
                    return;
                }
                // A tap on the hint retries the same tag.
                display.getHintView().setVisibility(View.VISIBLE);
                // Every error installs a new listener. A retry also shows the tag again before it
                // fetches.
                display.getHintView().setNoConnectionClickListener(v -> loadTopic(tag));
            }
        });
    }

    public void release() {
        repository.cancel();
    }
}
