/*
 * Click listener for a row's share button that toggles the share panel. If a fragment tagged
 * __share is found it pops the back stack. Otherwise it adds the panel over the activity content,
 * with custom animations and a back-stack entry.
 */
package com.dalderio.android.fragment.wardrobe;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.dalderio.android.R;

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
            // The last argument is true only for the viewer's own posts, because bindActions picks
            // the panel icon just for those.
            SharePanelFragment panel = SharePanelFragment.newInstance(HomelessAPI.ShareType.itemshow, this.show.getId(), this.iconRes == R.drawable.panel);
            panel.setShareCallback(new TimeLineFragment$WardrobeViewHolder$4$1(this));
            // The back-stack entry lets the back key or a second tap remove the panel.
            this.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.time_line_fragment_set_custom_animations, R.anim.time_line_fragment_set_custom_animations_2, R.anim.time_line_fragment_set_custom_animations, R.anim.time_line_fragment_set_custom_animations_2).add(android.R.id.content, panel, "__share").addToBackStack(null).commit();
        } else {
            this.activity.getFragmentManager().popBackStack();
        }

    }
}
