/*
 * Opens a show's detail screen when its image is tapped.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Intent;

import com.dalderio.android.activity.wardrobe.WardrobeDetailActivity;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.widget.wardrobe.WardrobeShowView;
import com.dalderio.android.widget.wardrobe.WardrobeShowView;

class TimeLineFragment$WardrobeImageClickController implements WardrobeShowView.OnWardrobeImageClickedListener {

    TimeLineFragment$WardrobeImageClickController() {
    }

    @Override
    public void onImageClick(WardrobeShowView view, boolean consumed, String showId, Image image) {
        // Nothing opens when the view is null or the show view reports the click as consumed;
        // unlike the comment path, no click flag is passed.
        if (view != null && !consumed) {
            view.getContext().startActivity((new Intent(view.getContext(), WardrobeDetailActivity.class)).putExtra("item_show_id", showId));
        }

    }
}
