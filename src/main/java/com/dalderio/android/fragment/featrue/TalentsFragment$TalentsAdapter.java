/*
 * Shows a mixed list of section headers and talent rows, backed by JSON objects whose "type" field
 * picks the row kind. The fragment's response listener appends items through addItem and addItems.
 * Binding fills talent rows with avatar, name, follower count and a follow toggle, and the adapter
 * itself handles clicks. A toggle click sends a follow or unfollow request whose listener objects
 * call back into handleFollowResult or showError through the static forward methods. On success,
 * the item's flag and follower count change in place.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.support.picasso.RoundedTransformation;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TalentsFragment$TalentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * The list passed in is stored as given, so addItem and addItems change the caller's list too,
     * and the positions in it are what bound views store as tags.
     */
    private List<JSONObject> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Built once from the avatar dimension and reused for every avatar load.
     */
    private RoundedTransformation transformation;

    TalentsFragment$TalentsAdapter(Context context, List<JSONObject> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        int avatar = context.getResources().getDimensionPixelSize(R.dimen.user_badge_avatar);
        transformation = new RoundedTransformation(avatar, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates a header; type 1 and any other value fall through to a talent row.
        switch (viewType) {
            case 0:
                View header = inflater.inflate(R.layout.item_talents_subheader, parent, false);
                holder = new TalentsFragment$TalentsAdapter$HeaderViewHolder(header);
                break;
            case 1:
            default:
                View talent = inflater.inflate(R.layout.item_talents, parent, false);
                holder = new TalentsFragment$TalentsAdapter$TalentViewHolder(talent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject item = items.get(position);

        // The holder cast relies on onCreateViewHolder having built it for the same type. Types
        // other than 0 or 1 get a talent holder but are left unbound here.
        switch (getItemViewType(position)) {
            case 0:
                TalentsFragment$TalentsAdapter$HeaderViewHolder rvHolder = (TalentsFragment$TalentsAdapter$HeaderViewHolder) holder;
                // optString yields an empty string when "text" is missing, so such a header shows
                // blank.
                rvHolder.title.setText(item.optString("text"));
                break;
            case 1:
                TalentsFragment$TalentsAdapter$TalentViewHolder talentViewHolder = (TalentsFragment$TalentsAdapter$TalentViewHolder) holder;
                // Rows without avatar_url start no load; a recycled holder's pending load is
                // cancelled and its avatar is cleared.
                if (!TextUtils.isEmpty(item.optString("avatar_url"))) {
                    // Loads are tagged with this adapter so the fragment can cancel them all by
                    // that tag when its view is destroyed.
                    CommonHelper.loadImage(context, item.optString("avatar_url"))
                        .tag(this)
                        .fit()
                        .centerCrop()
                        .transform(transformation)
                        .into(talentViewHolder.avatar);
                } else {
                    ViewHelper.recycle(talentViewHolder.avatar);
                }
                // The label follows is_following, which handleFollowResult flips after a
                // successful toggle, so a rebind shows the new state.
                String toggleText = context.getString(item.optBoolean("is_following") ? R.string.following : R.string.follow);
                talentViewHolder.toggleFollow.setText(toggleText);
                talentViewHolder.nickName.setText(item.optString("name"));
                // num_followers falls back to 0 when missing, so the description then shows zero
                // followers.
                talentViewHolder.desc.setText(context.getString(R.string.followers, item.optInt("num_followers")));
                // The toggle stores the adapter position and the row stores the user id; onClick
                // reads these tags back to find the item or user.
                talentViewHolder.toggleFollow.setTag(position);
                talentViewHolder.toggleFollow.setOnClickListener(this);
                talentViewHolder.itemView.setTag(item.optString("id"));
                talentViewHolder.itemView.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // optInt returns 0 for a missing or non-numeric "type", so such an item is treated as a
        // header.
        return items.get(position).optInt("type");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(JSONObject item) {
        items.add(item);
        // Reports the new last index: after adding to a list of three, size is 4 and position 3 is
        // inserted.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<JSONObject> items) {
        this.items.addAll(items);
        // Rebinds the whole list rather than just the appended range.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id. A container click opens the talent screen with the id from the
        // tag. A view_talents_fragment click reads the stored position and toggles follow. Other
        // ids do nothing.
        switch (view.getId()) {
            case R.id.container:
                String uuid = String.valueOf(view.getTag());
                context.startActivity(TalentFragment.newIntent(context, uuid));
                break;
            case R.id.view_talents_fragment:
                // The tag is the Integer set in onBindViewHolder; it is unboxed here.
                int position = (Integer) view.getTag();
                Log.d(TalentsFragment.TAG, items.get(position).toString());
                toggleFollow(position, (TextView) view);
                break;
        }
    }

    /**
     * Sends unfollow when the item is currently followed, otherwise follow. The listeners capture
     * the prior flag, button and position so that the response updates the same item. The request
     * is tagged with the fragment's TAG string.
     */
    private void toggleFollow(int position, TextView view) {
        JSONObject item = items.get(position);
        String uuid = item.optString("id");
        boolean isFollowing = item.optBoolean("is_following");
        VolleyAPI action = isFollowing ? UserAPI.unfollowUser(uuid) : UserAPI.followUser(uuid);
        VolleyRequest request = new VolleyRequest(context, action, null,
                TalentsFragment$TalentsAdapter$$Lambda$1.create(this, item, isFollowing, view, position),
                TalentsFragment$TalentsAdapter$$Lambda$2.create(this));
        DaldeRio.getInstance()
                .getRequestQueue()
                .add(request)
                .setTag(TalentsFragment.TAG);
    }

    /**
     * On success, flips is_following, relabels the button and moves num_followers by one. For
     * example, followed with 10 followers becomes not followed with 9, and not followed with 10
     * becomes followed with 11. An error in the response body is shown as a toast with the
     * server's message, and the item is left unchanged.
     */
    private void handleFollowResult(JSONObject user, boolean isFollowing, TextView view, int position, JSONObject response) {
        if (!CommonHelper.hasError(response)) {
            try {
                user.put("is_following", !isFollowing);
                // The clicked view is relabelled at once, from the prior flag, before the row is
                // rebound.
                String toggleText = context.getString(isFollowing ? R.string.talent_fragment_text : R.string.items_with_board_adapter_text_2);
                view.setText(toggleText);
                int numFollowing = user.optInt("num_followers");
                user.put("num_followers", numFollowing + (isFollowing ? -1 : 1));
                // The rebind redraws the label and follower count from the updated item.
                notifyItemChanged(position);
            } catch (JSONException ignored) {
            }
        } else {
            Toast.makeText(context, CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
        }
    }

    private void showError(VolleyError error) {
        VolleyHelper.errorToast(context, error);
    }

    /**
     * Static forwarders let the separate listener classes reach this adapter's private handlers.
     */
    static void forwardError(TalentsFragment$TalentsAdapter adapter, VolleyError error) {
        adapter.showError(error);
    }

    static void forwardFollowResult(TalentsFragment$TalentsAdapter adapter, JSONObject user,
                                    boolean isFollowing, TextView view, int position,
                                    JSONObject response) {
        adapter.handleFollowResult(user, isFollowing, view, position, response);
    }
}
