/*
 * Shows a user's profile screen: a header with name, avatar, follower, following, show and liked
 * counts and, for the signed-in user, cash, above a swipe-refreshable timeline of item shows.
 * onViewCreated reads the user id from the arguments, decides whether the profile is the current
 * account's ("personal") or someone else's ("other"), builds the loading/empty/error controller
 * and the recycler view, and asks the ItemShowPersonPresenter for social info and the timeline.
 * Package-private methods such as setUser, onTimelineLoaded, updateFollowCount and stopRefreshing
 * are not called within this class and serve as entry points for pushing loaded data into the
 * views. Avatar loading and blurring run on a background thread that hands the bitmaps back to the
 * UI thread.
 */
package com.dalderio.android.itemshow.person;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.view.BlurHelper;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.event.ItemShowCommentChangedEvent;
import com.dalderio.android.itemshow.timeline.AbsTimelinePresenter.Type;
import com.dalderio.android.itemshow.timeline.TimelineAdapter;
import com.dalderio.android.itemshow.timeline.follow.FollowUpPresenter;
import com.dalderio.android.user.Account;
import com.dalderio.android.user.AccountType;
import com.dalderio.android.user.User;
import com.dalderio.android.widget.MomosoEmptyView;
import com.dalderio.android.widget.MomosoErrorView;
import com.dalderio.android.widget.MomosoLoadingView;
import com.dalderio.android.widget.layout.DragTopLayout;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * userType, set once in onViewCreated, steers bindUserInfo, updateFollowCount, updateCashCount and
 * processAvatarBlur; those methods expect onViewCreated to have run first.
 */
