/*
 * Dialog cancel listener: when the dialog is cancelled, it asks the activity to cancel requests
 * under the literal key "share". The DialogInterface argument is ignored, so any dialog it is
 * attached to behaves the same.
 */
package com.dalderio.android.activity.itemdetail;

import android.content.DialogInterface;

final class ItemDetailActivity$$Lambda$13 implements DialogInterface.OnCancelListener {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$13(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static DialogInterface.OnCancelListener lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$13(itemDetailActivity);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.arg$1.cancelRequests("share");
    }
}
