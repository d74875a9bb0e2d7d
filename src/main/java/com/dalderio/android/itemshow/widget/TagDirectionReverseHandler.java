/*
 * Flips a tag's direction on the main-thread queue while its owning view is still alive. Messages
 * with what 256 and a DraggableTagTextView as obj call cycleDirection on a visible tag. All other
 * messages, and every message after the view has been collected, are ignored.
 */
package com.dalderio.android.itemshow.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

public class TagDirectionReverseHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep the view alive.
     */
    private WeakReference<WardrobeShowView> viewRef;

    public TagDirectionReverseHandler(WardrobeShowView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        if (viewRef.get() != null) {
            switch (msg.what) {
                case 256:
                    if (msg.obj instanceof DraggableTagTextView) {
                        DraggableTagTextView tagTextView = (DraggableTagTextView) msg.obj;
                        // Hidden or gone tags keep their current direction.
                        if (tagTextView.getVisibility() == View.VISIBLE) {
                            tagTextView.cycleDirection();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
