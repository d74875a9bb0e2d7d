/*
 * Lists contacts as one flat index over three parts: an optional hint row, then users already on
 * the app, then friends to invite, all replaced together by setContacts. Positions are mapped to
 * each list by subtracting hintCount and then the followed count. Followed rows hand their follow
 * button to a FollowUpPresenter kept in each holder; invite rows use the same layout with that
 * button relabelled, and it asks the presenter to send an SMS with the hint text. The adapter also
 * gives the divider decoration its colour and drops the divider under the hint.
 */
package com.dalderio.android.itemshow.contact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.itemshow.data.InviteFriend;
import com.dalderio.android.itemshow.timeline.follow.FollowUpPresenter;
import com.dalderio.android.user.User;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends found in the phone's contacts: first those already on the app (follow button), then
 * those to invite (an SMS prefilled with the server's invitation text). The invitation text heads
 * the list when there is one.
 */
class ContactFriendAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
    private static final int HINT = 0;
    private static final int FOLLOWED = 1;
    private static final int INVITE = 2;

    private final Context context;
    private final ContactFriendPresenter presenter;
    private final LayoutInflater inflater;
    private final List<User> followed = new ArrayList<>();
    private final List<InviteFriend> inviteFriends = new ArrayList<>();
    private String hint;

    ContactFriendAdapter(Context context, ContactFriendPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The entries are copied into the adapter's own lists; a null list leaves that part empty.
     */
    void setContacts(List<User> followedUsers, List<InviteFriend> friends, String hint) {
        followed.clear();
        if (followedUsers != null) followed.addAll(followedUsers);
        inviteFriends.clear();
        if (friends != null) inviteFriends.addAll(friends);
        this.hint = hint;
        notifyDataSetChanged();
    }

    /**
     * A null or empty hint gives no hint row and no SMS text.
     */
    private int hintCount() {
        return TextUtils.isEmpty(hint) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return hintCount() + followed.size() + inviteFriends.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a hint, 2 followed users and 3 friends the count is 6; position 0 is the
        // hint, 1 and 2 are followed, and 3 to 5 are invites, so position 4 is friend index 4 - 1
        // - 2 = 1.
        if (position < hintCount()) return HINT;
        return position - hintCount() < followed.size() ? FOLLOWED : INVITE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HINT) {
            // The hint row is built in code, with no layout file: a full-width TextView with 12 dp
            // padding on every side.
            TextView hintView = new TextView(parent.getContext());
            int padding = UIUtils.dpToPx(parent.getContext(), 12);
            hintView.setPadding(padding, padding, padding, padding);
            hintView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(hintView) {};
        }
        return new ContactViewHolder(inflater.inflate(R.layout.item_show_user_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == HINT) {
            ((TextView) holder.itemView).setText(hint);
            return;
        }
        ContactViewHolder vh = (ContactViewHolder) holder;
        if (type == FOLLOWED) {
            final User user = followed.get(position - hintCount());
            vh.name.setText(user.name);
            // Shows the follower count through the followers_count format string.
            vh.desc.setText(context.getString(R.string.followers_count, user.followerCount));
            if (!TextUtils.isEmpty(user.avatarUrl)) {
                Picasso.with(context).load(user.avatarUrl).fit().centerCrop().into(vh.avatar);
            } else {
                // Cancels any pending load for the recycled view before the placeholder is set, so
                // an older avatar cannot land on it later.
                Picasso.with(context).cancelRequest(vh.avatar);
                vh.avatar.setImageResource(R.drawable.image_placeholder);
            }
            vh.avatar.setVisibility(View.VISIBLE);
            // The button starts from the user's isFollowing state as sent by the server.
            vh.followPresenter.bind(vh.follow, user, user.isFollowing, false);
            vh.itemView.setOnClickListener(v -> presenter.openPersonPage(v.getContext(), user));
        } else {
            final InviteFriend friend = inviteFriends.get(position - hintCount() - followed.size());
            // Only the first number is used; a friend without numbers shows no number, and the
            // invite button then does nothing.
            final String number = friend.numbers == null || friend.numbers.isEmpty() ? null : friend.numbers.get(0);
            vh.name.setText(friend.name);
            vh.desc.setText(number);
            vh.avatar.setImageResource(R.drawable.image_placeholder);
            vh.follow.setVisibility(View.VISIBLE);
            // The follow view serves as the invite button, with the invite label.
            vh.follow.setText(R.string.invite);
            vh.follow.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(number)) {
                    presenter.sendSms(v.getContext(), number, hint);
                }
            });
            // The row itself has no tap action; only the invite button does.
            vh.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return context.getResources().getColor(R.color.divider_color);
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // The hint row gets no divider; followed and invite rows get size 1.
        return getItemViewType(position) == HINT ? 0 : 1;
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView desc;
        final TextView follow;
        final FollowUpPresenter followPresenter = new FollowUpPresenter();

        ContactViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.user_avatar);
            name = (TextView) view.findViewById(R.id.user_name);
            desc = (TextView) view.findViewById(R.id.user_desc);
            follow = (TextView) view.findViewById(R.id.follow_action);
        }
    }
}
