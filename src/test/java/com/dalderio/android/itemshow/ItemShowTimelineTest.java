package com.dalderio.android.itemshow;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 52: the show home opens on the picked timeline, which lists the well-chosen shows. */
@RunWith(BackendTestRunner.class)
public class ItemShowTimelineTest {

    @Test
    public void pickedTimelineShowsTheWellChosenShow() throws Exception {
        Jobs.signIn();
        ItemShowHomeActivity screen = Jobs.start(ItemShowHomeActivity.class);
        Jobs.idleUntil("the picked timeline", () -> Screens.shows(screen, "Linen all day"));
    }
}
