/*
 * Binds the views of ItemShowPersonFragment's layout to its fields, attaches its follower and
 * following click handlers, and clears those fields again. inject looks up each view by id through
 * the Finder in the given source, casts it to the field's declared type and assigns it. reset sets
 * every field that inject assigned back to null, so the fragment holds no view references
 * afterwards. The two click listeners are debounced and both route to the fragment's
 * onFollowClick.
 */
package com.dalderio.android.itemshow.person;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

import com.dalderio.android.widget.MomosoEmptyView;
import com.dalderio.android.widget.MomosoErrorView;
import com.dalderio.android.widget.MomosoLoadingView;
import com.dalderio.android.widget.layout.DragTopLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so the same binder can serve subclasses of the fragment; inject and reset are the
 * pair the ButterKnife.Injector contract requires.
 */
public class ItemShowPersonFragment$$ViewInjector<T extends ItemShowPersonFragment> implements
        ButterKnife.Injector<T> {

    /**
     * source is the object searched for views, resolved through the Finder; findRequiredView fails
     * when an id is absent from the layout, and the description string names the field in that
     * error.
     */
    @Override public void inject(final ButterKnife.Finder finder,
            final T target,
            Object source) {
        target.mHeaderHolder = finder.findRequiredView(source, R.id.above, "field \'mHeaderHolder\'");
        target.mBottomHolder = finder.findRequiredView(source, R.id.below, "field \'mBottomHolder\'");
        // castView checks the found view against the target field's type and reports a mismatch
        // with the same id and field description; the two plain View fields above need no cast.
        target.mName = finder.castView(finder.findRequiredView(source, R.id.name, "field \'mName\'"), R.id.name, "field \'mName\'");
        target.mBlurLayout = finder.castView(finder.findRequiredView(source, R.id.blur_layout, "field \'mBlurLayout\'"), R.id.blur_layout, "field \'mBlurLayout\'");
        target.mLikedTitle = finder.castView(finder.findRequiredView(source, R.id.liked_title, "field \'mLikedTitle\'"), R.id.liked_title, "field \'mLikedTitle\'");
        target.mLikedCount = finder.castView(finder.findRequiredView(source, R.id.liked_count, "field \'mLikedCount\'"), R.id.liked_count, "field \'mLikedCount\'");
        target.mLikedLayout = finder.castView(finder.findRequiredView(source, R.id.liked, "field \'mLikedLayout\'"), R.id.liked, "field \'mLikedLayout\'");
        target.mCashTitle = finder.castView(finder.findRequiredView(source, R.id.cash_title, "field \'mCashTitle\'"), R.id.cash_title, "field \'mCashTitle\'");
        target.mCashCount = finder.castView(finder.findRequiredView(source, R.id.cash_count, "field \'mCashCount\'"), R.id.cash_count, "field \'mCashCount\'");
        target.mFollow = finder.castView(finder.findRequiredView(source, R.id.follow, "field \'mFollow\'"), R.id.follow, "field \'mFollow\'");
        target.mCashLayout = finder.castView(finder.findRequiredView(source, R.id.cash, "field \'mCashLayout\'"), R.id.cash, "field \'mCashLayout\'");
        target.mInfo = finder.castView(finder.findRequiredView(source, R.id.info, "field \'mInfo\'"), R.id.info, "field \'mInfo\'");
        target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field \'mAvatar\'"), R.id.avatar, "field \'mAvatar\'");
        target.mUserTypeIcon = finder.castView(finder.findRequiredView(source, R.id.user_type_icon, "field \'mUserTypeIcon\'"), R.id.user_type_icon, "field \'mUserTypeIcon\'");
        target.mAboveLayout = finder.castView(finder.findRequiredView(source, R.id.above_layout, "field \'mAboveLayout\'"), R.id.above_layout, "field \'mAboveLayout\'");
        // The view is held in a local so the same instance is both stored in the field and given
        // the click listener; its description mentions both uses for the error message.
        View view = finder.findRequiredView(source, R.id.follower, "field \'mFollower\' and method \'onClick\'");
        target.mFollower = finder.castView(view, R.id.follower, "field \'mFollower\'");
        // Follower and following share target.onFollowClick, which switches on the view id to
        // decide which list to open.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onFollowClick(v);
            }
        });
        target.mShow = finder.castView(finder.findRequiredView(source, R.id.show, "field \'mShow\'"), R.id.show, "field \'mShow\'");
        // Same pattern as the follower view: one lookup, then field assignment and a debounced
        // listener on that instance.
        View view1 = finder.findRequiredView(source, R.id.following, "field \'mFollowing\' and method \'onClick\'");
        target.mFollowing = finder.castView(view1, R.id.following, "field \'mFollowing\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onFollowClick(v);
            }
        });
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list, "field \'mRecyclerView\'"), R.id.list, "field \'mRecyclerView\'");
        target.mRefresh = finder.castView(finder.findRequiredView(source, R.id.refresh, "field \'mRefresh\'"), R.id.refresh, "field \'mRefresh\'");
        target.mDragLayout = finder.castView(finder.findRequiredView(source, R.id.drag_layout_2, "field \'mDragLayout\'"), R.id.drag_layout_2, "field \'mDragLayout\'");
        target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.loading, "field \'mLoadingView\'"), R.id.loading, "field \'mLoadingView\'");
        target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.empty_view, "field \'mEmptyView\'"), R.id.empty_view, "field \'mEmptyView\'");
        target.mErrorView = finder.castView(finder.findRequiredView(source, R.id.error, "field \'mErrorView\'"), R.id.error, "field \'mErrorView\'");
    }

    /**
     * Nulls exactly the fields inject assigned, in the same order; the click listeners set on the
     * views are left in place.
     */
    @Override public void reset(T target) {
        target.mHeaderHolder = null;
        target.mBottomHolder = null;
        target.mName = null;
        target.mBlurLayout = null;
        target.mLikedTitle = null;
        target.mLikedCount = null;
        target.mLikedLayout = null;
        target.mCashTitle = null;
        target.mCashCount = null;
        target.mFollow = null;
        target.mCashLayout = null;
        target.mInfo = null;
        target.mAvatar = null;
        target.mUserTypeIcon = null;
        target.mAboveLayout = null;
        target.mFollower = null;
        target.mShow = null;
        target.mFollowing = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mDragLayout = null;
        target.mLoadingView = null;
        target.mEmptyView = null;
        target.mErrorView = null;
    }
}
