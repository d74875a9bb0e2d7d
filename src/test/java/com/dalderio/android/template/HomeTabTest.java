package com.dalderio.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.search.ViewFind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTabTest {

    /**
     * Jobs 20, 22 and 24 (jump, item): the home tab builds the server's home page from its template; a board
     * there jumps to its topic page, whose items open the item screen.
     */
    @Test
    public void homeBoardOpensTopicAndItem() throws Exception {
        MainActivity main = Jobs.start(MainActivity.class);
        ViewFind.await(main, "the home page", () -> ViewFind.text(ViewFind.root(main), "Summer picks") != null
                && ViewFind.text(ViewFind.root(main), "Linen shirt") != null);
        ViewFind.click(ViewFind.text(ViewFind.root(main), "Summer picks"));

        Activity topic = follow(main);
        ViewFind.await(topic, "the topic's items", () -> ViewFind.text(ViewFind.root(topic), "Canvas sneakers") != null);
        View row = (View) ViewFind.text(ViewFind.root(topic), "Canvas sneakers").getParent();
        row.findViewById(2131690418).performClick(); // the row's main layout
        Intent item = shadowOf(topic).getNextStartedActivity();
        assertNotNull(item);
        assertEquals("com.dalderio.android.item.ItemDetailActivity", item.getComponent().getClassName());
        assertEquals("1003", String.valueOf(item.getExtras().get("item_id")));
    }

    /** Starts the screen the activity started last (following a forwarding screen once). */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return open(next);
    }

    /** Starts the screen of the intent, following a forwarding screen once. */
    static Activity open(Intent next) throws Exception {
        Activity a = Jobs.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        Jobs.idleFor(100);
        Intent forwarded = shadowOf(a).getNextStartedActivity();
        if (a.isFinishing() && forwarded != null) {
            return Jobs.start(Class.forName(forwarded.getComponent().getClassName()).asSubclass(Activity.class), forwarded);
        }
        return a;
    }
}
