/*
 * Tests the tag input screen against the backend. Each test types into the search input and waits
 * until a tag_suggest request is logged and the expected line shows. It then taps that line and
 * checks that the screen finished with RESULT_OK, handing the tag back under "extra.input_tag".
 */
package com.dalderio.android.itemshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.itemshow.tag.TagInputActivity;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.ViewFind;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The hashtag step of a new show: typing asks the server for suggestions, and a chosen or new one is handed back. */
@RunWith(BackendTestRunner.class)
public class TagInputTest {

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. It
     * returns null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void suggestedTagIsChosen() throws Exception {
        TagInputActivity screen = Jobs.start(TagInputActivity.class);
        // the hot tags show alone: no spinner, no suggestion list or add-new line before anything is typed
        assertFalse("more than the hot tags show", screen.findViewById(R.id.widget_progress_bar).isShown()
                || screen.findViewById(R.id.view_items).isShown() || screen.findViewById(R.id.container_no_result).isShown());
        ((EditText) screen.findViewById(R.id.widget_tag_search_input)).setText("sum");
        // The suggestion must be on the screen and inside view_items, so the click below lands on
        // a list row, not on some other text.
        Jobs.idleUntil("the suggestion", () -> Screens.requested("/itemshow/tag_suggest")
                && Screen.text(screen, "summer") != null && find(screen.findViewById(R.id.view_items), "summer") != null);
        ViewFind.click(find(screen.findViewById(R.id.view_items), "summer"));
        Jobs.idleUntil("the chosen tag", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("summer", shadowOf(screen).getResultIntent().getStringExtra("extra.input_tag"));
    }

    @Test
    public void newTagIsAddedFromTheAddNewLine() throws Exception {
        TagInputActivity screen = Jobs.start(TagInputActivity.class);
        // nanoTime makes a tag the server cannot suggest, so the add-new container appears.
        String tag = "rainwalk" + System.nanoTime();
        ((EditText) screen.findViewById(R.id.widget_tag_search_input)).setText(tag);
        Jobs.idleUntil("the add-new line", () -> Screens.requested("/itemshow/tag_suggest")
                && screen.findViewById(R.id.container_no_result).isShown() && Screen.text(screen, tag) != null);
        // Tapping view_new_tag hands back the typed text itself.
        Jobs.tap(screen.findViewById(R.id.view_new_tag));
        Jobs.idleUntil("the new tag", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(tag, shadowOf(screen).getResultIntent().getStringExtra("extra.input_tag"));
    }
}