public class ItemShowPersonFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onViewCreated and used only by bindUserInfo, for the follow button on another
     * user's profile.
     */
    private FollowUpPresenter followUpPresenter;

    /**
     * Read from the "user_id" argument in onViewCreated; passed to every presenter load and
     * compared with the current account's uId to set userType.
     */
    String userId;
    /**
     * Either "personal" when userId matches the signed-in account or "other"; every check compares
     * against these literal strings.
     */
    private String userType;
    /**
     * Null until setUser supplies it or bindUserInfo builds it from the current account on a
     * personal profile.
     */
    private User user;

    @InjectView(R.id.above) View mHeaderHolder;
    @InjectView(R.id.below) View mBottomHolder;

    @InjectView(R.id.name) TextView mName;

    @InjectView(R.id.blur_layout) FrameLayout mBlurLayout;
    @InjectView(R.id.liked_title) TextView mLikedTitle;
    @InjectView(R.id.liked_count) TextView mLikedCount;
    @InjectView(R.id.liked) LinearLayout mLikedLayout;

    @InjectView(R.id.cash_title) TextView mCashTitle;
    @InjectView(R.id.cash_count) TextView mCashCount;
    @InjectView(R.id.follow) TextView mFollow;
    @InjectView(R.id.cash) RelativeLayout mCashLayout;

    @InjectView(R.id.info) RelativeLayout mInfo;
    @InjectView(R.id.avatar) CircleImageView mAvatar;
    @InjectView(R.id.user_type_icon) ImageView mUserTypeIcon;

    @InjectView(R.id.above_layout) RelativeLayout mAboveLayout;

    /**
     * The view id selects which list the presenter opens for userId; any other id falls through
     * and does nothing.
     */
    @OnClick({R.id.follower, R.id.following}) public void onFollowClick(View view) {
        switch (view.getId()) {
            case R.id.follower:
                ((ItemShowPersonPresenter) presenter).openFollowers(getContext(), userId);
                break;
            case R.id.following:
                ((ItemShowPersonPresenter) presenter).openFollowing(getContext(), userId);
                break;
            default:
                break;
        }
    }
    @InjectView(R.id.follower) TextView mFollower;
    @InjectView(R.id.show) TextView mShow;
    @InjectView(R.id.following) TextView mFollowing;

    /**
     * timeline
     */
    @InjectView(R.id.recycler_view) RecyclerView mRecyclerView;
    @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;
    @InjectView(R.id.drag_layout) DragTopLayout mDragLayout;

    @InjectView(R.id.loading) MomosoLoadingView mLoadingView;
    @InjectView(R.id.empty_view) MomosoEmptyView mEmptyView;
    @InjectView(R.id.error) MomosoErrorView mErrorView;
    private LceeController lceeController;

    private TimelineAdapter timelineAdapter;
    LinearLayoutManager layoutManager;

    /**
     * On every scroll event, asks the presenter whether another page should load and tells the
     * drag layout whether the list is scrolled to its top, so the header drag follows the list
     * position.
     */
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (layoutManager != null) {
                ((ItemShowPersonPresenter) presenter).loadMoreIfNeeded(layoutManager, userId);
            }

            mDragLayout.setTouchMode(ViewHelper.isAtTop(recyclerView));
        }
    };

    /**
     * Kept apart from createPresenter so a subclass can return another presenter; the concrete
     * class name is passed, so a subclass supplies its own name here.
     */
    protected ItemShowPersonPresenter newPresenter() {
        return new ItemShowPersonPresenter(this,
                MomosoApiService.createRepository(ItemShowAPI.class, this.getClass().getName()));
    }

    @Override protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_show_person, container, false);
    }

    /**
     * Arguments survive fragment recreation, so the user id and header flag go into the bundle;
     * onViewCreated reads them back under the same keys.
     */
    public static ItemShowPersonFragment newInstance(String userId, boolean showHolder) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putBoolean("show_holder", showHolder);
        ItemShowPersonFragment fragment = new ItemShowPersonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        userId = (String) bundle.get("user_id");
        // The header holder is only ever made visible here, never hidden, so its default
        // visibility comes from the layout.
        if (bundle.getBoolean("show_holder")) {
            mHeaderHolder.setVisibility(View.VISIBLE);
        }

        mErrorView.setOnClickListener(v->onRetryClick(v));
        // The controller switches among loading, empty, error and the refresh layout as content;
        // the error view's click reruns both loads through onRetryClick.
        lceeController = LceeController.builder().setLoadingView(mLoadingView).setEmptyView(mEmptyView)
                 .setErrorView(mErrorView).setContentView(mRefresh).build();

        Account current = AccountManager.getInstance().getCurrentAccount();
        // A signed-out user or a different id means someone else's profile; only an exact uId
        // match counts as personal, e.g. account uId "a1" with userId "a1" gives "personal".
        if (current == null || !current.uId.equals(userId)) {
            userType = "other";
        } else {
            userType = "personal";
        }

        ((ItemShowPersonPresenter) presenter).loadSocialInfo(userId);
        // Must exist before bindUserInfo runs for an "other" profile, which is where it is used.
        followUpPresenter = new FollowUpPresenter();

        // Runs before the first timeline load so the adapter used by onTimelineLoaded and the
        // layoutManager read by the scroll listener already exist.
        setupRecyclerView();
        ((ItemShowPersonPresenter) presenter).loadTimeline(true, userId);

        mCashLayout.setOnClickListener(v -> onCashLayoutClick(v));
    }

    /**
     * Repeats both loads made in onViewCreated with the same true flag, so a retry behaves like
     * the first load.
     */
    final void onRetryClick(View v) {
        ((ItemShowPersonPresenter) presenter).loadSocialInfo(userId);
        ((ItemShowPersonPresenter) presenter).loadTimeline(true, userId);
    }

    final void onCashLayoutClick(View v) {
        ((ItemShowPersonPresenter) presenter).openFansGroup(v.getContext());
    }

    /**
     * Only a personal profile is rebound here, from the current account, so the cash line reflects
     * that account each time the screen starts; another user's header is filled by setUser.
     */
    @Override public void onStart() {
        super.onStart();

        if (userType.equals("personal")) {
            bindUserInfo();
            loadAvatarAsync();
        }
    }

    @Override public void onResume() {
        super.onResume();

        // The scroll listener is attached only while resumed, so paging checks and touch-mode
        // updates stop while paused.
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override public void onPause() {
        // Removed before super.onPause, mirroring onResume, so no listener is left attached after
        // a pause.
        mRecyclerView.removeOnScrollListener(scrollListener);

        super.onPause();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        timelineAdapter = new TimelineAdapter(getContext(), Type.USER);

        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setAdapter(timelineAdapter);
        // The adapter itself supplies divider colours and sizes; these casts require
        // TimelineAdapter to implement both provider interfaces, or they throw ClassCastException.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorProvider((FlexibleDividerDecoration.ColorProvider) timelineAdapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) timelineAdapter)
                .build());
    }

    /**
     * Null until onViewCreated builds it.
     */
    LceeController getLceeController() {
        return lceeController;
    }

    /**
     * Stores the loaded user, then refreshes the header text and starts a new background avatar
     * load.
     */
    void setUser(User user) {
        this.user = user;

        bindUserInfo();
        loadAvatarAsync();
    }

    /**
     * A personal profile shows the cash line and hides the follow button, and its avatar opens the
     * profile editor; another user's profile does the reverse, binds the follow button through
     * followUpPresenter and previews the avatar. In both cases the name and the two follow counts
     * are then set from user, so user must already be set for an "other" profile.
     */
    void bindUserInfo() {

        if (userType.equals("personal")) {
            Account cAccount = AccountManager.getInstance().getCurrentAccount();

            // Without a signed-in account nothing is bound, including the name and counts below.
            if (cAccount == null) return;

            // If no user has been loaded yet, a partial User is copied from the account so the
            // name and counts can show at once; avatarUrl is not copied, since processAvatarBlur
            // reads it from the account for personal profiles.
            if (user == null) {
                user = new User();
                user.uId = cAccount.uId;
                user.name = cAccount.name;
                user.followingCount = cAccount.followingCount;
                user.followerCount = cAccount.followerCount;

                user.cash = cAccount.cash;
                user.holdingCash = cAccount.holdingCash;
            }

            // The amount shown is cash plus holdingCash, formatted by the string resource; size,
            // underline and bold cover all but the last character, e.g. a 5-character result is
            // styled on indices 0 to 3.
            String cash = getString(R.string.pocket_money_holding_cash, cAccount.cash + cAccount.holdingCash);
            SpannableString spannableCash = new SpannableString(cash);
            spannableCash.setSpan(new AbsoluteSizeSpan(16, true), 0, cash.length()- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableCash.setSpan(new UnderlineSpan(), 0, cash.length()- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableCash.setSpan(new StyleSpan(Typeface.BOLD), 0, cash.length()- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCashCount.setText(spannableCash);
            mCashCount.setVisibility(View.VISIBLE);
            mCashTitle.setVisibility(View.VISIBLE);

            mFollow.setVisibility(View.GONE);
            mAvatar.setOnClickListener(v -> onPersonalAvatarClick(v));
        } else {
            mCashCount.setVisibility(View.GONE);
            mCashTitle.setVisibility(View.GONE);

            mFollow.setVisibility(View.VISIBLE);
            followUpPresenter.bind(mFollow, user, user.isFollowing, true);
            mAvatar.setOnClickListener(v -> onAvatarPreviewClick(v));
        }

        mName.setText(user.name);
        String followers = getString(R.string.followers_count, user.followerCount);
        SpannableString sb = new SpannableString(followers);
        // Colour and bold cover all but the last two characters of the formatted text, so the
        // trailing two characters stay in the default style; the text must be at least two
        // characters long for a non-negative span end.
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_black_87)), 0,
                followers.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, followers.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFollower.setText(sb);
        String following = getString(R.string.following_count, user.followingCount);
        SpannableString sbSp = new SpannableString(following);
        sbSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_black_87)), 0,
                following.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbSp.setSpan(new StyleSpan(Typeface.BOLD), 0, following.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFollowing.setText(sbSp);
    }

    final void onPersonalAvatarClick(View view) {
        ((ItemShowPersonPresenter) presenter).openProfileEditor(view.getContext());
    }

    /**
     * Special, if it's a own one, open the profile editor, if another one, just preview the
     * avatar
     */
    private void onAvatarPreviewClick(View view) {

        ((ItemShowPersonPresenter) presenter).openGallery(getContext(), user.avatarUrl);
    }

    /**
     * The first argument is the liked count and the second the show count; the show text keeps its
     * last three characters unstyled, while the liked text is enlarged and bold except its last
     * character.
     */
    private void updateCountTexts(int mWhichLikedCount, int showCount) {

        String showStrings = getString(R.string.like_type_count, showCount);
        SpannableString ss = new SpannableString(showStrings);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_black_87)), 0, showStrings.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, showStrings.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShow.setText(ss);
        String likedCountStrings = getString(R.string.collect_count, mWhichLikedCount);
        SpannableString sscc = new SpannableString(likedCountStrings);
        sscc.setSpan(new AbsoluteSizeSpan(16, true), 0, likedCountStrings.length()- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sscc.setSpan(new StyleSpan(Typeface.BOLD), 0, likedCountStrings.length()- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLikedCount.setText(sscc);
    }

    /**
     * Shows the loaded item shows; on reset the counts are updated and the list is replaced,
     * otherwise the items are appended.
     */
    void onTimelineLoaded(boolean reset, int likedCount, int showCount,
            ArrayList<ItemShow> changed) {

        // A zero show count means an empty timeline: the empty view is shown and, on reset, the
        // counts still update, but the adapter is left untouched, so earlier items stay in it.
        if (showCount == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (reset) updateCountTexts(likedCount, showCount);
            return;
        }

        if (reset) {
            // The empty view is hidden again once a reset brings items back.
            if (mEmptyView.isShown()) {
                mEmptyView.setVisibility(View.GONE);
            }

            updateCountTexts(likedCount, showCount);

            // Reset replaces the adapter's list; a non-reset page is appended and leaves the
            // counts as they were.
            timelineAdapter.setItemShows(changed);
        } else {
            timelineAdapter.appendItemShows(changed);
        }
    }

    /**
     * act true adds one and false subtracts one: the following count on your own profile, the
     * follower count on someone else's. A decrement is skipped at zero, so the count never goes
     * negative: followerCount 0 with act false changes nothing, while 3 with act true becomes 4.
     */
    void updateFollowCount(boolean act) {
        if (user == null) return;

        if (userType.equals("personal")) {

            if (act || user.followingCount > 0) {
                // The pre-increment or pre-decrement updates the field and yields the new value,
                // so the assignment stores that same number; the styling matches bindUserInfo.
                user.followingCount = act ? ++user.followingCount
                        : --user.followingCount;
                String following = getString(R.string.following_count, user.followingCount);
                SpannableString sbSp = new SpannableString(following);
                sbSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_black_87)), 0,
                        following.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sbSp.setSpan(new StyleSpan(Typeface.BOLD), 0, following.length() - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFollowing.setText(sbSp);
            }
        } else {
            if (act || user.followerCount > 0) {
                user.followerCount = act ? ++user.followerCount
                        : --user.followerCount;
                String follower = getString(R.string.followers_count, user.followerCount);
                SpannableString sb = new SpannableString(follower);
                sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_black_87)), 0,
                        follower.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new StyleSpan(Typeface.BOLD), 0, follower.length() - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFollower.setText(sb);
            }
        }
    }

    /**
     * This and the next two methods forward to the adapter only once setupRecyclerView has created
     * it, and do nothing before then.
     */
    void updateShow(ItemShow changed) {
        if (timelineAdapter != null) {
            timelineAdapter.addItemShow(changed);
        }
    }

    void removeShow(ItemShow deleted) {
        if (timelineAdapter != null) {
            timelineAdapter.removeItemShow(deleted);
        }
    }

    void onCommentChanged(ItemShowCommentChangedEvent event) {
        if (timelineAdapter != null) {
            timelineAdapter.onItemShowCommentChanged(event);
        }
    }

    /**
     * Rewrites only the cash text from the current account and leaves visibility alone; it has no
     * effect on another user's profile or when signed out.
     */
    void updateCashCount() {
        if (userType.equals("personal")) {

            Account account = AccountManager.getInstance().getCurrentAccount();
            if (account != null) {
                String cash = getString(R.string.pocket_money_holding_cash, account.cash + account.holdingCash);
                SpannableString spannableCash = new SpannableString(cash);
                spannableCash.setSpan(new AbsoluteSizeSpan(16, true), 0, cash.length()- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableCash.setSpan(new UnderlineSpan(), 0, cash.length()- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableCash.setSpan(new StyleSpan(Typeface.BOLD), 0, cash.length()- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCashCount.setText(spannableCash);
            }
        }
    }

    /**
     * Loads and blurs the avatar off the main thread.
     */
    private void loadAvatarAsync() {
        // Picasso's get() blocks, so the work runs on a new plain thread; each call starts another
        // thread.
        new Thread(() -> processAvatarBlur()).start();
    }

    /**
     * A personal profile with a signed-in account uses the account's avatar URL, otherwise the
     * user's. The image is loaded at the avatar dimension, a quarter-size tile is cut out and
     * blurred with radius 25, and both bitmaps are posted to the UI thread. getContext is checked
     * because it returns null once the fragment has detached while this thread runs.
     */
    final void processAvatarBlur() {
        try {
            if (user == null) return;

            Account account = AccountManager.getInstance().getCurrentAccount();

            String url;
            if (userType.equals("personal") && account != null) {
                url = account.avatarUrl;
            } else {
                url = user.avatarUrl;
            }

            if (!TextUtils.isEmpty(url)) {
                Context context = getContext();
                if (context == null) return;
                int targetWidth = context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
                Bitmap bitmap = Picasso.with(context.getApplicationContext())
                        .load(url).resize(targetWidth, targetWidth).centerInside().get();

                if (bitmap != null) {
                    // Example: a 200×200 bitmap gives w = h = 50, and the tile spans (100,100) to
                    // (150,150), starting at the centre and extending right and down, always
                    // inside the bitmap.
                    final int w = bitmap.getWidth() / 4;
                    final int h = bitmap.getHeight() / 4;
                    Bitmap center = Bitmap
                            .createBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, w,
                                    h);
                    if (getContext() != null) {
                        final Bitmap blurredCenter = BlurHelper
                                .stackBlur(center, getContext(), 25);
                        getActivity().runOnUiThread(() -> applyAvatarBitmaps(bitmap, blurredCenter));
                        // Only the tile is recycled; the full bitmap is not, since
                        // applyAvatarBitmaps displays it.
                        center.recycle();
                    }
                }
            }
        } catch (IOException e) {
            Timber.e(e, "user bitmap process error!");
        } catch (OutOfMemoryError error) {
            Timber.e(error, "OutOfMemoryError");
        }
    }

    /**
     * Runs on the UI thread; mAvatar is null once the injector's reset has cleared it, so a result
     * arriving after that is dropped. The avatar is sized to one sixth of DeviceInfo.shortSide,
     * e.g. 1080 gives 180, the blurred tile becomes the header background, and user.accountType
     * picks the VIP badge, the official badge or none.
     */
    private void applyAvatarBitmaps(Bitmap bitmap, Bitmap blurredCenter) {
        if (mAvatar != null) {
            mAvatar.setBorderColor(getResources().getColor(android.R.color.white));
            mAvatar.setBorderWidth(8);
            mAvatar.setImageBitmap(bitmap);
            int shortSide = DeviceInfo.shortSide;
            mAvatar.getLayoutParams().width = shortSide / 6;
            mAvatar.getLayoutParams().height = shortSide / 6;
            ViewHelper
                    .setBackground(mBlurLayout, new BitmapDrawable(getResources(), blurredCenter));
            if (AccountType.VIP.equals(user.accountType)) {
                mUserTypeIcon.setImageResource(R.drawable.vip);
                mUserTypeIcon.setVisibility(View.VISIBLE);
            } else if (AccountType.OFFICIAL.equals(user.accountType)) {
                mUserTypeIcon.setImageResource(R.drawable.official);
                mUserTypeIcon.setVisibility(View.VISIBLE);
            } else {
                mUserTypeIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh reloads only the timeline, with the same true flag as the first load; social
     * info is not reloaded.
     */
    @Override public void onRefresh() {
        ((ItemShowPersonPresenter) presenter).loadTimeline(true, userId);
    }

    /**
     * Clears the spinner only if it is showing, so calling this after a load not started by a
     * swipe changes nothing.
     */
    void stopRefreshing() {
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }
}
