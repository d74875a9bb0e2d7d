package com.dalderio.android.widget.display;

/**
 * Shows the recommended users and how many of them the user follows.
 */
public interface RecommendationDisplay {
    /**
     * Shows the number of followed contacts.
     */
    void updateCount(int count);

    /**
     * A load finished; show the list, or the empty view when nothing came.
     */
    void updateEmptyView();
}
