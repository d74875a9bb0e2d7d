// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib): puts the activity's content inside a SwipeBackLayout
// after onCreate. The layout never swipes.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // Unlike the public library, the window background is left as it is, not made transparent.
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /** Moves the window's content into the SwipeBackLayout. */
    public void onPostCreate() {
        if (swipeBackLayout == null) {
            onActivityCreate();
        }
        if (swipeBackLayout.getParent() != null || activity.getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        swipeBackLayout.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(swipeBackLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View findViewById(int id) {
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Created on demand here; the public library returns null before onActivityCreate.
        if (swipeBackLayout == null) {
            onActivityCreate();
        }
        return swipeBackLayout;
    }
}
