// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib): an activity that hosts its content in a SwipeBackLayout.
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();
}
