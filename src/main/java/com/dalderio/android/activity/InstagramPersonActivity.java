/*
 * Shows a user's profile screen. onCreate reads the User parcel from the intent and finishes if it
 * is absent; otherwise it injects views, binds the follow state and name, and embeds a
 * TimeLineFragment for that author. Stats are drawn by updateStatsViews once the fragment's first
 * data callback supplies counts, while the avatar and blurred toolbar background are built on a
 * background thread and applied on the UI thread. Preference changes to avatar or name refresh
 * those views live, and onDestroy unregisters listeners and drops the avatar bitmap.
 */
package com.dalderio.android.activity;

import com.dalderio.android.profile.ProfileModifyActivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.support.view.DragTopLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.fragment.instagram.UsersFragment;
import com.dalderio.android.fragment.wardrobe.AbstractTimeLineDataFetcher;
import com.dalderio.android.fragment.wardrobe.TimeLineFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.widget.wardrobe.FollowingPresenter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import timber.log.Timber;

/**
 * Registered as a preference listener in onCreate and unregistered in onDestroy.
 */
public class InstagramPersonActivity extends MomosoActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    ImageView navBack;

    CircleImageView avatarView;

    TextView nickView;

    TextView followButton;

    DragTopLayout dragLayout;

    Toolbar toolbar;

    TextView showCountView;

    TextView followerCountView;

    TextView followingCountView;

    TextView cashTitleView;

    TextView cashCountView;

    TextView likedCountView;

    ImageView typeIcon;

    LinearLayout likedLayout;

    RelativeLayout cashLayout;

    /**
     * Set from the intent's parcelable extra, then replaced by User.me when the profile is the
     * logged-in user's own.
     */
    User user;

    /**
     * Starts from the intent's "count" extra (0 if absent) and is overwritten by the timeline
     * callback.
     */
    int showCount;
    int likedCount;

    private SharedPreferences preferences;

    private InstagramPersonActivity$UserRelationStateSyncReceiver relationStateReceiver;

    private FollowingPresenter followingPresenter;

    /**
     * Written by the relation-state receiver from broadcast extras.
     */
    boolean isFollowing = false;


    /**
     * Package-private so the timeline callback can clear its own registration on it.
     */
    TimeLineFragment timelineFragment;

    //仅在init的时候使用
    private AbstractTimeLineDataFetcher.Callback timelineCallback;

    /**
     * Reacts only to the "avatar_url" and "name" keys, and re-reads the value from the stored
     * preferences rather than from the prefs argument.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals("avatar_url")) {
            Picasso.with(this).load(preferences.getString("avatar_url", "")).into(avatarView);
        }
        if (key.equals("name")) {
            nickView.setText(preferences.getString("name", ""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no "parcelable" extra there is no user to show, so the activity closes before
        // inflating. onDestroy still runs afterwards, which is why it null-checks preferences and
        // avatarView.
        if (getIntent() == null || !getIntent().hasExtra("parcelable")) {
            finish();
            return;
        }

        setContentView(R.layout.activity_instagram_person);
        // Injection must come before any use of the view fields below.
        ButterKnife.inject(this);

        preferences = DaldeRio.getInstance().getPreferences();
        preferences.registerOnSharedPreferenceChangeListener(this);

        user = getIntent().getParcelableExtra("parcelable");

        showCount = getIntent().getIntExtra("count", 0);

        followingPresenter = new FollowingPresenter();

        // The follow presenter is also given the cash title and count views, alongside the follow
        // button.
        followingPresenter.bindFollowState(followButton, user, true, cashTitleView, cashCountView);


        bindName();

        Timber.v("is following %s", user);


        // Own-profile check: the stored "id" must equal the viewed user's id. The replacement user
        // below is the one whose id the timeline arguments use.
        if (CommonHelper.isLoggedIn()
                && TextUtils.equals(DaldeRio.getInstance().getPreferences().getString("id", null), user.getId())) {
            user = User.me(this);
            relationStateReceiver = new InstagramPersonActivity$UserRelationStateSyncReceiver(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(relationStateReceiver, new IntentFilter("com.dalderio.android.activity"));
        }

        // The callback is created and set before the fragment transaction, so it is in place
        // before the fragment can load.
        timelineCallback = new InstagramPersonActivity$1(this);


        timelineFragment = new TimeLineFragment();
        Bundle args = new Bundle();
        args.putInt("timeline_fecher", 768);
        args.putString("author_id", user.getId());
        // Arguments must be set before the fragment is added to the manager.
        timelineFragment.setArguments(args);
        timelineFragment.setCallback(timelineCallback);

        // replace removes any fragment already in the container; commit schedules the transaction
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, timelineFragment)
                .commit();

        // Started last so the thread reads the final user, including the User.me replacement.
        loadBlurredAvatar();
    }

    private void bindName() {
        nickView.setText(user.getName());
    }

    /**
     * Called from the timeline callback. It formats the show, follower, following, cash and liked
     * counts into styled text, then positions the liked and cash layouts by computed margins.
     */
    public void updateStatsViews() {
        String showcount = getString(R.string.showcount, String.valueOf(showCount));
        SpannableString ss = new SpannableString(showcount);
        // Colours and bolds all but the last three characters of the formatted text: a
        // 10-character string is styled at indices 0 through 6.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.instagram_person_activity_color)), 0, showcount.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, showcount.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showCountView.setText(ss);

        String follower = getString(R.string.follower, String.valueOf(user.getNumFollowers()));
        SpannableString followerText = new SpannableString(follower);
        // Follower and following texts leave only their last two characters plain, so each
        // formatted string must be at least two characters long.
        followerText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.instagram_person_activity_color)), 0, follower.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        followerText.setSpan(new StyleSpan(Typeface.BOLD), 0, follower.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        followerCountView.setText(followerText);

        String following = getString(R.string.following_2, String.valueOf(user.getNumFollowings()));
        SpannableString followingText = new SpannableString(following);
        followingText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.instagram_person_activity_color)), 0, following.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        followingText.setSpan(new StyleSpan(Typeface.BOLD), 0, following.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        followingCountView.setText(followingText);


        // Cash comes from the stored "cash" preference (0 if unset), not from the viewed user.
        String numOfInstagramCash = getString(R.string.num_of_instagram_cash, preferences.getInt("cash", 0));

        SpannableString cashText = new SpannableString(numOfInstagramCash);
        // The cash and liked texts style all but the final character at 16 density-independent
        // pixels, since the second AbsoluteSizeSpan argument is true.
        cashText.setSpan(new AbsoluteSizeSpan(16, true), 0, numOfInstagramCash.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线
        cashText.setSpan(new UnderlineSpan(), 0, numOfInstagramCash.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cashText.setSpan(new StyleSpan(Typeface.BOLD), 0, numOfInstagramCash.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cashCountView.setText(cashText);

        String sslike = getString(R.string.sslike, likedCount);
        SpannableString likedText = new SpannableString(sslike);
        likedText.setSpan(new AbsoluteSizeSpan(16, true), 0, sslike.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        likedText.setSpan(new StyleSpan(Typeface.BOLD), 0, sslike.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        likedCountView.setText(likedText);


        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;

        // Widths are read at call time; a view that has not been laid out yet reports 0.
        int likedWidth = likedCountView.getWidth();
        int cashWidth = cashCountView.getWidth();
        int followButtonwidth = followButton.getWidth();

        // Example: a 1080-pixel display gives 1080 * 5 / 6 / 2 = 450. A 150-pixel liked view then
        // gives (450 - 150) / 2 = 150 pixels of left margin, with integer division truncating at
        // each step.
        int leftMargin = (width * 5 / 6 / 2 - likedWidth) / 2;
        int rightMargin;

        // Fresh params carry only wrap-content size and this margin; any rules set in the layout
        // file for likedLayout are not kept.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftMargin, 0, 0, 0);
        likedLayout.setLayoutParams(params);
        // On the user's own profile the right margin is taken against the cash count, and
        // otherwise against the follow button, using the same formula.
        if (CommonHelper.isLoggedIn() && DaldeRio.getInstance().getPreferences().getString("id", "").equals(user.getId())) {
            rightMargin = (width * 5 / 6 / 2 - cashWidth) / 2;
        } else {
            rightMargin = (width * 5 / 6 / 2 - followButtonwidth) / 2;
        }

        RelativeLayout.LayoutParams cashParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cashParams.setMargins(0, 0, rightMargin, 0);
        cashLayout.setLayoutParams(cashParams);
    }


    /**
     * Each call starts a new raw thread that runs the avatar download and blur.
     */
    private void loadBlurredAvatar() {
        new Thread(new InstagramPersonActivity$2(this)).start();
    }


    @Override
    protected void onDestroy() {
        // Done before super.onDestroy, alongside the preference listener removal, so neither
        // source calls back into this activity afterwards.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(relationStateReceiver);
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        if (avatarView != null) {
            // Clearing the image releases the activity's hold on the downloaded avatar bitmap.
            avatarView.setImageBitmap(null);
        }
        super.onDestroy();
    }

    /**
     * Target of all four debounced listeners set by the injector; ids not listed fall through
     * without effect.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.nav:
                onBackPressed();
                break;

            // Avatar taps do nothing when logged out. On the user's own profile they open
            // ProfileModifyActivity and return; otherwise they open GalleryActivity with a
            // one-element Image array holding only the avatar URL.
            case R.id.avatar:
                //查看头像
                if (CommonHelper.isLoggedIn()) {
                    //如果是自己，则转到profilemodifyactivity
                    if (TextUtils.equals(DaldeRio.getInstance().getPreferences().getString("id", null), user.getId())) {
                        startActivity(new Intent(this, ProfileModifyActivity.class));
                        return;
                    }
                    Image[] images = new Image[1];
                    Image avatar = new Image();
                    avatar.url = user.getAvatarUrl();
                    images[0] = avatar;
                    Intent intent = new Intent(this, GalleryActivity.class)
                            .putExtra("image_parcelables", images);
                    startActivity(intent);
                }
                break;
            // Both list screens receive the viewed user's id; only the mode argument, 0 or 1,
            // differs.
            case R.id.follower:
                //跳转到粉丝
                startActivity(UsersFragment.createIntent(this, 0, user.getId()));
                break;
            case R.id.following:
                //跳转到关注
                startActivity(UsersFragment.createIntent(this, 1, user.getId()));
                break;
        }
    }

    /**
     * Returns the injected layout, which is null before injection and after reset.
     */
    public DragTopLayout getDragLayout() {
        return dragLayout;
    }

}
