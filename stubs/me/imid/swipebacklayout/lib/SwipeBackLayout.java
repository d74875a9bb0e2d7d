// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib, the fork the app uses): a plain FrameLayout that hosts
// the activity's content and never swipes. Listeners and settings are kept; no swipe event is ever sent.
// The fork's no-argument a() keeps its minified name, because the fork's real name is not known.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    /** Swipe events; this stand-in never sends them. */
    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();

        /** The fork's swipe progress, 0 to 1 (minified name kept: the fork's real name is not known). */
        void a(float percent);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean enableGesture = true;
    private float scrollThreshold = 0.3f;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public void setScrollThresHold(float threshold) {
        if (threshold >= 1.0f || threshold <= 0f) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        this.scrollThreshold = threshold;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /** The fork's release on destroy: drops every listener. */
    public void a() {
        listeners.clear();
    }
}
