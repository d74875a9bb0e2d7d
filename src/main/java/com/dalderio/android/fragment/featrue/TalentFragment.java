/*
 * Shows one user's profile: a header with avatar, name and follower and item-show counts above a
 * list of that user's item shows, plus a follow toggle in the action bar. Once the activity exists
 * it sends two Volley requests, for social info and for item shows, whose replies reach bindUser,
 * bindItemShows or an error toast. bindUser sets the following flag before building the follow
 * button, and a click sends a follow or unfollow request whose successful reply flips the flag.
 * All requests are tagged with the fragment so onDestroyView can cancel them, and the bind methods
 * return early once the view is gone.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.picasso.RoundedTransformation;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.drawable.StateListDrawableBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 潮人
 */
public class TalentFragment extends MomosoSwipeRefreshListFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = TalentFragment.class.getSimpleName();
    /**
     * header through itemShowCount are set by the view injector in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView.
     */
    FrameLayout header;
    ImageView avatar;
    TextView nickname;
    TextView followersCount;
    TextView itemShowCount;
    /**
     * Mirrors is_following from bindUser and is inverted by TalentFragment$1 after each successful
     * reply; it picks both the next request and the button label.
     */
    boolean following;
    /**
     * Read from the "id" argument in onCreate and sent with every UserAPI request.
     */
    private String userId;
    private TalentFragment$ItemShowAdapter itemShowAdapter;
    /**
     * Created by initFollowButton each time bindUser runs, so it stays null until user info
     * arrives.
     */
    TextView followButton;

    public TalentFragment() {
    }

    /**
     * "which" names this fragment class for the host activity, and "args" carries the user id
     * under "id", the key onCreate reads back from getArguments().
     */
    public static Intent newIntent(Context context, String userId) {
        final Intent intent = new Intent(context, FragmentActivity.class);
        intent.putExtra("which", TalentFragment.class);
        Bundle args = new Bundle();
        args.putString("id", userId);
        intent.putExtra("args", args);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout serves only as the source for ButterKnife injection; the view
        // returned is the one built by the parent class.
        View view = inflater.inflate(R.layout.fragment_talent, null, false);
        ButterKnife.inject(this, view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshHelper.setup(getSwipeRefreshLayout(), null, this);
        // The header becomes list position 0, which is why onListItemClick subtracts one from the
        // position.
        getListView().addHeaderView(header);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both loads start once the activity is attached, since each request is built with
        // getActivity() as its context.
        loadUserInfo();
        loadItemShows();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initFollowButton() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        followButton = new TextView(getActivity());
        followButton.setTextSize(16);
        // The label follows the flag bindUser set just before; TalentFragment$1 later switches
        // between the same two strings.
        followButton.setText(following ? R.string.talent_fragment_text : R.string.items_with_board_adapter_text_2);
        // 100 -> dip
        final int width = (int) (100 * getResources().getDisplayMetrics().density);
        followButton.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        followButton.setGravity(Gravity.CENTER);
        followButton.setBackgroundResource(R.drawable.talent_fragment_bg);
        followButton.setClickable(true);
        followButton.setTextColor(getResources().getColor(android.R.color.white));
        actionBar.setCustomView(followButton, new ActionBar.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        followButton.setOnClickListener(TalentFragment$$Lambda$1.create(this));
    }

    void onFollowButtonClick(View view) {
        toggleFollow();
    }

    private void toggleFollow() {
        // Unfollows when already following and follows otherwise; the flag changes only in
        // TalentFragment$1 on a successful reply, so a failed request leaves the label as it was.
        final VolleyAPI api = following ? UserAPI.unfollowUser(userId) : UserAPI.followUser(userId);
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(), api, null,
                new TalentFragment$1(this),
                new TalentFragment$2(this)))
                .setTag(this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Position 0 is the header view and has no item; position 3, for example, maps to adapter
        // item 2.
        if (position == 0) {
            return;
        }
        JSONObject item = itemShowAdapter.getItem(position - 1);
        startActivity(ItemShowFragment.newIntent(getActivity(), String.valueOf(item)));
    }

    @Override public void onDestroyView() {
        // Cancels the avatar load tagged with this fragment in bindUser, and any loads tagged with
        // the adapter, before their target views are released.
        Picasso.with(getActivity()).cancelTag(this);
        if (itemShowAdapter != null) {
            Picasso.with(getActivity()).cancelTag(itemShowAdapter);
        }
        ButterKnife.reset(this);
        // Drops every Volley request tagged with this fragment, so their listeners are not called
        // after the views are reset.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // No data is reloaded here; the refresh indicator is only stopped 3000 ms later through
        // the runnable from RefreshHelper.
        getSwipeRefreshLayout().postDelayed(RefreshHelper.stopRefreshingRunnable(getSwipeRefreshLayout()), 3000);
    }

    private void loadUserInfo() {
        // Queued on the request queue shared through the application singleton, tagged with this
        // fragment; the reply reaches bindUser or showUserError.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
                getActivity(),
                UserAPI.getSocialInfo(userId),
                null,
                TalentFragment$$Lambda$2.create(this),
                TalentFragment$$Lambda$3.create(this)
        )).setTag(this);

    }

    void bindUser(JSONObject response) {
        JSONObject user = response.optJSONObject("user");

        // A reply without a user object is ignored, as is one arriving after the view or activity
        // is gone.
        if (getView() == null || getActivity() == null || user == null) {
            return;
        }

        RoundedTransformation transformation = new RoundedTransformation(getResources().getDimensionPixelSize(R.dimen.talent_fragment_size), 0);
        CommonHelper.loadImage(getActivity(), user.optString("avatar_url"))
                .tag(this)
                .fit().centerCrop()
                .transform(transformation)
                .into(avatar);

        // optBoolean gives false when the key is absent, so the user is then treated as not
        // followed.
        following = user.optBoolean("is_following");
        Timber.v(String.valueOf(following));
        nickname.setText(user.optString("name"));
        setActionBarTitle(user.optString("name"));
        // A missing num_followers is formatted as 0.
        followersCount.setText(getString(R.string.follower, user.optInt("num_followers")));
        styleStatusViews();
        // Must follow the flag assignment above, since the button's first label reads it.
        initFollowButton();
    }

    void showUserError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    private void styleStatusViews() {
        // 10 dip in pixels for the corner radius, for example 30 pixels at density 3.0.
        final int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics());
        // One state list with a normal and a pressed colour, both with the same rounded corners,
        // set as background on both count views.
        StateListDrawable bg = new StateListDrawableBuilder()
                .normal(new DrawableBuilder()
                        .radius(px)
                        .color(Color.parseColor("#ff99b3")).build())
                .pressed(new DrawableBuilder()
                        .radius(px)
                        .color(Color.parseColor("#ff668c")).build())
                .build();
        ViewHelper.setBackground(followersCount, bg);
        ViewHelper.setBackground(itemShowCount, bg);
    }

    private void loadItemShows() {
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(),
                UserAPI.getUserItemShows(userId),
                null,
                TalentFragment$$Lambda$4.create(this),
                TalentFragment$$Lambda$5.create(this)
        ))
                .setTag(this);
    }

    void bindItemShows(JSONObject response) {
        Log.d(TAG, String.valueOf(response));

        // Replies can be delivered after the view is destroyed; this stops them touching released
        // views.
        if (getView() == null || getActivity() == null) {
            return;
        }

        // The count label comes from total in the reply, not from the number of entries in
        // itemshows.
        itemShowCount.setText(getString(R.string.showcount, response.optInt("total")));
        JSONArray itemShows = response.optJSONArray("itemshows");
        List<JSONObject> contents = new ArrayList<JSONObject>();
        // optJSONObject gives null for an entry that is not an object, and that null is added to
        // the list as is.
        for (int i = 0; i < itemShows.length(); i++) {
            contents.add(itemShows.optJSONObject(i));
        }
        // Each bound reply builds a new adapter that replaces any earlier one.
        itemShowAdapter = new TalentFragment$ItemShowAdapter(getActivity(), contents);
        setListAdapter(itemShowAdapter);
    }

    void showItemShowsError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }
}
