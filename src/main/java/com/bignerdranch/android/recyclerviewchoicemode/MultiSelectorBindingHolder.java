package com.bignerdranch.android.recyclerviewchoicemode;

import android.support.v7.widget.RebindReportingHolder;
import android.view.View;

/**
 * Ties a holder to a MultiSelector. Selected maps to the view's selected state, activated to its
 * activated state.
 */
public abstract class MultiSelectorBindingHolder extends RebindReportingHolder implements SelectableHolder {
    protected final MultiSelector selector;

    public MultiSelectorBindingHolder(View view, MultiSelector selector) {
        super(view);
        this.selector = selector;
    }

    /**
     * Re-registers under the new position after every rebind. Otherwise the selector would drop
     * the entry as stale.
     */
    @Override
    protected void onRebind() {
        selector.trackHolder(this, getPosition(), getItemId());
    }

    @Override
    public void setSelected(boolean isSelected) {
        itemView.setSelected(isSelected);
    }

    @Override
    public void setActivated(boolean isActivated) {
        itemView.setActivated(isActivated);
    }

    public boolean isActivated() {
        return itemView.isActivated();
    }
}
