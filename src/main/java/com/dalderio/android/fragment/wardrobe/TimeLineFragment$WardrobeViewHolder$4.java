package com.dalderio.android.fragment.wardrobe;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.fragment.featrue.SharePanelFragment;

class TimeLineFragment$WardrobeViewHolder$4 implements View.OnClickListener {
    final TimeLineFragment$WardrobeViewHolder holder;
    final FragmentActivity activity;
    final ItemShow show;
    final int iconRes;

    TimeLineFragment$WardrobeViewHolder$4(TimeLineFragment$WardrobeViewHolder holder, FragmentActivity activity, ItemShow show, int iconRes) {
        this.holder = holder;
        this.activity = activity;
        this.show = show;
        this.iconRes = iconRes;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.getFragmentManager().findFragmentByTag("__share") == null) {
            SharePanelFragment panel = SharePanelFragment.newInstance(HomelessAPI.ShareType.itemshow, this.show.getId(), this.iconRes == 2130837719);
            panel.setShareCallback(new TimeLineFragment$WardrobeViewHolder$4$1(this));
            this.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(2131035137, 2131035138, 2131035137, 2131035138).add(android.R.id.content, panel, "__share").addToBackStack(null).commit();
        } else {
            this.activity.getFragmentManager().popBackStack();
        }

    }
}
