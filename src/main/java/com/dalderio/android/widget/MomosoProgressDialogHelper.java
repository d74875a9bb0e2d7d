/*
 * Keeps at most one progress dialog in a static field and ties it to the activity that asked for
 * it. showProgress reuses, replaces or creates that dialog. dismissProgress closes and forgets it,
 * and handleCancel runs when the user cancels. All three methods share that field without locking.
 */
package com.dalderio.android.widget;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 显示等待框工具类
 */
public final class MomosoProgressDialogHelper {

    private MomosoProgressDialogHelper() {
        // do nothing
    }

    /**
     * Null while no dialog is tracked; otherwise it holds the dialog and, through it, its owner
     * activity until it is dismissed or replaced.
     */
    private static MomosoProgressDialog dialog;

    public static void showProgress(Activity ctx) {
        showProgress(ctx, true, null);
    }

    public static void showProgress(Activity ctx, boolean cancelable) {
        showProgress(ctx, cancelable, null);
    }

    /**
     * Runs the caller's listener before dismissing, then forgets the dialog so the next
     * showProgress builds a new one.
     */
    static void handleCancel(DialogInterface.OnCancelListener listener, DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel(dialog);
        }
        if (MomosoProgressDialogHelper.dialog != null) {
            MomosoProgressDialogHelper.dialog.dismiss();
        }
        MomosoProgressDialogHelper.dialog = null;
    }

    public static void showProgress(
            final Activity ctx,
            boolean cancelable,
            final DialogInterface.OnCancelListener listener) {
        // A missing or finishing activity cannot host a dialog, so any current one is closed
        // instead.
        if (ctx == null || ctx.isFinishing()) {
            dismissProgress();
            return;
        }

        // A dialog created for another activity is closed (if its activity is still alive) and replaced.
        if (dialog != null && dialog.getOwnerActivity() != ctx) {
            Activity owner = dialog.getOwnerActivity();
            if (owner != null && !owner.isFinishing()) {
                dismissProgress();
            } else {
                // A gone or finishing owner is left alone; the old dialog is only dropped from the
                // field.
                dialog = null;
            }
        }

        // cancelable and listener take effect only here; a dialog reused for the same activity
        // keeps the settings from the call that created it.
        if (dialog == null) {
            dialog = new MomosoProgressDialog(ctx);
            dialog.setOwnerActivity(ctx);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnCancelListener(
                    lis -> handleCancel(listener, lis));
        }

        // A repeated call while the dialog is showing does nothing, so dialogs never stack.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

}
