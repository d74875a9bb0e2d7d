package com.dalderio.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.search.ViewFind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TemplateActionsTest {

    /** Jobs 22 and 24: a template page opened by path runs its views' actions: toast, brand, search. */
    @Test
    public void templatePageActionsOpenTheirScreens() throws Exception {
        Intent intent = LightningActivity.createIntent(RuntimeEnvironment.getApplication(), "page_view/home_header", "GET", "Home",
                null, "test", null);
        Activity page = HomeTabTest.open(intent);
        ViewFind.await(page, "the quick links", () -> ViewFind.text(ViewFind.root(page), "Hello") != null);

        ViewFind.click(ViewFind.text(ViewFind.root(page), "Hello"));
        Jobs.idleFor(100);
        assertEquals("Hello from the shop", ShadowToast.getTextOfLatestToast());

        ViewFind.click(ViewFind.text(ViewFind.root(page), "Aster"));
        assertStarted(page, "com.dalderio.android.brand.BrandPagerActivity");

        ViewFind.click(ViewFind.text(ViewFind.root(page), "Search shirt"));
        assertStarted(page, "com.dalderio.android.search.filter.SearchFilterActivity");
    }

    private static void assertStarted(Activity from, String screen) throws Exception {
        Jobs.idleFor(100);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + screen, next);
        assertEquals(screen, next.getComponent().getClassName());
    }
}
