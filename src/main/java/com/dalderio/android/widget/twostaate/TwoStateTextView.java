/*
 * The text counterpart of the two-state image: a flag plus two backgrounds, with each setter
 * calling refresh to show the matching background and copy the flag into the selected state.
 */
package com.dalderio.android.widget.twostaate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that toggles between a normal and an activated state, each with its own background.
 */
public class TwoStateTextView extends TextView {

    private Drawable normalBackground;
    private Drawable selectedBackground;
    /**
     * Separate from isSelected; refresh copies this flag over the view's selected state.
     */
    private boolean stateActivated;

    public TwoStateTextView(Context context) {
        super(context);
    }

    public TwoStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalBackgroundDrawable(Drawable drawable) {
        normalBackground = drawable;
        // The new drawable shows at once only while the view is in the normal state.
        refresh();
    }

    public void setSelectedBackgroundDrawable(Drawable drawable) {
        selectedBackground = drawable;
        refresh();
    }

    public boolean isStateActivated() {
        return stateActivated;
    }

    public void setStateActivated(boolean activated) {
        stateActivated = activated;
        refresh();
    }

    public void toggleState() {
        // Uses setStateActivated so the change is shown, not just stored.
        setStateActivated(!stateActivated);
    }

    private void refresh() {
        // A null drawable for the current state leaves the view without background.
        setBackgroundDrawable(stateActivated ? selectedBackground : normalBackground);
        // Lets text colour selectors follow the activated state.
        setSelected(stateActivated);
    }
}
