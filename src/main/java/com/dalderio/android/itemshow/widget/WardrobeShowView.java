/*
 * A FrameLayout that shows one show image with draggable tag views laid over it. setImage or
 * setImageWithId clears the old children, stores the image data and builds the content ImageView,
 * one tag view per tag, and a hidden edit icon. Touches on the content view are turned into clicks
 * for a weakly held listener. Removing a tag view also removes the matching tag from the image
 * data and notifies a second weakly held listener. onLayout places tags at fractional positions of
 * the view, stretches the content to fill it and puts the remaining children by gravity.
 */
package com.dalderio.android.itemshow.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.data.TagDirection;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class WardrobeShowView extends FrameLayout implements View.OnTouchListener{

    private ImageView editIcon;
    private ImageView multipleIndicator;
    private ImageView contentView;
    private ItemShowImage imageData;
    private float downX;
    private float downY;
    private boolean editing = false;
    private int touchSlop;
    private String wardrobeId;
    /**
     * Both listeners are held weakly, so the caller must keep its own reference; once a listener
     * is collected, its callbacks are silently skipped.
     */
    private WeakReference<WardrobeShowView$OnWardrobeTagChangedListener> tagChangedListener;
    private WeakReference<WardrobeShowView$OnWardrobeImageClickedListener> imageClickedListener;
    private MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
    private TagDirectionReverseHandler tagReverseHandler = new TagDirectionReverseHandler(this);
    private TagActionPopup tagPopup = new TagActionPopup(this);
    private boolean tagsEnabled = true;

    public WardrobeShowView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public WardrobeShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public WardrobeShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    /**
     * Clearing the old WeakReference only drops this view's hold on the previous listener; passing
     * null leaves no listener.
     */
    public void setOnWardrobeTagChangedListener(WardrobeShowView$OnWardrobeTagChangedListener listener) {
        if (tagChangedListener != null) {
            tagChangedListener.clear();
        }

        if (null == listener) {
            tagChangedListener = null;
        } else {
            this.tagChangedListener = new WeakReference<>(listener);
        }
    }

    public void setOnWardrobeImageClickedListener(WardrobeShowView$OnWardrobeImageClickedListener listener) {
        if (imageClickedListener != null) {
            imageClickedListener.clear();
        }

        if (null == listener) {
            imageClickedListener = null;
        } else {
            this.imageClickedListener = new WeakReference<>(listener);
        }
    }

    /**
     * Removes only the first tag whose text equals the given text and skips null entries. With
     * duplicate texts, the first match goes, which may not be the tag of the removed view. Empty
     * text, no image or an empty tag list make this a no-op.
     */
    private void removeTagByText(final String text) {
        if (TextUtils.isEmpty(text) || imageData == null) {
            return;
        }

        if (imageData.getTagList() == null || imageData.getTagList().isEmpty()) {
            return;
        }

        Iterator<ItemShowTag> iterator = imageData.getTagList().iterator();
        ItemShowTag tag = null;
        while (iterator.hasNext()) {
            tag = iterator.next();
            if (tag == null) {
               continue;
            }

            if (text.equals(tag.text)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Does nothing unless tagView is a direct child. Otherwise the view is removed first, then its
     * tag data, and only then is the listener told, so it sees the updated tag list.
     */
    public void removeTagView(DraggableTagTextView tagView) {
        int index = indexOfChild(tagView);
        if (-1 != index) {
            removeViewAt(index);
            removeTagByText(tagView.getTagData().text);
            if (tagChangedListener != null && tagChangedListener.get() != null) {
                tagChangedListener.get().onTagChanged(this, tagView);
            }
        }
    }

    /**
     * Children are cleared only when an image was already set; a null image leaves the view empty.
     * Unlike setImageWithId, the stored wardrobeId is kept.
     */
    public void setImage(ItemShowImage image, String fromPageId) {
        if (this.imageData != null) {
            removeAllViews();
        }

        this.imageData = image;

        if (imageData != null) {
            setupView(fromPageId);
        }
    }

    @Nullable
    public String getWardrobeId() {
        return wardrobeId;
    }

    TagDirectionReverseHandler getTagReverseHandler() {
        return tagReverseHandler;
    }

    TagActionPopup getTagPopup() {
        return tagPopup;
    }

    /**
     * The id set here is what handleClick requires to be non-empty before reporting a click
     * outside edit mode.
     */
    public void setImageWithId(ItemShowImage image, String id, String fromPageId) {
        if (this.imageData != null) {
            removeAllViews();
        }

        this.imageData = image;
        this.wardrobeId = id;
        if (imageData != null) {
            setupView(fromPageId);
        }
    }

    public boolean isEditing() {
        return editing;
    }

    public void setIsEditing(boolean isEditing) {
        this.editing = isEditing;
    }

    private void initTouchSlop(Context context) {
        // The slop comes from the shared DeviceInfo value, so every instance uses the same
        // threshold.
        touchSlop = DeviceInfo.touchSlop;
    }

    /**
     * The aspect ratio is width over height and falls back to 1 (square) when either dimension is
     * not positive.
     */
    private void setupView(String fromPageId) {
        double width = 1;
        if (imageData.getWidth() > 0 && imageData.getHeight() > 0) {
            width = 1.0 * imageData.getWidth() / imageData.getHeight();
        }

        // Before the first layout getWidth is 0, so the screen width is used instead.
        int deviceWidth = getWidth();
        if (deviceWidth <= 0) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            deviceWidth = metrics.widthPixels;
        }

        contentView = new ImageView(getContext());
        contentView.setAdjustViewBounds(true);
        contentView.setOnTouchListener(this);
        // Example: a 1080 px width and an 800x600 image give a ratio of about 1.333 and a height
        // of 810 px.
        int realHeight = (int) (deviceWidth * 1.0f / width);
        // getLayoutParams is null until the view has layout params, so an image may only be set
        // once this view has been given them, for example by inflation into a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = realHeight;
        setLayoutParams(params);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 keeps the photo beneath the tag views and icons added after it.
        addView(contentView, 0);

        // The image is decoded at exactly the computed view size and center-cropped, with a
        // placeholder shown until it loads.
        Picasso.with(getContext())
                .load(UIUtils.formatImageUrlDefault(imageData.getUrl()))
                .resize(deviceWidth, realHeight)
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .into(contentView);

        if (imageData.getTagList() != null) {
            for (ItemShowTag tag : imageData.getTagList()) {
                DraggableTagTextView textView = new DraggableTagTextView(this, tag, fromPageId);
                FrameLayout.LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                addView(textView, lp);
            }
        }

        // The edit icon sits bottom-right, hidden until setEditIconVisible; that method
        // dereferences editIcon, so it needs a prior setupView.
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.wardrobe_edit_icon_margin);
        editIcon = new ImageView(getContext());
        editIcon.setImageResource(R.drawable.dispatcher_mode_edit);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        editIcon.setVisibility(GONE);
        addView(editIcon, layoutParams);
    }

    /**
     * Marks, in the top right corner, a show that has more photos than the one displayed. The mark
     * is rebuilt after setImage cleared the children.
     */
    public void showMultipleIndicator(boolean show) {
        // A new indicator is built when none exists or when removeAllViews detached the old one.
        // Being added last, it draws above the tags.
        if (multipleIndicator == null || multipleIndicator.getParent() != this) {
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.wardrobe_edit_icon_margin);
            multipleIndicator = new ImageView(getContext());
            multipleIndicator.setImageResource(R.drawable.ic_multiple_images);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.rightMargin = margin;
            lp.topMargin = margin;
            addView(multipleIndicator, lp);
        }
        multipleIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setEditIconVisible(boolean isVisible) {
        editIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public ItemShowImage getImageData() {
        return imageData;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Multi-touch events are not handled and return false.
        if (1 != event.getPointerCount()) {
            return false;
        }

        // The mask strips the pointer-index bits. Consuming DOWN keeps the rest of the gesture
        // coming to this listener; MOVE and other actions return false.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN :
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Timber.d("v = %s", String.valueOf(v));
                Timber.d("contentView = %s", String.valueOf(contentView));
                if (v == contentView) {
                    handleClick(event);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Nullable
    public List<DraggableTagTextView> getTags() {
        int childCount = getChildCount();

        if (childCount == 0) {
            return null;
        }

        List<DraggableTagTextView> tags = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof DraggableTagTextView) {
                tags.add((DraggableTagTextView) child);
            }
        }

        return tags;
    }

    /**
     * Outside edit mode every UP is reported, however far the finger moved, but only when
     * wardrobeId is non-empty. In edit mode the id may be empty, but the movement on both axes
     * must stay under the slop. Example: with a slop of 8, DOWN at (100,100) and UP at (105,112)
     * give dy = 12, so nothing is reported.
     */
    private void handleClick(MotionEvent up) {
        Timber.d("up = %s", String.valueOf(up));
        if (!editing) {
            Timber.d("touch start x = %f, touch slop = %d, is editing = %b, id = %s",
                    downX, touchSlop, editing, wardrobeId);

            if (TextUtils.isEmpty(wardrobeId)) {
                return;
            }

            if (imageClickedListener != null) {
                WardrobeShowView$OnWardrobeImageClickedListener listener = imageClickedListener.get();
                if (listener != null) {
                    listener.onImageClicked(WardrobeShowView.this, false, wardrobeId, imageData);
                }
            }
        } else {
            Timber.d("touch start x = %f, touch slop = %d", downX, touchSlop);
            if (Math.abs(up.getX() - downX) < touchSlop && Math.abs(up.getY() - downY) < touchSlop) {
                // This fills the reusable pointerCoords buffer with the first pointer's
                // coordinates at the tap.
                up.getPointerCoords(0, pointerCoords);
                if (imageClickedListener != null) {
                    WardrobeShowView$OnWardrobeImageClickedListener listener = imageClickedListener.get();
                    if (listener != null) {
                        listener.onImageClicked(WardrobeShowView.this, true, wardrobeId, imageData);
                    }
                }
            }
        }
    }

    // places tag views by their relative location, kept inside the padded area
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // layout children
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();

        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();

        // width and height are the padded inner size and serve as the right and bottom clamp
        // limits below. The tag positions themselves are scaled from the full measured size.
        int width = measuredWidth - parentLeft - getPaddingRight();
        int height = measuredHeight - getPaddingBottom() - parentTop;

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            else if (child instanceof DraggableTagTextView) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                final DraggableTagTextView tagView = (DraggableTagTextView) child;
                final ItemShowTag tag = tagView.getTagData();
                // Tags without a direction or location are not laid out in this pass.
                if (tag.direction == null || tag.location == null) {
                    continue;
                }

                int l = 0, t = 0, r = 0, b = 0;

                // LEFT puts the tag's right edge at the x fraction, and RIGHT puts its left edge
                // there. Example: width 1000, x 0.3 and a 200 px tag give 100..300 for LEFT and
                // 300..500 for RIGHT.
                if (TagDirection.LEFT.equals(tag.direction)) {
                    r = (int) (measuredWidth * tag.location.getX());
                    l = r - childWidth;
                } else if (TagDirection.RIGHT.equals(tag.direction)) {
                    l = (int) (measuredWidth * tag.location.getX());
                    r = l + childWidth;
                }

                // The tag's bottom edge sits at the y fraction, so the tag rises above the anchor
                // point.
                b = (int) (measuredHeight * tag.location.getY());
                t = b - childHeight;

                // Each clamp shifts the tag without resizing it. Example: l = -30 and r = 170
                // become 0 and 200.
                if (l <= 0) {
                    // left
                    r += Math.abs(l);
                    l = 0;
                }

                if (r >= width) {
                    // right
                    l -= r - width;
                    r = width;
                }

                if (t <= 0) {
                    b += Math.abs(t);
                    t = 0;
                }

                if (b >= height) {
                    t -= b - height;
                    b = height;
                }

                child.layout(l, t, r, b);
            } else if (contentView == child) {
                // content should fill its parent
                child.layout(0, 0, measuredWidth, measuredHeight);
            }
            else {
                // Any other child, such as the edit icon or the multiple indicator, is placed by
                // its FrameLayout gravity and margins within the inner size.
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                int gravity = lp.gravity;
                // Without a gravity set, the child falls back to top-start.
                if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                    gravity = Gravity.TOP | Gravity.START;
                }

                int layoutDirection;
                // On API 17 and above the gravity is always resolved as left-to-right, so
                // right-to-left layouts do not mirror these children.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Left-to-right, so START and END resolve to LEFT and RIGHT.
                    layoutDirection = Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR);
                } else {
                    layoutDirection = gravity;
                }
                final int verticalGravity = gravity
                        & Gravity.VERTICAL_GRAVITY_MASK;

                int childLeft;
                switch (layoutDirection & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.RIGHT:
                        // Example: a 1080 px wide view without padding, a 48 px icon and a 16 px
                        // margin give childLeft = 1080 - 48 - 16 = 1016.
                        childLeft = width - childWidth
                                - lp.rightMargin;
                        break;
                    case Gravity.CENTER_HORIZONTAL:
                        childLeft = parentLeft + (width - parentLeft - childWidth)
                                / 2 + lp.leftMargin - lp.rightMargin;
                        break;
                    case Gravity.LEFT:
                    default:
                        childLeft = parentLeft + lp.leftMargin;
                        break;
                }

                int childTop;
                switch (verticalGravity) {
                    case Gravity.BOTTOM:
                        // BOTTOM works the same way against the padded height; for example, 810 -
                        // 48 - 16 gives childTop = 746.
                        childTop = height - childHeight
                                - lp.bottomMargin;
                        break;
                    case Gravity.CENTER_VERTICAL:
                        childTop = parentTop + (height - parentTop - childHeight)
                                / 2 + lp.topMargin - lp.bottomMargin;
                        break;
                    case Gravity.TOP:
                    default:
                        childTop = parentTop + lp.topMargin;
                        break;
                }

                child.layout(childLeft, childTop, childLeft + childWidth,
                        childTop + childHeight);
            }
        }
    }

}
