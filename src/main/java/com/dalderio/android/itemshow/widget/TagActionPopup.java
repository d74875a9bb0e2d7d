/*
 * Shows a small popup above a tag on a WardrobeShowView that offers to delete that tag. showAt
 * remembers the tag, copies its text color, background and size, and anchors the popup over it. A
 * tap on the action removes the remembered tag from the show view and closes the popup.
 */
package com.dalderio.android.itemshow.widget;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalderio.android.R;

class TagActionPopup extends PopupWindow {
    private TextView actionView;
    private DraggableTagTextView selectedTag;
    private WardrobeShowView wardrobeView;
    private int padding;

    public TagActionPopup(final WardrobeShowView wardrobeView) {
        super(wardrobeView.getContext());
        this.wardrobeView = wardrobeView;

        actionView = new TextView(wardrobeView.getContext());
        actionView.setText(R.string.mc_btn_delete_tag);

        padding = wardrobeView.getContext().getResources().getDimensionPixelSize(R.dimen.king_size_2);
        // Horizontal padding is half the vertical padding.
        actionView.setPadding(padding / 2, padding, padding / 2, padding);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(wardrobeView, v);
            }
        });
        setContentView(actionView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The tag reference is cleared after removal, so a second tap cannot remove it again.
     */
    final void onActionClick(WardrobeShowView showView, View v) {
        if (selectedTag != null) {
            showView.removeTagView(selectedTag);
            selectedTag = null;
        }
        dismiss();
    }

    public void showAt(DraggableTagTextView tagTextView) {
        selectedTag = tagTextView;
        actionView.setTextColor(tagTextView.getTextColors());
        actionView.setBackgroundDrawable(tagTextView.getBackground());
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextView.getTextSize());
        // Dismissing first lets an open popup be shown again at the new tag.
        if (isShowing()) {
            dismiss();
        }
        // The y offset moves the popup above the tag. With a 40 px tag and 16 px padding, the
        // offset is -112 px, so the popup's top sits 72 px above the tag's top.
        showAsDropDown(tagTextView, 0, -(tagTextView.getHeight() * 2 + padding * 2));
    }
}
