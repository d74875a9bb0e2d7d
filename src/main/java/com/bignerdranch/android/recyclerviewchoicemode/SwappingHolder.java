package com.bignerdranch.android.recyclerviewchoicemode;

import android.animation.StateListAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class SwappingHolder extends MultiSelectorBindingHolder implements SelectableHolder{
    private boolean selected;
    private Drawable selectedBackground;
    private Drawable unselectedBackground;
    private StateListAnimator selectedAnimator;
    private StateListAnimator unselectedAnimator;

    @Override
    public void setActivated(boolean activated) {
        itemView.setActivated(activated);
    }

    @Override
    public boolean isActivated() {
        return itemView.isActivated();
    }

    /**
     * Swaps the background only when the value changes, which avoids repeated drawable and
     * animator resets on rebinds.
     */
    @Override
    public void setSelected(boolean isSelected) {
        boolean shouldUpdate = (isSelected != selected);
        selected = isSelected;
        if (shouldUpdate) {
            updateBackground();
        }
    }

    /**
     * Either drawable or animator may be null. The null checks cover that case.
     */
    private void updateBackground() {
        Drawable backgroundDrawable = selected ? selectedBackground : unselectedBackground;
        itemView.setBackgroundDrawable(backgroundDrawable);
        if (backgroundDrawable != null) {
            // Jumps straight to the current state, so a recycled row shows no leftover transition
            // from its previous state.
            backgroundDrawable.jumpToCurrentState();
        }
        // StateListAnimator exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator stateListAnimator = selected ? selectedAnimator : unselectedAnimator;
            itemView.setStateListAnimator(stateListAnimator);
            if (stateListAnimator != null) {
                stateListAnimator.jumpToCurrentState();
            }
        }
    }

    protected SwappingHolder(View itemView, MultiSelector selector) {
        super(itemView, selector);
    }
}
