package com.dalderio.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(BackendTestRunner.class)
public class FansGroupTest {

    /** The fans group lists my fan levels from /distribution/summary; a level opens its members; inviting opens the share panel. */
    @Test
    public void fansGroupLevelShowsMembers() throws Exception {
        Jobs.signIn();
        ActivityController<FansGroupActivity> screen = Robolectric.buildActivity(FansGroupActivity.class).setup();
        FansGroupActivity activity = screen.get();
        Jobs.idleUntil("cash row", () -> activity.findViewById(R.id.fans_number_view) != null);
        View cashRow = Screen.rowOf(activity.findViewById(R.id.fans_number_view), RecyclerView.class);
        assertNull("the cash row shows no empty boxes of the legacy cash list", cashRow.findViewById(R.id.date));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.activity_fans_group_list);
        Jobs.idleUntil("fan levels", () -> {
            list.scrollBy(0, list.getHeight() / 2); // a finger scrolls down to the levels
            return Screen.text(activity, "Friends(") != null;
        });
        Jobs.tap(Screen.rowOf(Screen.text(activity, "Friends("), RecyclerView.class));
        Intent level = shadowOf(activity).getNextStartedActivity();
        assertEquals(FansLevelActivity.class.getName(), level.getComponent().getClassName());
        FansLevelActivity levelScreen = Jobs.start(FansLevelActivity.class, level);
        Jobs.idleUntil("level members", () -> Screen.text(levelScreen, "Ben") != null);

        // inviting friends opens the share panel with its text from /share_panel/fans
        Jobs.tap(activity.findViewById(R.id.invite_btn));
        Jobs.idleUntil("share panel", () -> sharePanelShown());
        // Leaving the screen stops its board's slide timer, which would otherwise post into the later tests' apps.
        screen.pause().stop().destroy();
    }

    private static boolean sharePanelShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Screen.text(dialog.getWindow().getDecorView(), "Share and earn") != null) {
                return true;
            }
        }
        return false;
    }
}
