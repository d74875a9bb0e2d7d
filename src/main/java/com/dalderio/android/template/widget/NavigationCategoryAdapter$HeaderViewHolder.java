/*
 * Holds the recycler header row; it binds its FrameLayout container when constructed and places
 * one separately built view inside it.
 */
package com.dalderio.android.template.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.dalderio.android.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

class NavigationCategoryAdapter$HeaderViewHolder extends RecyclerView.ViewHolder
{
    @InjectView(R.id.lightning_container)
    FrameLayout mLightningContainer;

    public NavigationCategoryAdapter$HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    void setLightningView(View lightningView)
    {
        if (mLightningContainer != null)
        {
            // Clearing first keeps the container to a single child, so setting a new view replaces
            // the old one rather than stacking on it. If binding left the container null, the view
            // is silently dropped.
            if (mLightningContainer.getChildCount() > 0)
            {
                mLightningContainer.removeAllViews();
            }
            mLightningContainer.addView(lightningView);
        }
    }
}
