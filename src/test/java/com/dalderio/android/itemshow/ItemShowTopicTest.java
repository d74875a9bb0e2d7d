/*
 * Opens the "#party#" topic page and waits for its heading and exactly one tile. It checks that
 * the single toolbar sits at the top and that the older topic screen's views are absent. It then
 * switches to the second tab and checks that the tile picture is square. Finally, a tap on the
 * tile must start the detail screen with show s2 as its parcelable extra.
 */
package com.dalderio.android.itemshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.widget.layout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A hashtag's topic page shows the topic and the shows carrying the tag; a tile opens its show. */
@RunWith(BackendTestRunner.class)
public class ItemShowTopicTest {

    @Test
    public void topicListsTheTaggedShows() throws Exception {
        TopicActivity screen = Jobs.start(TopicActivity.class,
                TopicActivity.createIntent(RuntimeEnvironment.getApplication(), "#party#"));
        // Requiring exactly one child means getChildAt(0) below is the one tagged show.
        Jobs.idleUntil("the topic and its shows", () -> Screens.shows(screen, "Shows tagged #party#")
                && ((RecyclerView) screen.findViewById(R.id.main_recycler)).getChildCount() == 1);
        // one toolbar, on top, and none of the older topic screen's views
        assertEquals(0, com.dalderio.android.order.Screen.top(screen.findViewById(R.id.toolbar)));
        // The toolbar lookup inside the pager must find nothing, so the page has only the top
        // toolbar.
        assertNull(screen.findViewById(R.id.pager).findViewById(R.id.toolbar));
        assertNull(screen.findViewById(R.id.text_hash_container));
        // the page opens on the board; the second tab shows the tagged shows
        Jobs.tap(((SlidingTabLayout) screen.findViewById(R.id.tabs)).getSlidingTabStrip().getChildAt(1));
        // The pager is settled before measuring, so the tile picture's width and height are read
        // after the page switch has finished.
        Screens.settle((ViewPager) screen.findViewById(R.id.pager));
        android.view.View picture = ((RecyclerView) screen.findViewById(R.id.main_recycler)).getChildAt(0).findViewById(R.id.iv_image);
        assertEquals("the tile's picture is square", picture.getWidth(), picture.getHeight());
        Jobs.tap(((RecyclerView) screen.findViewById(R.id.main_recycler)).getChildAt(0));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ItemShowDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The show travels as a parcelable under "data". Its id must be s2, the tagged show.
        assertEquals("s2", ((ItemShow) opened.getParcelableExtra("data")).id);
    }
}
