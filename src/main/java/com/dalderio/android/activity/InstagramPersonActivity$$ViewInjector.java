/*
 * Binds the activity's view fields from its layout and wires up click handling. inject looks up
 * each required view by id, casts it where the field type needs that, and assigns it. The nav,
 * avatar, follower and following views also each get their own debounced listener, and all four
 * forward to onViewClick. reset nulls every bound field, and the avatar-applying runnable checks
 * for that before it touches any views.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InstagramPersonActivity$$ViewInjector implements ButterKnife.Injector<InstagramPersonActivity> {
  /**
   * Must run after the activity's content view is set, since the finder searches the source's view
   * hierarchy; a missing id makes findRequiredView fail with the quoted description in its
   * message.
   */
  @Override public void inject(ButterKnife.Finder finder, InstagramPersonActivity activity, Object source)
  {
    View navView = finder.findRequiredView(source, R.id.nav, "field 'mNav' and method 'click'");
    activity.navBack = ((ImageView)navView);
    // The listener goes on the same view object just assigned, so onViewClick receives a view
    // whose id is R.id.nav.
    navView.setOnClickListener(new InstagramPersonActivity$$ViewInjector$1(activity));
    View avatarView = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'click'");
    activity.avatarView = ((CircleImageView)avatarView);
    avatarView.setOnClickListener(new InstagramPersonActivity$$ViewInjector$2(activity));
    // Views without a click handler are assigned straight from the lookup.
    activity.nickView = finder.findRequiredView(source, R.id.item_show_title, "field 'mNick'");
    activity.followButton = finder.findRequiredView(source, R.id.follow, "field 'mFollow'");
    activity.dragLayout = finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'");
    activity.toolbar = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    activity.showCountView = finder.findRequiredView(source, R.id.show, "field 'mShow'");
    View followerView = finder.findRequiredView(source, R.id.follower, "field 'mFollower' and method 'click'");
    activity.followerCountView = ((TextView)followerView);
    followerView.setOnClickListener(new InstagramPersonActivity$$ViewInjector$3(activity));
    View followingView = finder.findRequiredView(source, R.id.following, "field 'mFollowing' and method 'click'");
    activity.followingCountView = ((TextView)followingView);
    followingView.setOnClickListener(new InstagramPersonActivity$$ViewInjector$4(activity));
    activity.cashTitleView = finder.findRequiredView(source, R.id.cash_title, "field 'mCash_title'");
    activity.cashCountView = finder.findRequiredView(source, R.id.cash_count, "field 'mCash_count'");
    activity.likedCountView = finder.findRequiredView(source, R.id.liked_count, "field 'mLiked_count'");
    activity.typeIcon = finder.findRequiredView(source, R.id.type_icon, "field 'mType_icon'");
    activity.likedLayout = finder.findRequiredView(source, R.id.liked_layout, "field 'mLiked_layout'");
    activity.cashLayout = finder.findRequiredView(source, R.id.cash_layout, "field 'mCash_layout'");
  }
  
  /**
   * Only the activity's references are cleared here; listeners already attached to the views stay
   * in place.
   */
  @Override public void reset(InstagramPersonActivity activity)
  {
    activity.navBack = null;
    activity.avatarView = null;
    activity.nickView = null;
    activity.followButton = null;
    activity.dragLayout = null;
    activity.toolbar = null;
    activity.showCountView = null;
    activity.followerCountView = null;
    activity.followingCountView = null;
    activity.cashTitleView = null;
    activity.cashCountView = null;
    activity.likedCountView = null;
    activity.typeIcon = null;
    activity.likedLayout = null;
    activity.cashLayout = null;
  }
}
