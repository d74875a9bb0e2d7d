package com.dalderio.android.legacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.Screen;
import com.dalderio.android.widget.LinkableTextView;
import com.dalderio.android.activity.wardrobe.WardrobeDetailActivity;
import com.dalderio.backend.CommunityEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(BackendTestRunner.class)
public class LegacyWardrobeDetailTest {

    /** The legacy show detail, opened as the timeline opens it, loads the show and lists it with its content. */
    @Test
    public void wardrobeDetailActivity_showsShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WardrobeDetailActivity.class).putExtra("item_show_id", "s1");
        WardrobeDetailActivity activity = Jobs.start(WardrobeDetailActivity.class, intent);
        Jobs.idleUntil("show listed", () -> LegacyWardrobeTest.rows(activity.getWindow().getDecorView()) > 0);
        assertTrue(LegacyAccountTest.logHas("/itemshow/s1"));
        // the content row wraps its text instead of taking the list's height
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        list.scrollBy(0, list.getHeight() / 2);
        View content = Screen.first(list, LinkableTextView.class);
        assertTrue("the content row takes " + content.getHeight() + "px of " + list.getHeight(), content.getHeight() < list.getHeight() / 2);
    }

    /** Back on the show after leaving it, a tap on the like counter likes it, and the comment box takes its place once focused. */
    @Test
    public void wardrobeDetailActivity_likesAfterComingBack() throws Exception {
        LegacyAccountTest.signIn();
        String show = CommunityEndpoints.addShow("u2", "Back again " + System.nanoTime());
        ActivityController<WardrobeDetailActivity> screen = Robolectric.buildActivity(WardrobeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WardrobeDetailActivity.class).putExtra("item_show_id", show)).setup();
        WardrobeDetailActivity activity = screen.get();
        Jobs.idleUntil("show listed", () -> LegacyWardrobeTest.rows(activity.getWindow().getDecorView()) > 0);
        // the counter likes through the row of likers, which binds it once scrolled into view
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        Jobs.idleUntil("the likers' row", () -> {
            list.scrollBy(0, 200);
            return activity.findViewById(R.id.like).getTag() != null;
        });
        screen.pause().resume();
        Jobs.tap(activity.findViewById(R.id.like));
        Jobs.idleUntil("the like", () -> CommunityEndpoints.likersOf(show).size() == 1);
        activity.findViewById(R.id.input_comment).requestFocus();
        assertFalse(activity.findViewById(R.id.like).isShown());
    }
}
