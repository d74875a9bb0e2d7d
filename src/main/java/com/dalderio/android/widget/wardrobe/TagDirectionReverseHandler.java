/*
 * Handler that flips the direction of a DraggableTagTextView when it gets a message with what 256
 * and that tag as obj. It holds the WardrobeShowView only weakly and drops every message once the
 * view is collected. Tags that aren't visible are left unchanged.
 */
package com.dalderio.android.widget.wardrobe;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/* package */ class TagDirectionReverseHandler extends Handler {

    private WeakReference<WardrobeShowView> viewRef;

    public TagDirectionReverseHandler(WardrobeShowView wardrobeShowView) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        viewRef = new WeakReference<>(wardrobeShowView);
    }

    @Override
    public void handleMessage(Message msg) {
        if (viewRef.get() == null) {
            return;
        }

        switch (msg.what) {
            case 256:
                if (msg.obj instanceof DraggableTagTextView) {
                    DraggableTagTextView tag = (DraggableTagTextView) msg.obj;
                    if (tag.getVisibility() == View.VISIBLE) {
                        tag.rotateDirection();
                    }
                }
                break;
            default:
                break;
        }
    }

}
