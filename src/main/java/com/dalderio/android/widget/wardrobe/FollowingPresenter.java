/*
 * Binds follow buttons to a user's following state and runs follow or unfollow requests through
 * the Volley queue when one is clicked. bindFollowState sets visibility, style, click listener and
 * the User tag. onClick reads the tag back and starts a request. The response callbacks call
 * onFollowResult to restyle the button and, when the new state matches a target stored by
 * animateFollowButton, post the stored animator to the delayed handler. Success also broadcasts
 * the change locally. A per-view in-flight tag blocks duplicate requests until the response or
 * error clears it.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.WardrobeLocalBroadcastHelper;

import org.json.JSONObject;

import java.util.UUID;

public class FollowingPresenter implements View.OnClickListener, Unique {

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the presenter
     * must be created on a thread that has one, such as the main thread.
     */
    private FollowingPresenter$FollowingAnimateHandler animateHandler = new FollowingPresenter$FollowingAnimateHandler(this);
    private String uniqueId;

    public FollowingPresenter() {
        // A random UUID per instance gives each presenter a distinct id for the Unique interface.
        this.uniqueId = UUID.randomUUID().toString();
    }

    @Override
    public String getUniqueId() {
        return this.uniqueId;
    }

    /**
     * Binds the follow button, and the optional status views, to the user's following state.
     *
     * @param followButton normal follow button
     * @param user the specific user's profile
     * @param isSmall keep the follow button shown instead of the status views when already following
     * @param status the specific user's following status indicator, may be null
     * @param verticle the specific user's second status view, may be null
     */
    public void bindFollowState(TextView followButton, User user, boolean isSmall, TextView status, TextView verticle) {
        // The user counts as the current user only when logged in and the stored "id" preference
        // equals the user's id; that profile hides the button and shows both status views.
        if (CommonHelper.isLoggedIn() && user != null && DaldeRio.getInstance().getPreferences().getString("id", "").equals(user.getId())) {// current user profile only shows status
            followButton.setVisibility(View.GONE);
            if (status != null && verticle != null) {
                status.setVisibility(View.VISIBLE);
                verticle.setVisibility(View.VISIBLE);
            }

            // Clearing listener and tag detaches the button from this presenter; onClick would
            // return early anyway without a User tag.
            followButton.setOnClickListener(null);
            followButton.setTag(null);

        } else {
            boolean isFollowing = (user != null && user.getIsFollowing());
            if (isFollowing) {
                // When following, isSmall keeps the button visible and hides both status views;
                // otherwise the button is hidden and the status views are shown. Status views are
                // touched only when both are non-null.
                followButton.setVisibility(isSmall ? View.VISIBLE : View.GONE);
                if (status != null && verticle != null) {
                    status.setVisibility(isSmall ? View.GONE : View.VISIBLE);
                    verticle.setVisibility(!isSmall ? View.VISIBLE : View.GONE);
                }
            } else {
                followButton.setVisibility(View.VISIBLE);
                if (status != null && verticle != null) {
                    status.setVisibility(View.GONE);
                    verticle.setVisibility(View.GONE);
                }
            }
            updateButtonStyle(isFollowing, followButton);
            followButton.setOnClickListener(this);
            followButton.setTag(user);
        }
    }

    /**
     * Creates the animator but does not start it; the caller configures it. isFollowing is stored
     * as the target state at which onFollowResult will run the animator.
     */
    public ViewPropertyAnimatorCompat animateFollowButton(TextView textView, boolean isFollowing) {
        ViewPropertyAnimatorCompat followButtonAnimator = ViewCompat.animate(textView);
        textView.setTag(R.id.following_done, isFollowing);
        textView.setTag(R.id.following_button_animation, followButtonAnimator);
        return followButtonAnimator;
    }


    @Override
    public void onClick(View view) {
        // Clicks are ignored unless the view is a TextView tagged with a User, which
        // bindFollowState sets up.
        if (!(view instanceof TextView) || !(view.getTag() instanceof User)) {
            return;
        }
        final User user = (User) view.getTag();
        final TextView textView = (TextView) view;

        if (!CommonHelper.isLoggedIn()) {
            view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
            return;
        }

        Object following_flag = view.getTag(R.id.following_ing);
        // A true following_ing tag means a request for this view is still in flight, so a repeated
        // click is dropped.
        boolean on_following = (following_flag != null && following_flag instanceof Boolean && (Boolean) following_flag);
        if (on_following) {
            return;
        }
        view.setTag(R.id.following_ing, true);

        if (user.getIsFollowing()) {
            unfollowUser(user, textView);
        } else {
            followUser(user, textView);
        }
    }


    private void followUser(final User user, final TextView textView) {

        Request request = new VolleyRequest(textView.getContext(),
                UserAPI.followUser(user.getId()), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // On a server-reported error the state is left unchanged; the in-flight
                        // flag is cleared in both branches.
                        if (CommonHelper.hasError(result)) {
                            Toast.makeText(textView.getContext(), CommonHelper.getErrorMessage(result), Toast.LENGTH_SHORT).show();
                        } else {
                            onFollowResult(user, true, textView);
                            broadcastStateChange(textView.getContext(), 256, User.me(textView.getContext()), user);
                        }
                        textView.setTag(R.id.following_ing, false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyHelper.errorToast(textView.getContext(), error);
                        textView.setTag(R.id.following_ing, false);
                    }
                });
        // Requests are tagged with this presenter, which lets Volley's cancelAll target all of
        // them at once.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(FollowingPresenter.this);
    }

    private void unfollowUser(final User user, final TextView textView) {

        Request request = new VolleyRequest(textView.getContext(),
                UserAPI.unfollowUser(user.getId()), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // Unfollow error paths call onFollowResult with true, resetting the button
                        // to the following state.
                        textView.setTag(R.id.following_ing, false);
                        if (CommonHelper.hasError(result)) {
                            onFollowResult(user, true, textView);
                            Toast.makeText(textView.getContext(), CommonHelper.getErrorMessage(result), Toast.LENGTH_SHORT).show();
                        } else {
                            User me = User.me(textView.getContext());
                            // Unfollow broadcasts with type 512, while follow uses 256.
                            broadcastStateChange(textView.getContext(), 512, me, user);
                            onFollowResult(user, false, textView);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyHelper.errorToast(textView.getContext(), error);
                        textView.setTag(R.id.following_ing, false);
                        onFollowResult(user, true, textView);
                    }
                });
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(FollowingPresenter.this);
    }


    private void updateButtonStyle(boolean isFollowing, TextView textView) {
        Context context = textView.getContext();
        // Text, color and background each take the following or the not-following resource from
        // the same flag.
        textView.setText(isFollowing ? R.string.items_with_board_adapter_text_3 : R.string.items_with_board_adapter_text_2);
        textView.setTextColor(isFollowing ? context.getResources().getColor(R.color.following_presenter_color)
                : context.getResources().getColor(R.color.item_detail_activity_color));
        textView.setBackgroundDrawable(isFollowing ? context.getResources().getDrawable(R.drawable.following_presenter_drawable)
                : context.getResources().getDrawable(R.drawable.following_presenter_drawable_2));
    }

    final void onFollowResult(User user, boolean isFollowing, TextView textView) {
        user.setIsFollowing(isFollowing);
        updateButtonStyle(isFollowing, textView);
        Object followDone = textView.getTag(R.id.following_done);
        // The animation runs only when a target was stored and it equals the new state, e.g. a
        // target of true after a successful follow. The animator starts after 2000 ms, and
        // removing the listener stops further clicks on this button.
        if (followDone != null && followDone instanceof Boolean && (Boolean) followDone == isFollowing) {
            ViewPropertyAnimatorCompat animator = (ViewPropertyAnimatorCompat) textView.getTag(R.id.following_button_animation);
            animateHandler.sendMessageDelayed(Message.obtain(animateHandler, 0, animator), 2000l);
            textView.setOnClickListener(null);
        }
    }

    final void broadcastStateChange(Context context, int otype, User user, User object) {
        // Two local broadcasts go out: a follow intent built from the type, both users and this
        // presenter, then a generic state-change intent whose extra is always true.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(WardrobeLocalBroadcastHelper.followIntent(otype, user, object, this));
        Intent intent = new Intent("com.dalderio.android.activity").putExtra("com.dalderio.android.activity.StateChange", true);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
