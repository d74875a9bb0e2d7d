/*
 * Row 0 is always the contact-friends entry. Users fill positions 1 through `users.size()`, and at
 * most one footer follows them. The footer shows the loading indicator while loading more;
 * otherwise it shows the presenter's message when there is one. Because every user position is
 * offset by one, binding reads `users.get(position - 1)`. `setFollowCount` refreshes only row 0,
 * and every other setter rebinds everything.
 */
package com.dalderio.android.itemshow.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.itemshow.timeline.follow.FollowUpPresenter;
import com.dalderio.android.user.User;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended users to follow. The first row leads to the contact friends, with the number of
 * them not yet followed; a footer shows a message from the presenter or the loading indicator.
 */
class FriendRecommendAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
    /**
     * CONTACTS occurs only at position 0; the two footer types occur only at the last position.
     */
    private static final int CONTACTS = 0;
    private static final int USER = 1;
    private static final int FOOTER_MESSAGE = 2;
    private static final int FOOTER_LOADING = 3;

    private final Context context;
    private final FriendRecommendPresenter presenter;
    private final LayoutInflater inflater;
    private final List<User> users = new ArrayList<>();
    /**
     * Number shown in row 0; it stays 0 until the presenter sets it.
     */
    private int followCount;
    /**
     * A null or empty message, with nothing loading, means no footer row.
     */
    private String footerMessage;
    private boolean loadingMore;

    FriendRecommendAdapter(Context context, FriendRecommendPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Same merge as the user list: clear on refresh, skip users already present by `equals`, keep
     * arrival order. A null page only triggers a rebind.
     */
    void setUsers(boolean refresh, List<User> newUsers) {
        if (refresh) {
            users.clear();
        }
        if (newUsers != null) {
            for (User user : newUsers) {
                if (!users.contains(user)) {
                    users.add(user);
                }
            }
        }
        notifyDataSetChanged();
    }

    void setFollowCount(int count) {
        this.followCount = count;
        // Only row 0 shows the count, so only that row is rebound.
        notifyItemChanged(0);
    }

    void showFooterMessage(String msg) {
        this.footerMessage = msg;
        // Full rebind, because the footer may appear or disappear.
        notifyDataSetChanged();
    }

    void setLoadingMore(boolean loadingMore) {
        // An unchanged value causes no rebind.
        if (this.loadingMore != loadingMore) {
            this.loadingMore = loadingMore;
            notifyDataSetChanged();
        }
    }

    /**
     * Loading and a message share one footer slot. For example, loading with a message still gives
     * 1, and that row is the loading footer.
     */
    private int footerCount() {
        return loadingMore || !TextUtils.isEmpty(footerMessage) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The leading 1 is the contacts row. For example, 5 users and no footer give 6 rows.
        return 1 + users.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return CONTACTS;
        // `<=` accounts for the offset of one. With 5 users, position 5 is a user, `users.get(4)`,
        // and position 6 is the footer.
        if (position <= users.size()) return USER;
        return loadingMore ? FOOTER_LOADING : FOOTER_MESSAGE;
    }

    /**
     * Padded full-width text row, shared by the contacts entry and the message footer.
     */
    private TextView createTextRow(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = UIUtils.dpToPx(parent.getContext(), 16);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case CONTACTS:
            case FOOTER_MESSAGE:
                return new RecyclerView.ViewHolder(createTextRow(parent)) {};
            case FOOTER_LOADING: {
                View footer = inflater.inflate(R.layout.item_list_footer, parent, false);
                // Only the loading part of the shared footer is shown; the message footer is a
                // separate text row.
                footer.findViewById(R.id.no_more_layout).setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(footer) {};
            }
            default:
                return new UserViewHolder(inflater.inflate(R.layout.item_show_user_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type recomputed for the position, so each cast matches the holder that
        // `onCreateViewHolder` made for that type. A loading footer has nothing to bind.
        switch (getItemViewType(position)) {
            case CONTACTS:
                ((TextView) holder.itemView).setText(
                        context.getString(R.string.item_show_contact_friends_to_follow, followCount));
                holder.itemView.setOnClickListener(v -> presenter.openContactFriends(v.getContext()));
                break;
            case FOOTER_MESSAGE:
                ((TextView) holder.itemView).setText(footerMessage);
                break;
            case USER: {
                UserViewHolder vh = (UserViewHolder) holder;
                // Subtracts the contacts row, so position 1 maps to the first user.
                final User user = users.get(position - 1);
                vh.name.setText(user.name);
                vh.desc.setText(context.getString(R.string.followers_count, user.followerCount));
                if (!TextUtils.isEmpty(user.avatarUrl)) {
                    Picasso.with(context).load(user.avatarUrl).fit().centerCrop().into(vh.avatar);
                } else {
                    Picasso.with(context).cancelRequest(vh.avatar);
                    vh.avatar.setImageResource(R.drawable.image_placeholder);
                }
                vh.followPresenter.bind(vh.follow, user, user.isFollowing, false);
                // Set on each bind so the click opens the user now shown by this reused row.
                vh.itemView.setOnClickListener(v -> presenter.openPersonPage(v.getContext(), user.uId));
                break;
            }
        }
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return context.getResources().getColor(R.color.divider_color);
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        int type = getItemViewType(position);
        // An 8dp gap below the contacts row, a divider of 1 below each user, and none below the
        // footer.
        return type == CONTACTS ? UIUtils.dpToPx(context, 8) : type == USER ? 1 : 0;
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView desc;
        final TextView follow;
        /**
         * One per holder, re-bound to each user the holder shows.
         */
        final FollowUpPresenter followPresenter = new FollowUpPresenter();

        UserViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.user_avatar);
            name = (TextView) view.findViewById(R.id.user_name);
            desc = (TextView) view.findViewById(R.id.user_desc);
            follow = (TextView) view.findViewById(R.id.follow_action);
        }
    }
}
