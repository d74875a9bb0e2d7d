/*
 * Positive-button handler of the delete confirmation. It asks the row holder to delete the show
 * held by the share-button listener that opened the panel.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.DialogInterface;

class TimeLineFragment$WardrobeViewHolder$4$1$1 implements DialogInterface.OnClickListener {
    final TimeLineFragment$WardrobeViewHolder$4$1 shareCallback;

    TimeLineFragment$WardrobeViewHolder$4$1$1(TimeLineFragment$WardrobeViewHolder$4$1 shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.shareCallback.clickListener.holder.deleteItemShow(this.shareCallback.clickListener.activity, this.shareCallback.clickListener.show);
    }
}
