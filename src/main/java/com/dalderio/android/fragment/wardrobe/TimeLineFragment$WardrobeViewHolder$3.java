/*
 * Click listener on a row's comment-count button that opens the show's detail screen with the
 * comment flag set. The show id is read from the button's tag, which bindActions sets; a null tag
 * opens nothing.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Intent;
import android.view.View;

import com.dalderio.android.activity.wardrobe.WardrobeDetailActivity;

class TimeLineFragment$WardrobeViewHolder$3 implements View.OnClickListener {
    final TimeLineFragment$WardrobeViewHolder holder;

    TimeLineFragment$WardrobeViewHolder$3(TimeLineFragment$WardrobeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            String showId = String.valueOf(tag);
            Intent intent = new Intent(view.getContext(), WardrobeDetailActivity.class);
            intent.putExtra("item_show_id", showId);
            intent.putExtra("click_comment", true);
            view.getContext().startActivity(intent);
        }
    }
}
