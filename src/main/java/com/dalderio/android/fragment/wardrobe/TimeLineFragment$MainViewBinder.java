/*
 * Row binder for the main feed: it hides the posting-date line once, then binds author, images,
 * content, actions, likes and the comment section for each row.
 */
package com.dalderio.android.fragment.wardrobe;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalderio.android.bean.wardrobe.ItemShow;

class TimeLineFragment$MainViewBinder implements TimeLineFragment$TimeLineViewBinder {

    public TimeLineFragment$MainViewBinder(TimeLineFragment$WardrobeViewHolder holder) {
        holder.postAt.setVisibility(View.GONE);
    }

    @Override
    public void bind(FragmentActivity activity, TimeLineFragment$WardrobeViewHolder holder, int position, ItemShow show) {
        // The position only decides whether the divider above the row is shown.
        holder.bindDivider(position);

        holder.bindAuthor(activity, show);
        holder.bindImages(activity, show);
        holder.bindContent(show);
        holder.bindActions(activity, show);
        holder.bindLikes(show);
        holder.bindCommentsSection(show);
    }
}
