package com.bignerdranch.android.recyclerviewchoicemode;

import android.support.v7.widget.RebindReportingHolder;
import android.view.View;

/**
 * Same wiring as MultiSelectorBindingHolder, but bound to a SingleSelector so selection stays
 * exclusive.
 */
public abstract class SingleSelectorBindingHolder extends RebindReportingHolder implements SelectableHolder{
    protected final SingleSelector selector;

    public SingleSelectorBindingHolder(View view, SingleSelector selector) {
        super(view);
        this.selector = selector;
    }

    /**
     * Re-registers after every rebind so the selector's position lookup finds this holder.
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
