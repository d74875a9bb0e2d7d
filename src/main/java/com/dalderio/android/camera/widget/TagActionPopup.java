/*
 * Shows a small popup with a delete-tag label above a tag being edited, and gives that label the
 * tag's own text colour, background and text size. The caller sets the click listener once with
 * setOnRemoveClickListener, then calls show for each tag. The padding read in the constructor is
 * used again in show to place the popup.
 */
package com.dalderio.android.camera.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalderio.android.R;

/**
 * Popup over a tag being edited, offering to remove it. It is styled like the tag it shows at.
 */
class TagActionPopup extends PopupWindow {
    private final TextView actionView;
    /**
     * Vertical padding of the label in pixels; show also uses it in the upward offset.
     */
    private final int padding;

    TagActionPopup(Context context) {
        super(context);
        actionView = new TextView(context);
        actionView.setText(R.string.mc_btn_delete_tag);
        padding = context.getResources().getDimensionPixelSize(R.dimen.king_size_2);
        // The sides get half the vertical padding, so the label is taller than a plain text box
        // but not much wider.
        actionView.setPadding(padding / 2, padding, padding / 2, padding);
        setContentView(actionView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Outside-touchable and focusable together let a touch elsewhere or the back key close the
        // popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    void setOnRemoveClickListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    /**
     * Shows the popup above tagView, which sits in parent.
     */
    void show(EditableTagLayout parent, DraggableTagView tagView) {
        if (parent == null || tagView == null) {
            return;
        }
        actionView.setTextColor(tagView.getTextColors());
        actionView.setBackgroundDrawable(tagView.getBackground());
        // getTextSize returns pixels, so the unit must be COMPLEX_UNIT_PX or the size would be
        // scaled again.
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagView.getTextSize());
        if (isShowing()) {
            // showAsDropDown does nothing while the popup is already showing, so it is dismissed
            // first to move it to the new tag.
            dismiss();
        }
        // The drop-down sits below the anchor; lifting it by twice the tag height plus twice the
        // padding places it above, e.g. height 60 and padding 20 give -160.
        showAsDropDown(tagView, 0, -(tagView.getHeight() * 2 + padding * 2));
    }
}
