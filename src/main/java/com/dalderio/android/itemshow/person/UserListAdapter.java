/*
 * Keeps every loaded user in `users` and derives `shownUsers` from it after each change, so paging
 * and filtering can interleave in any order. Rows are `shownUsers` by index, plus one trailing
 * footer while `loading` is true. Row clicks go to the presenter. Each row's follow button is
 * driven by the FollowUpPresenter its holder owns.
 */
package com.dalderio.android.itemshow.person;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.timeline.follow.FollowUpPresenter;
import com.dalderio.android.user.User;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Users of a list (followers, following, likers): avatar, name and a follow button, then a footer
 * while the next page loads. filter narrows the rows to names containing the query.
 */
public class UserListAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
    /**
     * The footer type is returned only for the single position equal to `shownUsers.size()`, which
     * exists only while loading.
     */
    private static final int USER = 0;
    private static final int FOOTER = 1;

    private final Context context;
    private final UserListPresenter presenter;
    private final LayoutInflater inflater;
    /**
     * Every user received so far, in arrival order, with no two equal entries.
     */
    private final List<User> users = new ArrayList<>();
    /**
     * The subset of `users` that matches `query`, in the same order. Positions in the adapter
     * index this list, not `users`.
     */
    private final List<User> shownUsers = new ArrayList<>();
    /**
     * A null or empty query shows every user.
     */
    private String query;
    private boolean loading;

    public UserListAdapter(Context context, UserListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A refresh starts the list over; otherwise the page is appended. `contains` uses
     * `User.equals`, so a user repeated across pages stays at its first place. For example, [A, B]
     * plus [B, C] gives [A, B, C]. A null page only reapplies the filter.
     */
    public void setUsers(boolean refresh, List<User> newUsers) {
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
        applyFilter();
    }

    public void filter(String query) {
        this.query = query;
        applyFilter();
    }

    /**
     * Rebuilds `shownUsers` from scratch with a case-insensitive substring match in the default
     * locale. For example, query "An" keeps "Joanna". A user with a null name never matches a
     * non-empty query.
     */
    private void applyFilter() {
        shownUsers.clear();
        if (TextUtils.isEmpty(query)) {
            shownUsers.addAll(users);
        } else {
            String lower = query.toLowerCase(Locale.getDefault());
            for (User user : users) {
                if (user.name != null && user.name.toLowerCase(Locale.getDefault()).contains(lower)) {
                    shownUsers.add(user);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        // Skipping an unchanged state avoids a full rebind on every repeated call.
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 shown users while loading gives 4 rows, and position 3 is the footer.
        return shownUsers.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < shownUsers.size() ? USER : FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            View footer = inflater.inflate(R.layout.item_list_footer, parent, false);
            // The shared footer layout also has a no-more section; hiding it leaves only the rest
            // of the footer visible.
            footer.findViewById(R.id.no_more_layout).setVisibility(View.GONE);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(footer) {};
        }
        return new UserViewHolder(inflater.inflate(R.layout.item_show_user_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (!(holder instanceof UserViewHolder)) {
            return;
        }
        UserViewHolder vh = (UserViewHolder) holder;
        final User user = shownUsers.get(position);
        vh.bind(context, user);
        // The listener is set again on every bind because holders are reused for other users; it
        // captures this row's user.
        vh.itemView.setOnClickListener(v -> presenter.openUserPage(v.getContext(), user.uId));
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return context.getResources().getColor(R.color.divider_color);
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Rows of user type get a divider of size 1; the footer gets none.
        return getItemViewType(position) == USER ? 1 : 0;
    }

    /**
     * One user row; the follow button toggles through its own FollowUpPresenter.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView desc;
        final TextView follow;
        /**
         * Each holder owns one presenter, which is re-bound to whatever user the holder shows.
         */
        final FollowUpPresenter followPresenter = new FollowUpPresenter();

        UserViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.user_avatar);
            name = (TextView) view.findViewById(R.id.user_name);
            desc = (TextView) view.findViewById(R.id.user_desc);
            follow = (TextView) view.findViewById(R.id.follow_action);
        }

        void bind(Context context, User user) {
            name.setText(user.name);
            desc.setText(context.getString(R.string.followers_count, user.followerCount));
            // With no avatar URL, any load still pending for this reused view is cancelled, so a
            // previous user's picture can't arrive late over the placeholder.
            if (!TextUtils.isEmpty(user.avatarUrl)) {
                Picasso.with(context).load(user.avatarUrl).fit().centerCrop().into(avatar);
            } else {
                Picasso.with(context).cancelRequest(avatar);
                avatar.setImageResource(R.drawable.image_placeholder);
            }
            // Set on every bind because holders are reused across users.
            follow.setVisibility(View.VISIBLE);
            followPresenter.bind(follow, user, user.isFollowing, false);
        }
    }
}
