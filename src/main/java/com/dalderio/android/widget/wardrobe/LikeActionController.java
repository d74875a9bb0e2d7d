/*
 * Binds a like counter TextView to an ItemShow and a LikedUserLayout, and toggles the like when
 * the counter is tapped. bindLikeView stores the layout and the show as view tags, and onClick
 * reads them back, so clicks do nothing until bindLikeView has run. A tap changes the show, the
 * counter and the avatar row at once and then sends the like or unlike request. A failed request
 * or an error response reverses the change with the opposite apply method. A Boolean tag marks a
 * request in flight, and requests are tagged with this controller so cancelRequests can drop them.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.WardrobeLocalBroadcastHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LikeActionController implements View.OnClickListener, Unique {

    /**
     * Used to read the current user, build requests, start the login screen and get the local
     * broadcast manager.
     */
    Context context;
    /**
     * Random id fixed at construction and returned by getUniqueId, so each controller reports its
     * own id.
     */
    private String uuid;

    public LikeActionController(Context context) {
        this.context = context;
        this.uuid = UUID.randomUUID().toString();
    }

    /**
     * Stores the layout under R.id.layout_like_user and the show as the plain tag, because onClick
     * ignores views that lack either one. Rebinding a recycled view replaces both tags, the count
     * text and the style.
     */
    public void bindLikeView(final TextView view,
                             final LikedUserLayout layout,
                             final ItemShow show) {
        view.setTag(R.id.layout_like_user, layout);
        view.setTag(show);
        view.setText(String.valueOf(show.getNumLikes()));
        view.setOnClickListener(this);
        updateLikeStyle(view, show);
    }

    /**
     * Cancels every queued request whose tag is this controller; like and cancelLike set that tag
     * on each request they send.
     */
    public void cancelRequests() {
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Also used to roll back a failed unlike. isLiked is set before updateLikeStyle because the
     * style is chosen from that flag.
     */
    private void applyLike(final TextView view,
                           final LikedUserLayout layout,
                           User user,
                           ItemShow show) {
        layout.addLikedUser(user);
        show.likeIt(user);
        view.setText(String.valueOf(show.getNumLikes()));
        show.setIsLiked(true);
        updateLikeStyle(view, show);
    }

    /**
     * Mirror of applyLike that removes the user by id from the show and the layout, and also rolls
     * back a failed like. The count text is set after dislikeIt so it shows the lowered number.
     */
    final void applyUnlike(final TextView view,
                           final LikedUserLayout layout,
                           User user, ItemShow show) {
        show.dislikeIt(user.getId());
        show.setIsLiked(false);
        view.setText(String.valueOf(show.getNumLikes()));
        layout.removeLikedUser(user.getId());
        updateLikeStyle(view, show);
    }

    /**
     * Puts the show id, the author id and name, and the user's non-empty id and name into the
     * event extras. Any exception thrown inside, including one from the analytics call, is
     * swallowed, so tracking cannot interrupt the like flow.
     */
    private void trackEvent(String event, Context context, User user, ItemShow show) {
        try {
            Map<String, String> extra = new HashMap<String, String>();
            if (show != null) {
                extra.put("item_show_id", show.getId());
                if (show.getAuthor() != null) {
                    extra.put("author_id", show.getAuthor().getId());
                    extra.put("author_name", show.getAuthor().getName());
                }
            }
            if (user != null) {
                if (!TextUtils.isEmpty(user.getId())) {
                    extra.put("user_id", user.getId());
                }
                if (!TextUtils.isEmpty(user.getName())) {
                    extra.put("user_name", user.getName());
                }
            }

            AnalyticsProxy.onEvent(context, event, null, extra);
        } catch (Exception ignore) {

        }
    }

    private void like(final TextView view,
                      final LikedUserLayout layout,
                      final ItemShow show) {
        final User user = User.me(context);
        // A user without an avatar or id can't appear in the avatar row, so the tap is dropped,
        // the in-flight flag is cleared and no request is sent.
        if (TextUtils.isEmpty(user.getAvatarUrl())
                || TextUtils.isEmpty(user.getId())) {
            view.setTag(R.id.wardrobe_object_tag, false);
            return;
        }
        trackEvent("show_like", view.getContext(), user, show);
        // Optimistic update: the UI changes before the server answers, and the callbacks below
        // undo it on failure.
        applyLike(view, layout, user, show);
        VolleyRequest request = new VolleyRequest(context,
                WardrobeShowAPI.likeItemShow(show.getId()),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject o) {
                        // A response that CommonHelper flags as an error undoes the like.
                        // Otherwise a local broadcast built from 2457, the show id, the user and
                        // this controller is sent.
                        if (CommonHelper.hasError(o)) {
                            applyUnlike(view, layout, user, show);
                        } else {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                    WardrobeLocalBroadcastHelper.likeIntent(
                                            2457,
                                            show.getId(),
                                            user,
                                            LikeActionController.this
                                    ));
                        }

                        // Cleared on both branches so the next tap is accepted.
                        view.setTag(R.id.wardrobe_object_tag, false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server failure: a toast is shown and the optimistic like is
                        // undone.
                        VolleyHelper.errorToast(context, error);
                        applyUnlike(view, layout, user, show);
                        view.setTag(R.id.wardrobe_object_tag, false);
                    }
                });
        // The tag is what lets cancelRequests() cancel this request.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(LikeActionController.this);
    }

    /**
     * Same flow as like with the roles swapped: the unlike is applied first and applyLike rolls it
     * back. The success broadcast passes -2457 where like passes 2457.
     */
    private void cancelLike(final TextView view,
                            final LikedUserLayout layout,
                            final ItemShow show) {
        final User user = User.me(context);
        if (TextUtils.isEmpty(user.getAvatarUrl())
                || TextUtils.isEmpty(user.getId())) {
            view.setTag(R.id.wardrobe_object_tag, false);
            return;
        }
        trackEvent("show_cancel_like", view.getContext(), user, show);
        applyUnlike(view, layout, user, show);
        VolleyRequest request = new VolleyRequest(context,
                WardrobeShowAPI.unlikeItemShow(show.getId()),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject o) {
                        if (CommonHelper.hasError(o)) {
                            applyLike(view, layout, user, show);
                        } else {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                    WardrobeLocalBroadcastHelper.likeIntent(
                                            -2457,
                                            show.getId(),
                                            user,
                                            LikeActionController.this
                                    ));
                        }

                        view.setTag(R.id.wardrobe_object_tag, false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyHelper.errorToast(context, error);
                        applyLike(view, layout, user, show);
                        view.setTag(R.id.wardrobe_object_tag, false);
                    }
                });
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(LikeActionController.this);
    }

    @Override
    public void onClick(View v) {
        // Only TextViews bound through bindLikeView carry the LikedUserLayout tag; other views are
        // ignored.
        if (!(v instanceof TextView) || !(v.getTag(R.id.layout_like_user) instanceof LikedUserLayout)) {
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof ItemShow)) {
            return;
        }

        // A logged-out user is sent to LoginActivity and nothing else changes.
        if (!CommonHelper.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        ItemShow show = (ItemShow) tag;
        if (TextUtils.isEmpty(show.getId())) {
            return;
        }
        // ignore clicks while a like request is still in flight
        if ((v.getTag(R.id.wardrobe_object_tag) instanceof Boolean)
                && (boolean) v.getTag(R.id.wardrobe_object_tag)) {
            return;
        }
        // Set before dispatching. like and cancelLike clear it on their early exit and in each
        // response callback.
        v.setTag(R.id.wardrobe_object_tag, true);
        TextView text = (TextView) v;
        LikedUserLayout layout = (LikedUserLayout) v.getTag(R.id.layout_like_user);
        // The current isLiked state picks the direction: a liked show is unliked, any other show
        // is liked.
        if (show.getIsLiked()) {
            cancelLike(text, layout, show);
        } else {
            like(text, layout, show);
        }
    }

    /**
     * Uses ic_liked with dalderio_red text when the show is liked, and ic_like with dalderio_black
     * text otherwise.
     */
    private void updateLikeStyle(TextView likeView, ItemShow item) {
        if (item.getIsLiked()) {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_liked, 0, 0, 0);
            likeView.setTextColor(likeView.getContext().getResources().getColor(R.color.dalderio_red));
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
            likeView.setTextColor(likeView.getContext().getResources().getColor(R.color.dalderio_black));
        }
    }

    @Override
    public String getUniqueId() {
        return uuid;
    }
}
