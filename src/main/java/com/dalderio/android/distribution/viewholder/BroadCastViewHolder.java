/*
 * Shows a two-row ticker of fan slides inside a RecyclerView item. A Timer task picks a pair of
 * slide indexes on each tick and hands them to a Handler. The Handler binds both slides and runs a
 * slide-out animation on the top row and a slide-in animation on the bottom row. setSlides
 * supplies the list and starts the timer once, and onActivityDestroy, registered with
 * FansGroupActivity as a destroy listener, cancels it. The slide list and the running index are
 * read by both the timer thread and the handler.
 */
package com.dalderio.android.distribution.viewholder;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.distribution.FansGroupActivity;
import com.dalderio.android.distribution.FansGroupActivity$ActivityDestroyListener;
import com.dalderio.android.distribution.data.FansSlides;
import com.dalderio.android.widget.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class BroadCastViewHolder extends RecyclerView.ViewHolder implements FansGroupActivity$ActivityDestroyListener {
  /**
   * Set only by setSlides with a non-null list. The timer task reads it, and showSlidePair indexes
   * into it directly.
   */
  ArrayList<FansSlides> slides;
  String picassoTag = BroadCastViewHolder.class.getSimpleName();
  /**
   * Index of the next top slide. HornTimerTask advances and wraps it, so after each run it is
   * below slides.size().
   */
  int slideIndex = 0;

  @InjectView(R.id.anim_view_1) ViewGroup animView_1;
  @InjectView(R.id.name_view_1) TextView nameView_1;
  @InjectView(R.id.content_1) TextView contentView_1;
  @InjectView(R.id.avatar_1) RoundedImageView avatarView_1;
  @InjectView(R.id.name_view_2) TextView nameView_2;
  @InjectView(R.id.content_2) TextView contentView_2;
  @InjectView(R.id.avatar_2) RoundedImageView avatarView_2;
  @InjectView(R.id.anim_view_2) ViewGroup animView_2;
  /**
   * Timer and task are created together in setSlides and cleared together in onActivityDestroy.
   * Either one being null means no ticker is running.
   */
  private Timer slideTimer;
  private HornTimerTask hornTask;
  HornHandler hornHandler;
  private Animation topAnimation;
  private Animation bottomAnimation;

  public BroadCastViewHolder(ViewGroup container) {
    super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_broadcast, container, false));
    ButterKnife.inject(this, itemView);

    // Lets the activity's destruction cancel the timer, which would otherwise keep scheduling
    // ticks for this holder.
    FansGroupActivity.addDestroyListener(this);

    // A Handler built with the no-argument constructor delivers to the looper of the constructing
    // thread. This is how timer ticks get back to the thread that owns the views.
    hornHandler = new HornHandler(this);

    // The anim_height dimension truncated to whole pixels. The top row moves up by this amount,
    // and the bottom row starts this far below its place.
    final int translationY = (int) itemView.getContext().getResources().getDimension(R.dimen.anim_height);

    // getTop() is read once, here at construction. Each animation lasts one second, shorter than
    // the five-second tick, so a pair finishes moving before the next pair is posted.
    topAnimation = new TranslateAnimation(0, 0, animView_1.getTop(), -translationY);
    topAnimation.setDuration(1000);
    avatarView_1.setCornerRadius(itemView.getContext().getResources().getDimension(R.dimen.broadcast_avatar_size));

    // Mirrors the top row: the bottom row enters from translationY below and ends at its top
    // offset.
    bottomAnimation = new TranslateAnimation(0, 0, translationY, animView_2.getTop());
    bottomAnimation.setDuration(1000);
    avatarView_2.setCornerRadius(itemView.getContext().getResources().getDimension(R.dimen.broadcast_avatar_size));

    // The top view is only shown while it slides out
    topAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animView_1.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        animView_1.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

  }

  public void setSlides(ArrayList<FansSlides> slides) {
    // Keeps the top row hidden until a slide-out animation makes it visible.
    animView_1.setVisibility(View.GONE);
    // A null list leaves the previous slides and any running timer untouched.
    if (slides != null) {
      this.slides = slides;
      // Prevents a second timer when setSlides is called again, for example on a rebound holder.
      // Later calls only swap the list that the running task reads.
      if (hornTask == null || slideTimer == null) {
        hornTask = new HornTimerTask(this);
        slideTimer = new Timer();
        // First tick after 1000 ms, then one every 5000 ms until cancelled.
        slideTimer.schedule(hornTask, 1000, 5000);
      }
    }
  }

  public void hideTopView() {
    if (animView_1.getVisibility() == View.VISIBLE) {
      animView_1.setVisibility(View.GONE);
    }
  }

  /**
   * Called from HornHandler with indexes produced by the timer task. Both must be valid for the
   * current slides list, which is read here without a bounds check. Binding comes before the
   * animations so each row moves with its new content.
   */
  public void showSlidePair(int topSlideIndex, final int bottomSlideIndex) {
    bindTopSlide(slides.get(topSlideIndex));
    bindBottomSlide(slides.get(bottomSlideIndex));
    animView_1.startAnimation(topAnimation);
    animView_2.startAnimation(bottomAnimation);

  }

  /**
   * Picasso shows the placeholder while the avatar loads. Requests are tagged with the class's
   * simple name so they can be handled as a group by that tag.
   */
  private void bindTopSlide(FansSlides slide) {
    Picasso.with(itemView.getContext())
        .load(slide.avatar)
        .placeholder(R.drawable.placeholder)
        .tag(picassoTag)
        .into(avatarView_1);
    nameView_1.setText(slide.nikeName);
    contentView_1.setText(slide.content);
  }

  /**
   * Same binding as bindTopSlide, aimed at the bottom-row views.
   */
  private void bindBottomSlide(FansSlides slide) {
    Picasso.with(itemView.getContext())
        .load(slide.avatar)
        .placeholder(R.drawable.placeholder)
        .tag(picassoTag)
        .into(avatarView_2);
    nameView_2.setText(slide.nikeName);
    contentView_2.setText(slide.content);
  }

  @Override
  public void onActivityDestroy() {
    Timber.d(" activityDestroy cancel time task");
    // Nulls both fields after cancelling, so a later setSlides call passes its guard and starts a
    // fresh timer.
    if (slideTimer != null) {
      slideTimer.cancel();
      hornTask.cancel();
      hornTask = null;
      slideTimer = null;
    }
  }

  // Runs on the timer thread: posts the current and the next slide index, wrapping around
  class HornTimerTask extends TimerTask {

    final BroadCastViewHolder holder;

    HornTimerTask(BroadCastViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void run() {
      // While the list is null or empty, no message is posted and the index does not move.
      if (!CollectionUtils.isNullOrEmpty(slides)) {
        Message message = holder.hornHandler.obtainMessage();
        message.what = 16;
        // Wraps first in case the list shrank since the last tick. With 3 slides and slideIndex 2,
        // arg1 is 2; the index becomes 3 and wraps to 0, so arg2 is 0, and the next tick sends 0
        // and 1. With a single slide, both args are 0.
        if (slideIndex >= slides.size()) {
          slideIndex = 0;
        }
        message.arg1 = slideIndex;
        slideIndex++;
        if (slideIndex >= slides.size()) {
          slideIndex = 0;
        }
        message.arg2 = slideIndex;

        holder.hornHandler.sendMessage(message);
      }
    }
  }

  /**
   * Static, so the Handler carries no implicit outer reference; it holds the holder only through
   * this field.
   */
  static class HornHandler extends Handler {

    BroadCastViewHolder holder;

    public HornHandler(BroadCastViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 16: {
          // Runs on the handler's looper, so the views are touched from the thread that created
          // the holder, not from the timer thread.
          holder.showSlidePair(msg.arg1, msg.arg2);
        }
        default:
          break;

      }
      super.handleMessage(msg);
    }
  }
}
