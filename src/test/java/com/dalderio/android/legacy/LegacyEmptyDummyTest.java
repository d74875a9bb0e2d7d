/*
 * Starts the placeholder activity under the backend test runner and checks that the notice view
 * shows the toast_uranai string resource.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.EmptyDummyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyEmptyDummyTest {

    /** The legacy placeholder screen shows its one centred notice, with the up arrow. */
    @Test
    public void emptyDummyActivity_showsNotice() throws Exception {
        EmptyDummyActivity activity = Jobs.start(EmptyDummyActivity.class);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Relies on a fixed layout shape: the content frame's first child is a group whose first
        // child is the notice TextView. If that shape changes, a cast fails with
        // ClassCastException before the assertion is reached.
        TextView notice = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.toast_uranai), notice.getText().toString());
    }
}
