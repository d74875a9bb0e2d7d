package com.dalderio.android.helper.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

/**
 * Builds a StateListDrawable from a pressed and a normal drawable. The pressed state is added
 * first, because a StateListDrawable picks the first state that matches.
 */
public class StateListDrawableBuilder {
    private Drawable pressed;
    private Drawable normal;

    public StateListDrawableBuilder pressed(Drawable drawable) {
        this.pressed = drawable;
        return this;
    }

    public StateListDrawableBuilder normal(Drawable drawable) {
        this.normal = drawable;
        return this;
    }

    public StateListDrawableBuilder addPressedState(Drawable drawable) {
        return pressed(drawable);
    }

    public StateListDrawableBuilder addDefaultState(Drawable drawable) {
        return normal(drawable);
    }

    public StateListDrawable build() {
        StateListDrawable drawable = new StateListDrawable();
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            drawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        }
        if (normal != null) {
            drawable.addState(StateSet.WILD_CARD, normal);
        }
        return drawable;
    }
}
