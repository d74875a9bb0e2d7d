/*
 * Popup with a single delete action for a tag shown on a WardrobeShowView. showFor records the
 * tag, styles the action text like that tag and shows the popup over it. Tapping the action asks
 * the view to remove the tag and then dismisses the popup.
 */
package com.dalderio.android.widget.wardrobe;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalderio.android.R;

class TagActionPopup extends PopupWindow {

    private TextView actionView;
    private WardrobeShowView wardrobeView;
    private DraggableTagTextView selectedTag;
    private int padding;

    public TagActionPopup(WardrobeShowView view) {
        super(view.getContext());
        wardrobeView = view;
        actionView = new TextView(view.getContext());
        actionView.setText(R.string.apd_delete);
        padding = view.getContext().getResources().getDimensionPixelSize(R.dimen.cell_2dp);
        // Half the padding on the sides and the full padding above and below.
        actionView.setPadding(padding / 2, padding, padding / 2, padding);
        actionView.setOnClickListener(v -> handleActionClick(TagActionPopup.this, view, v));

        setContentView(actionView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setTouchable(true);
        // Touchable and focusable so the action text receives the tap.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void onActionClick(WardrobeShowView view, View v) {
        // selectedTag is cleared after removal, so a second tap can't remove the same tag again.
        if (selectedTag != null) {
            view.removeTag(selectedTag);
            selectedTag = null;
        }
        dismiss();
    }

    public void showFor(DraggableTagTextView textView) {
        selectedTag = textView;
        actionView.setTextColor(selectedTag.getTextColors());
        actionView.setBackgroundDrawable(selectedTag.getBackground());
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTag.getTextSize());
        // A popup already open for another tag is dismissed first, so it reappears over the new
        // one.
        if (isShowing()) {
            dismiss();
        }
        // showAsDropDown places the popup below the anchor. The negative offset lifts it by twice
        // the tag height plus twice the padding; for example, a height of 40 and padding of 4 give
        // -88.
        showAsDropDown(selectedTag, 0, -(selectedTag.getHeight() * 2 + padding * 2));
    }

    static void handleActionClick(TagActionPopup popup, WardrobeShowView view, View v) {
        popup.onActionClick(view, v);
    }

}
