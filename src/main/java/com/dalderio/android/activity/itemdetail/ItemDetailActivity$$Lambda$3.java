/*
 * Dialog cancel listener that calls the activity's cancelRequests with a fixed string literal as
 * its key whenever the dialog is cancelled. The DialogInterface argument is not read.
 */
package com.dalderio.android.activity.itemdetail;

import android.content.DialogInterface;

final class ItemDetailActivity$$Lambda$3 implements DialogInterface.OnCancelListener {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$3(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static DialogInterface.OnCancelListener lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$3(itemDetailActivity);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.arg$1.cancelRequests("^_^ | @_@");
    }
}
