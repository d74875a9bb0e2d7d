/*
 * Receives the message that the LogisticViewer loading thread sends once its row list is built,
 * and on the handler's thread installs a new LogisticsAdapter over that list.
 */
package com.dalderio.android.fragment.order;

import android.os.Handler;
import android.os.Message;

class ListHandler extends Handler {
    final LogisticViewer viewer;

    ListHandler(LogisticViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is handled the same way, whatever its what value is.
        switch (msg.what) {
            default:
                // Skips the adapter when the fragment has no view.
                if (viewer.getView() != null) {
                    viewer.setListAdapter(new LogisticViewer.LogisticsAdapter(viewer.getActivity(), viewer.items));
                }
        }
    }
}
