/*
 * Header row for an item show's poster: it inflates the header layout, injects its views, and on
 * bindUser hands the follow view to a FollowUpPresenter and makes the avatar open the poster's
 * profile. Only the follow view and the avatar click are set here; name, date, type icon and
 * editor badge are public for the caller to fill.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;
import com.dalderio.android.itemshow.timeline.follow.FollowUpPresenter;
import com.dalderio.android.user.User;

public class ItemShowPosterViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.user_avatar)
    public ImageView avatar;
    @InjectView(R.id.username_text_view)
    public TextView name;
    @InjectView(R.id.feeds_type)
    public ImageView typeIcon;
    @InjectView(R.id.item_show_date)
    public TextView date;
    @InjectView(R.id.follow_action)
    public TextView follow;
    @InjectView(R.id.editor_selected)
    public TextView editorSelected;
    private FollowUpPresenter followUpPresenter;

    public ItemShowPosterViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_poster_header, parent, false));
        ButterKnife.inject(this, itemView);
        // Created once per holder and bound again on each bindUser call.
        followUpPresenter = new FollowUpPresenter();
    }

    public void bindUser(User user, boolean isFollowed, boolean self) {
        // With a null user nothing is rebound, so a recycled holder keeps the previous user's
        // follow binding and avatar listener.
        if (user != null) {
            followUpPresenter.bind(follow, user, isFollowed, self);
            avatar.setOnClickListener((v) -> openProfile(user, v));
        }
    }

    final void openProfile(User user, View v) {
        // Starts the profile screen for user.uId, using the avatar's context both to build the
        // intent and to launch it.
        avatar.getContext().startActivity(ItemShowPersonActivity.newIntent(avatar.getContext(), user.uId));
    }
}
