/*
 * Shows an image scaled to the view's width, with tag labels placed over it at fractional
 * coordinates and a hidden edit button in the bottom-right corner. setup or setupWithImageKey
 * clear the children and call buildContent. buildContent sizes this view from the image's aspect
 * ratio, loads the image with Picasso, adds one DraggableTagTextView per tag and then the edit
 * button. A tap on the image goes through onTouch and dispatchClick to the image-click listener;
 * in editing mode the tap point is stored so a following addTag can place a new tag there.
 * onLayout places tag views from their stored location and direction, clamped inside the view, and
 * lays out other children by gravity, while addTag, removeTag and deleteTag change the image's own
 * tag list together with the child views.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.bean.wardrobe.Location;
import com.dalderio.android.bean.wardrobe.Tag;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WardrobeShowView extends FrameLayout implements View.OnTouchListener {
  private Image mImage;
  private ImageView mImageView;
  /**
   * Passed back to the image-click listener; outside editing mode an empty key suppresses the
   * callback.
   */
  private String mImageKey;
  /**
   * Changes how taps on the image are handled in dispatchClick; it does not change layout.
   */
  private boolean mIsEditing = false;

  // Position of the last tap on the image, used to place new tags.
  private MotionEvent.PointerCoords mPointerCoords = new MotionEvent.PointerCoords();
  private TagDirectionReverseHandler mTagReverseHandler;
  private TagActionPopup mTagPopup;
  /**
   * The state toggleTagsVisibility animates from; init sets it to true.
   */
  private boolean mTagsVisible;


  private WeakReference<OnWardrobeImageClickedListener> mImageClickedListener;
  private WeakReference<OnWardrobeTagChangedListener> mTagChangedListener;

  /**
   * Down position of the current touch, used to tell a tap from a drag in editing mode.
   */
  private float mDownX;
  private float mDownY;
  private int mTouchSlop;
  private ImageView mEditButton;

  public WardrobeShowView(Context context) {
    super(context);
    init(context);
  }

  public WardrobeShowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WardrobeShowView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  TagDirectionReverseHandler getTagReverseHandler() {
    return mTagReverseHandler;
  }

  TagActionPopup getTagPopup() {
    return mTagPopup;
  }

  /**
   * Expects a non-null image, since buildContent reads it without a check; children are cleared
   * only when a previous image was set.
   */
  public void setupWithImageKey(Image image, String key) {
    if (mImage != null) {
      removeAllViews();
    }

    mImage = image;
    mImageKey = key;
    buildContent();
  }

  /**
   * Add a tag to the image view at the last tapped point. If that point lies
   * outside the image, the tag is centered on that axis; left-top is the original point.
   *
   * @param tag the tag to be added.
   */
  public void addTag(Tag tag) {
    if (mImage != null) {
      if (mImage.getTags() == null) {
        mImage.setTags(new ArrayList<Tag>(3));
      }

      tag.setDirection(0);
      // Turns the stored tap point into fractions of the image size. Example: a tap at (300, 200)
      // on a 600 by 400 image gives (0.5, 0.5). A coordinate of 0 or below, or beyond the image,
      // becomes 0.5 on that axis, so with no earlier editing-mode tap the tag lands in the center.
      final double rawX = (double) mPointerCoords.x / mImageView.getWidth();
      final double rawY = (double) mPointerCoords.y / mImageView.getHeight();
      final double x = Double.compare(rawX, 0) <= 0 || rawX > 1 ? 0.5 : rawX;
      final double y = Double.compare(rawY, 0) <= 0 || rawY > 1 ? 0.5 : rawY;
      final Location location = new Location();
      location.setX(x);
      location.setY(y);
      tag.setLocation(location);
      // The tag enters the image's own list before its view is added, so getImageData reflects it
      // at once.
      mImage.getTags().add(tag);
      final DraggableTagTextView view = new DraggableTagTextView(this, tag);
      addView(view, new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
  }

  /**
   * Does nothing if the view is not a child. Otherwise the data entry removed is the first tag
   * with the same text in list order, and the change listener is told afterwards.
   */
  public void removeTag(DraggableTagTextView v) {
    int index = indexOfChild(v);

    if (-1 != index) {
      removeViewAt(index);
      removeTagByText(v.getTagData().getText());

      if (mTagChangedListener != null && mTagChangedListener.get() != null) {
        mTagChangedListener.get().onTagChanged(this, v);
      }
    }
  }

  /**
   * Delete a specific tag by it's text
   *
   * @param text the text of the tag that want to delete
   */
  private void removeTagByText(String text) {
    if (mImage != null && mImage.getTags() != null && !mImage.getTags().isEmpty()) {
      for (Iterator<Tag> iterator = mImage.getTags().iterator(); iterator.hasNext();) {
        Tag tag = iterator.next();

        // Null entries are skipped, and the loop stops after the first removal.
        if (tag == null || !tag.getText().equals(text)) {
          continue;
        }

        iterator.remove();
        break;
      }
    }
  }

  /**
   * Any previous reference is cleared first; a null listener leaves none registered.
   */
  public void setOnWardrobeTagChangedListener(OnWardrobeTagChangedListener listener) {
    if (mTagChangedListener != null) {
      mTagChangedListener.clear();
    }

    if (listener == null) {
      mTagChangedListener = null;
      return;
    }

    mTagChangedListener = new WeakReference<OnWardrobeTagChangedListener>(listener);
  }

  public void setOnWardrobeImageClickedListener(OnWardrobeImageClickedListener listener) {
    if (mImageClickedListener != null) {
      mImageClickedListener.clear();
    }

    if (listener == null) {
      mImageClickedListener = null;
    } else {
      mImageClickedListener = new WeakReference<OnWardrobeImageClickedListener>(listener);
    }
  }


  /**
   * Unlike setupWithImageKey, a null image is accepted and leaves the view empty; the key is not
   * changed here.
   */
  public void setup(Image image) {
    if (mImage != null) {
      removeAllViews();
    }

    mImage = image;

    // Configure the image and the tags
    if (mImage != null) {
      buildContent();
    }
  }

  public boolean isEditing() {
    return mIsEditing;
  }

  public void setIsEditing(boolean mIsEditing) {
    this.mIsEditing = mIsEditing;
  }

  /**
   * The touch slop is the system's scaled distance below which movement between down and up still
   * counts as a tap.
   */
  private void init(Context context) {
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    mTagReverseHandler = new TagDirectionReverseHandler(this);
    mTagPopup = new TagActionPopup(this);
    mTagsVisible = true;
    mTouchSlop = configuration.getScaledTouchSlop();
  }

  /**
   * Remove the view that shows the given tag, and remove the tag from the image data.
   *
   * @param tag The tag to be removed view.
   */
  public void deleteTag(Tag tag) {
    // Nothing happens for a null tag or an image with no tags.
    if (tag == null || mImage == null || mImage.getTags() == null || mImage.getTags().isEmpty()) {
      return;
    }

    final int count = getChildCount();

    for (int i = 0; i < count; i++) {
      final View v = getChildAt(i);

      if (!(v instanceof DraggableTagTextView)) {
        continue;
      }

      // Matches by equals on the tag object; only the first matching view and one list entry are
      // removed.
      if (tag.equals(((DraggableTagTextView) v).getTagData())) {
        mImage.getTags().remove(tag);
        removeView(v);
        break;
      }
    }
  }

  private void buildContent() {
    // Width over height, or 1 when either size is missing.
    final double ratio = mImage.getWidth() > 0 && mImage.getHeight() > 0
        ? mImage.getWidth() / mImage.getHeight() : 1;
    // Before the first layout the width is 0, so the screen width is used instead.
    int w = getWidth();

    if (w <= 0) {
      w = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    // The image view goes in at index 0, so tags and the edit button, added after it, draw above
    // it.
    buildImageView(w, ratio);
    Picasso.with(getContext()).load(mImage.getUrl()).fit().centerCrop().into(mImageView);

    if (mImage.getTags() != null) {
      for (Iterator<Tag> iterator = mImage.getTags().iterator(); iterator.hasNext();) {
        Tag tag = iterator.next();

        final DraggableTagTextView tagView = new DraggableTagTextView(this, tag);
        addView(tagView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    }

    buildEditButton();
  }

  private void buildImageView(int w, double ratio) {
    mImageView = new ImageView(getContext());
    mImageView.setAdjustViewBounds(true);
    // Only touches on the image view reach onTouch.
    mImageView.setOnTouchListener(this);
    final ViewGroup.LayoutParams lp = getLayoutParams();
    // Sets this view's own height from the ratio, so it needs layout params already assigned.
    // Example: a width of 1080 and a ratio of 1.5 give a height of 720.
    lp.height = (int) (w * 1.0f / ratio);
    setLayoutParams(lp);
    mImageView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
    );
    addView(mImageView, 0);
  }

  private void buildEditButton() {
    int margin = getContext().getResources().getDimensionPixelSize(R.dimen.wardrobe_action_margin);
    mEditButton = new ImageView(getContext());
    mEditButton.setImageResource(R.drawable.ic_btn_tag_mode);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
    lp.rightMargin = margin;
    lp.bottomMargin = margin;
    // Starts hidden, and since the button is created only here, setEditButtonVisible needs a prior
    // setup.
    mEditButton.setVisibility(View.GONE);
    addView(mEditButton, lp);
  }

  public void setEditButtonVisible(boolean visible) {
    mEditButton.setVisibility(visible ? VISIBLE : GONE);
  }

  public Image getImageData() {
    return mImage;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean handled = false;
    int action = event.getAction();

    // Multi-touch gestures are ignored and not consumed.
    if (1 != event.getPointerCount()) {
      return handled;
    }

    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        mDownX = event.getX();
        mDownY = event.getY();
        // Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
        handled = true;
        break;
      case MotionEvent.ACTION_UP:
        if (v == mImageView) {
          dispatchClick(event);
        }

        handled = true;
        break;
      default:
        break;
    }

    return handled;
  }

  /**
   * Get all the tag views among the direct children
   *
   * @return The List of tags, or null if there are no children
   */
  public List<DraggableTagTextView> getTags() {
    final int count = getChildCount();
    List<DraggableTagTextView> result = null;

    if (0 == count) {
      return result;
    }

    // With children present but none of them tags, an empty list is returned rather than null.
    result = new ArrayList<DraggableTagTextView>(count);

    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);

      if (child instanceof DraggableTagTextView) {
        result.add((DraggableTagTextView) child);
      }
    }

    return result;
  }

  /**
   * Same null-on-no-children rule as getTags, keeping only tag views whose visibility equals the
   * given value, such as VISIBLE or GONE.
   */
  public List<DraggableTagTextView> getTagsByVisibility(int visibility) {
    final int count = getChildCount();
    List<DraggableTagTextView> result = null;

    if (0 == count) {
      return result;
    }

    result = new ArrayList<DraggableTagTextView>(count);

    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);

      if (child instanceof DraggableTagTextView && child.getVisibility() == visibility) {
        result.add((DraggableTagTextView) child);
      }
    }

    return result;
  }

  public void toggleTagsVisibility() {
    final int count = getChildCount();

    if (0 == count) {
      return;
    }

    // Captured before the flip at the end, so the listener of every started animation acts on the
    // old state even after mTagsVisible changes.
    final boolean wasVisible = mTagsVisible;

    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);

      if (child instanceof DraggableTagTextView) {
        // Fades tags out when they are shown and in otherwise; hidden tags become VISIBLE when the
        // fade-in starts and GONE when a fade-out ends, so hidden tags take no layout space.
        ViewCompat.animate((DraggableTagTextView) child)
            .alpha(mTagsVisible ? 0 : 1)
            .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
            .setInterpolator(new LinearInterpolator())
            .setListener(new ViewPropertyAnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(View view) {
                if (view != null && !wasVisible) {
                  view.setVisibility(VISIBLE);
                }
              }

              @Override
              public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);

                if (view != null) {
                  if (wasVisible) {
                    view.setVisibility(GONE);
                  } else {
                    view.setVisibility(VISIBLE);
                  }
                }
              }
            }).start();
      }
    }

    // Flipped at once, not when the animations end, so a second call during an animation reverses
    // the direction.
    mTagsVisible = !mTagsVisible;
  }

  private void dispatchClick(MotionEvent event) {
    // Outside editing mode any up on the image, even after a drag, reports a click with isEditing
    // false, provided a key is set.
    if (!mIsEditing) {
      if (!TextUtils.isEmpty(mImageKey) && mImageClickedListener != null &&
          mImageClickedListener.get() != null) {
        mImageClickedListener.get().onImageClick(this, false, mImageKey, mImage);
      }
    } else if (Math.abs(event.getX() - mDownX) < mTouchSlop &&
            Math.abs(event.getY() - mDownY) < mTouchSlop) {
      // In editing mode only a tap within the touch slop counts; its position, relative to the
      // image view, is saved for the next addTag.
      event.getPointerCoords(0, mPointerCoords);

      if (mImageClickedListener != null && mImageClickedListener.get() != null) {
        mImageClickedListener.get().onImageClick(this, true, mImageKey, mImage);
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Tag views are placed from their data, the image view fills the whole view, and any other
    // child, such as the edit button, is placed by its gravity and margins.
    int l_pad = getPaddingLeft();
    int t_pad = getPaddingTop();
    int r_pad = getPaddingRight();
    int b_pad = getPaddingBottom();
    final int myWidth = getMeasuredWidth();
    final int myHeight = getMeasuredHeight();
    // The inner size without padding is used for clamping and gravity, while tag anchors scale the
    // full measured size.
    final int width = myWidth - l_pad - r_pad;
    final int height = myHeight - t_pad - b_pad;
    final int count = getChildCount();
    int left, top, right, bottom;

    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);

      if (child.getVisibility() == GONE) {
        continue;
      }

      if (child instanceof DraggableTagTextView) {
        final int childWidth = child.getMeasuredWidth();
        final int childHeight = child.getMeasuredHeight();
        final Tag tag = ((DraggableTagTextView) child).getTagData();

        // Direction 0 puts the anchor at the tag's left edge and 1 at its right edge; any other
        // value pins the tag to x 0 before clamping.
        switch (tag.getDirection()) {
          case 0:
            // Tag extends to the right of its anchor point
            left = (int) (myWidth * tag.getLocation().getX());
            right = left + childWidth;
            break;
          case 1:
            // Tag extends to the left of its anchor point
            right = (int) (myWidth * tag.getLocation().getX());
            left = right - childWidth;
            break;
          default:
            left = right = 0;
            break;
        }

        // The anchor marks the tag's bottom edge, so the tag sits above the point.
        bottom = (int) (myHeight * tag.getLocation().getY());
        top = bottom - childHeight;

        // Clamping shifts the tag back inside without resizing it. Example: a measured width of
        // 1000 with no padding, x 0.95 and a 200 pixel tag give left 950 and right 1150, which
        // shift to 800 and 1000.
        if (left <= 0) {
          right += Math.abs(left);
          left = 0;
        }

        if (right >= width) {
          left -= right - width;
          right = width;
        }

        if (top <= 0) {
          bottom += Math.abs(top);
          top = 0;
        }

        if (bottom >= height) {
          top -= bottom - height;
          bottom = height;
        }

        child.layout(left, top, right, bottom);
        continue;
      }

      if (mImageView == child) {
        // The image view covers the full measured size and ignores padding.
        child.layout(0, 0, myWidth, myHeight);
        continue;
      }

      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
      final int childWidth = child.getMeasuredWidth();
      final int childHeight = child.getMeasuredHeight();
      int gravity = lp.gravity;

      // FrameLayout's unset gravity is treated as top-start.
      if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
        gravity = Gravity.TOP | Gravity.START;
      }

      // Left-to-right, so START resolves to LEFT.
      final int layoutDirection = View.LAYOUT_DIRECTION_LTR;
      final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
      final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

      switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.CENTER_HORIZONTAL:
          left = (width - l_pad - childWidth) / 2 + l_pad +
                  lp.leftMargin - lp.rightMargin;
          break;
        case Gravity.RIGHT:
          // For the edit button's right and bottom gravity, this leaves its margin between the
          // button and the inner right edge.
          left = width - childWidth - lp.rightMargin;
          break;
        case Gravity.LEFT:
        default:
          left = l_pad + lp.leftMargin;
          break;
      }

      switch (verticalGravity) {
        case Gravity.CENTER_VERTICAL:
          top = (height - t_pad - childHeight) / 2 + t_pad +
                  lp.topMargin - lp.bottomMargin;
          break;
        case Gravity.BOTTOM:
          top = height - childHeight - lp.bottomMargin;
          break;
        case Gravity.TOP:
        default:
          top = lp.topMargin + t_pad;
          break;
      }

      child.layout(left, top, left + childWidth, top + childHeight);
    }
  }

  public interface OnWardrobeTagChangedListener {
    /**
     * Called after removeTag has removed both the view and its tag data.
     */
    void onTagChanged(WardrobeShowView parent, DraggableTagTextView v);
  }

  public interface OnWardrobeImageClickedListener {
    /**
     * isEditing tells whether the tap came in editing mode, in which case the tap position has
     * already been stored for addTag.
     */
    void onImageClick(WardrobeShowView view, boolean isEditing, String key, Image image);
  }
}
