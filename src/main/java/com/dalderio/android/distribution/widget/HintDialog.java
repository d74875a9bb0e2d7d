/*
 * Shows a modal hint with a title, a body and a close icon. create stores the texts, and onCreate
 * inflates the layout, injects the views and copies the stored texts in. So setContent only
 * reaches the screen when it is called before the dialog is first created.
 */
package com.dalderio.android.distribution.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

public class HintDialog extends Dialog {

    @InjectView(R.id.title)
    TextView titleView;

    @InjectView(R.id.content)
    TextView contentView;

    @InjectView(R.id.dismiss)
    ImageView closeView;

    private int layoutRes = R.layout.dialog_hint;

    private String title;

    private String content;
    private int type;

    /**
     * The private constructor makes create the way to build one, with the texts set in the same
     * step.
     */
    private HintDialog(Context context, int type) {
        super(context, R.style.ShareDialog);
        this.type = type;
    }

    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // Views are found in the window's decor view, so injection must follow setContentView.
        ButterKnife.inject(this, getWindow().getDecorView());

        titleView.setText(title);
        contentView.setText(content);

        // Any touch on the close icon, including the first down event, dismisses the dialog.
        // Returning false leaves the event unconsumed.
        closeView.setOnTouchListener((view, event) -> onCloseTouch(view, event));
    }

    private boolean onCloseTouch(View v, MotionEvent event) {
        dismiss();
        return false;
    }

    public static HintDialog create(Context context, int type, String title, String content) {
        HintDialog dialog = new HintDialog(context, type);
        dialog.setContent(title, content);
        return dialog;
    }
}
