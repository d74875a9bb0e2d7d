/*
 * Row binder for an author's own timeline. Once per holder it hides the comment list and the
 * poster header and shows the posting date. It then binds content, images, actions, likes and the
 * date on each bind.
 */
package com.dalderio.android.fragment.wardrobe;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalderio.android.bean.wardrobe.ItemShow;

class TimeLineFragment$AuthorViewBinder implements TimeLineFragment$TimeLineViewBinder {

    /**
     * Visibility is set only once, here, because the holder keeps this binder for its whole life.
     */
    public TimeLineFragment$AuthorViewBinder(TimeLineFragment$WardrobeViewHolder holder) {
        holder.comments.setVisibility(View.GONE);
        holder.posterContainer.setVisibility(View.GONE);
        holder.postAt.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(FragmentActivity activity, TimeLineFragment$WardrobeViewHolder holder, int position, ItemShow show) {
        holder.bindDivider(position);

        holder.bindContent(show);
        holder.bindImages(activity, show);
        holder.bindActions(activity, show);
        holder.bindLikes(show);
        holder.bindPostDate(activity, show);
    }

}
