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

import com.dalderio.android.widget.MomosoEmptyView;
import com.dalderio.android.widget.MomosoErrorView;
import com.dalderio.android.widget.MomosoLoadingView;
import com.dalderio.android.widget.layout.DragTopLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds every view field of the fragment by number and wires the follower and following clicks.
 * findRequiredView fails when a number is not in the inflated view, and castView fails when the
 * view has another type. Each number here must therefore match the layout and the fragment's
 * annotations.
 */
public class ItemShowPersonFragment$$ViewInjector<T extends ItemShowPersonFragment> implements
        ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder,
            final T target,
            Object source) {
        target.mHeaderHolder = finder.findRequiredView(source, 2131690127, "field \'mHeaderHolder\'");
        target.mBottomHolder = finder.findRequiredView(source, 2131690141, "field \'mBottomHolder\'");
        target.mName = finder.castView(finder.findRequiredView(source, 2131689837, "field \'mName\'"), 2131689837, "field \'mName\'");
        target.mBlurLayout = finder.castView(finder.findRequiredView(source, 2131690130, "field \'mBlurLayout\'"), 2131690130, "field \'mBlurLayout\'");
        target.mLikedTitle = finder.castView(finder.findRequiredView(source, 2131690132, "field \'mLikedTitle\'"), 2131690132, "field \'mLikedTitle\'");
        target.mLikedCount = finder.castView(finder.findRequiredView(source, 2131690133, "field \'mLikedCount\'"), 2131690133, "field \'mLikedCount\'");
        target.mLikedLayout = finder.castView(finder.findRequiredView(source, 2131690131, "field \'mLikedLayout\'"), 2131690131, "field \'mLikedLayout\'");
        target.mCashTitle = finder.castView(finder.findRequiredView(source, 2131690134, "field \'mCashTitle\'"), 2131690134, "field \'mCashTitle\'");
        target.mCashCount = finder.castView(finder.findRequiredView(source, 2131690135, "field \'mCashCount\'"), 2131690135, "field \'mCashCount\'");
        target.mFollow = finder.castView(finder.findRequiredView(source, 2131690136, "field \'mFollow\'"), 2131690136, "field \'mFollow\'");
        target.mCashLayout = finder.castView(finder.findRequiredView(source, 2131689993, "field \'mCashLayout\'"), 2131689993, "field \'mCashLayout\'");
        target.mInfo = finder.castView(finder.findRequiredView(source, 2131689980, "field \'mInfo\'"), 2131689980, "field \'mInfo\'");
        target.mAvatar = finder.castView(finder.findRequiredView(source, 2131689856, "field \'mAvatar\'"), 2131689856, "field \'mAvatar\'");
        target.mUserTypeIcon = finder.castView(finder.findRequiredView(source, 2131690137, "field \'mUserTypeIcon\'"), 2131690137, "field \'mUserTypeIcon\'");
        target.mAboveLayout = finder.castView(finder.findRequiredView(source, 2131690129, "field \'mAboveLayout\'"), 2131690129, "field \'mAboveLayout\'");
        // Follower and following each get a debouncing listener, so rapid repeated taps reach
        // onFollowClick once. The fragment tells the two apart by view id.
        View view = finder.findRequiredView(source, 2131690138, "field \'mFollower\' and method \'onClick\'");
        target.mFollower = finder.castView(view, 2131690138, "field \'mFollower\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onFollowClick(v);
            }
        });
        target.mShow = finder.castView(finder.findRequiredView(source, 2131690139, "field \'mShow\'"), 2131690139, "field \'mShow\'");
        View view1 = finder.findRequiredView(source, 2131690140, "field \'mFollowing\' and method \'onClick\'");
        target.mFollowing = finder.castView(view1, 2131690140, "field \'mFollowing\'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onFollowClick(v);
            }
        });
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, 2131689689, "field \'mRecyclerView\'"), 2131689689, "field \'mRecyclerView\'");
        target.mRefresh = finder.castView(finder.findRequiredView(source, 2131689696, "field \'mRefresh\'"), 2131689696, "field \'mRefresh\'");
        target.mDragLayout = finder.castView(finder.findRequiredView(source, 2131690128, "field \'mDragLayout\'"), 2131690128, "field \'mDragLayout\'");
        // These three numbers are also written directly in the fragment's annotations.
        target.mLoadingView = finder.castView(finder.findRequiredView(source, 2131689484, "field \'mLoadingView\'"), 2131689484, "field \'mLoadingView\'");
        target.mEmptyView = finder.castView(finder.findRequiredView(source, 2131689640, "field \'mEmptyView\'"), 2131689640, "field \'mEmptyView\'");
        target.mErrorView = finder.castView(finder.findRequiredView(source, 2131689639, "field \'mErrorView\'"), 2131689639, "field \'mErrorView\'");
    }

    /**
     * Nulls every field bound above. Fragment code reached after this, such as the avatar update
     * posted from the worker thread, sees null views.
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
