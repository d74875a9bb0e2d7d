/*
 * A title-less dialog with a transparent window background that shows the dialog_progress layout.
 * Its dismiss tolerates a dialog that is not showing or has no window. createAndShow skips showing
 * when the activity is already finishing.
 */
package com.dalderio.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.dalderio.android.R;

public class MomosoProgressDialog extends Dialog {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView, because the framework rejects it
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
    }

    public MomosoProgressDialog(Context context) {
        super(context);
        setCancelable(true);
        setTitle(null);
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setTitle(null);
        }
    }

    @Override
    public void dismiss() {
        // Clearing the cancel listener first means no listener set earlier can run after this
        // call.
        setOnCancelListener(null);
        try {
            if (isShowing() && getWindow() != null) {
                super.dismiss();
            }
        } catch (Throwable ignored) {
            // do nothing
        }
    }

    public static MomosoProgressDialog createAndShow(Context context) {
        MomosoProgressDialog d = new MomosoProgressDialog(context);
        // context must be an Activity, or the cast throws; when the activity is finishing, the
        // dialog is still returned, unshown.
        if (!((Activity) context).isFinishing()) {
            d.show();
        }
        return d;
    }

}
