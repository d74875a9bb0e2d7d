/*
 * Lays a frame over an image with one DraggableTagView for each ItemShowTag of the bound
 * ItemShowImage, and places each one in onLayout from its relative location and direction rather
 * than by FrameLayout gravity. setup binds the image and creates the views. addTag and
 * addTagAtTouch add to both the image's list and the children. removeTag removes one tag from both
 * and posts a removal event on the default EventBus, while removeTagViews clears all tags without
 * events. A tap on the frame itself stores its coordinates in pointerCoords before notifying the
 * click listener, and addTagAtTouch turns those stored coordinates into a new tag's location. The
 * handler and popup are shared by every child tag for long-press flips and the remove menu.
 */
package com.dalderio.android.camera.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalderio.android.camera.event.TagRemoveEvent;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.data.ItemShowTag$TagLocation;
import com.dalderio.android.itemshow.data.TagDirection;
import com.dalderio.android.itemshow.data.TagType;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditableTagLayout extends FrameLayout {

    /**
     * The message code tag views post to ask for a delayed direction flip.
     */
    static final int MSG_REVERSE = 256;

    /**
     * Holds the position of the last tap on the frame. It stays zero until a tap is seen, which
     * makes addTagAtTouch fall back to the centre.
     */
    private MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
    /**
     * Created with Handler's no-argument constructor, so it uses the Looper of the thread that
     * constructs this view.
     */
    private TagDirectionReverseHandler reverseHandler =
            new TagDirectionReverseHandler(this);

    private ItemShowImage image;

    private float downX;
    private float downY;

    private int touchSlop;

    private OnWardrobeImageClickedListener wardrobeImageClickedListener;

    private TagActionPopup tagPopup;

    public EditableTagLayout(Context context) {
        super(context);
        init(context);
    }

    public EditableTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditableTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditableTagLayout(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        touchSlop = DeviceInfo.touchSlop;
        tagPopup = new TagActionPopup(context);

        setWillNotDraw(true);
    }

    public void setOnWardrobeImageClickedListener(final OnWardrobeImageClickedListener listener) {
        wardrobeImageClickedListener = listener;
    }

    /**
     * Existing children are removed only when an image was already bound, so the first call keeps
     * any children that were added beforehand.
     */
    public void setup(ItemShowImage image) {
        if (this.image != null)
            removeAllViews();

        this.image = image;
        addTagViews();
    }

    /**
     * Needs image to be set. A null or empty tag list adds no views.
     */
    private void addTagViews() {

        if (!CollectionUtils.isNullOrEmpty(image.getTagList())) {

            for (final ItemShowTag tag : image.getTagList()) {
                final DraggableTagView tagView = new DraggableTagView(getContext());

                tagView.bind(this, tag);
                addView(tagView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Needs setup to have run, since image is used without a null check. The tag keeps whatever
     * location and direction it already has.
     */
    public void addTag(ItemShowTag tag) {
        image.addTag(tag);

        DraggableTagView tagView = new DraggableTagView(getContext());
        tagView.bind(this, tag);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tagView, params);
    }

    /**
     * Does nothing when no image is bound.
     */
    public void addTagAtTouch(ItemShowTag tag) {
        if (image != null) {
            // all tags default to the right direction
            tag.direction = TagDirection.RIGHT;

            double locX = (double) pointerCoords.x / (double) getWidth();
            // A tap at x 300 on a 600-wide view gives 0.5. A value of 0 or less, as before any
            // tap, or a value above 1 is replaced by 0.5 (the centre).
            locX = Double.compare(locX, 0) <= 0 || locX > 1 ? 0.5 : locX;

            double locY = (double) pointerCoords.y / (double) getHeight();
            locY = Double.compare(locY, 0) <= 0 || locY > 1 ? 0.5 : locY;

            ItemShowTag$TagLocation location = new ItemShowTag$TagLocation();
            location.setX(locX);
            location.setY(locY);
            tag.location = location;
            image.addTag(tag);

            DraggableTagView tagView = new DraggableTagView(getContext());
            tagView.bind(this, tag);

            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(tagView, params);
        }
    }

    public void removeTagViews() {
        int count = getChildCount();
        // The index advances only when a child is kept, because removing a child shifts the later
        // ones down; count is re-read after each removal. Children that are not tag views remain.
        for (int i = 0; i < count; ) {

            final View child = getChildAt(i);
            if (child instanceof DraggableTagView) {
                removeViewAt(i);
                count = getChildCount();
            } else
                i++;
        }

        if (image != null) image.clearTags();

    }

    public void removeTag(DraggableTagView tagView) {

        // A view that is not a child of this layout is ignored. Otherwise the tag is removed from
        // the image by its text.
        final int index = indexOfChild(tagView);
        if (-1 != index) {
            removeViewAt(index);
            image.removeTag(tagView.getTagData().text);
            // ITEM tags post their item id, and all other types post their text, so listeners can
            // tell the two apart by event class.
            if (tagView.getTagData().type == TagType.ITEM){
                EventBus.getDefault().post(new ItemTagRemovedEvent(tagView.getTagData().itemId));
            }else{
                EventBus.getDefault().post(new TagRemoveEvent(tagView.getTagData().text));
            }

        }

    }


    TagDirectionReverseHandler getTagReverseHandler() {
        return reverseHandler;
    }

    TagActionPopup getTagPopup() {
        return tagPopup;
    }

    public ItemShowImage getImage() {
        return image;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        // Returning false for multi-touch leaves the event unconsumed.
        if (1 != event.getPointerCount()) return false;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming ACTION_DOWN is needed so that this view receives the matching
                // ACTION_UP.
                return true;


            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if it is within touchSlop of the press on both
                // axes: with a slop of 8, a move of 5 by 3 is a tap.
                if (Math.abs(event.getX() - downX) < touchSlop &&
                        Math.abs(event.getY() - downY) < touchSlop) {
                    // The coordinates are stored before the listener runs, so the listener can
                    // call addTagAtTouch and get the tapped position.
                    event.getPointerCoords(0, pointerCoords);
                    if (wardrobeImageClickedListener != null) {
                        wardrobeImageClickedListener.onWardrobeImageClicked(this, image);
                    }
                }

                return true;

            default:
                return super.onTouchEvent(event);
        }

    }

    /**
     * Returns null when the layout has no children at all, but an empty list when it has children
     * and none of them are tag views.
     */
    public List<DraggableTagView> getTagsView() {

        final int count = getChildCount();

        if (count == 0)
            return null;

        final List<DraggableTagView> tagViews = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof DraggableTagView)
                tagViews.add((DraggableTagView) child);
        }

        return tagViews;
    }

    /**
     * Returns the image's own list, and needs an image to be bound.
     */
    public List<ItemShowTag> getTagsInfo() {
        return image.getTagList();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        // Tags are placed using the full measured size but kept inside these padding-reduced
        // limits.
        final int containerWidth = width - paddingLeft - paddingRight;
        final int containerHeight = height - paddingBottom - paddingTop;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            // Any child that is not a tag view hands the pass to FrameLayout's own layout.
            if (child instanceof DraggableTagView) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                final ItemShowTag tagData = ((DraggableTagView) child).getTagData();
                // A tag missing its data, direction or location is skipped and keeps its previous
                // bounds.
                if (tagData == null
                        || tagData.direction == null
                        || tagData.location == null)
                    continue;

                int childLeft = 0, childRight = 0;

                // With width 1000, x 0.3 and a child 200 wide, LEFT puts the child at 100..300 and
                // RIGHT at 300..500. With height 800, y 0.5 and a child 50 high, the child spans
                // 350..400.
                if (TagDirection.LEFT.equals(tagData.direction)) {
                    childRight = (int) (width * tagData.location.getX());
                    childLeft = childRight - childWidth;
                } else if (TagDirection.RIGHT.equals(tagData.direction)) {
                    childLeft = (int) (width * tagData.location.getX());
                    childRight = childLeft + childWidth;
                }

                int childBottom = (int) (height * tagData.location.getY());
                int childTop = childBottom - childHeight;

                // adjust so child doesn't get out of boundary
                if (childLeft <= 0) {
                    // A child pushed past the left edge is shifted right by the overflow, keeping
                    // its width.
                    childRight += Math.abs(childLeft);
                    childLeft = 0;
                }

                // A RIGHT tag at x 0.9 in a 1000-wide frame, 200 wide, first spans 900..1100 and
                // is shifted to 800..1000 when containerWidth is 1000.
                if (childRight >= containerWidth) {
                    childLeft -= (childRight - containerWidth);
                    childRight = containerWidth;
                }

                // Vertical clamping works the same way: overflow at the top pushes the child down,
                // and overflow at the bottom pulls it up.
                if (childTop <= 0) {
                    childBottom += Math.abs(childTop);
                    childTop = 0;
                }

                if (childBottom >= containerHeight) {
                    childTop -= (childBottom - containerHeight);
                    childBottom = containerHeight;
                }


                child.layout(childLeft, childTop, childRight, childBottom);
            } else
                super.onLayout(changed, l, t, r, b);

        }
    }

    /**
     * Holds the layout only weakly and drops messages once the layout has been collected.
     */
    static class TagDirectionReverseHandler extends Handler {

        private WeakReference<EditableTagLayout> layoutRef;

        public TagDirectionReverseHandler(EditableTagLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (layoutRef.get() == null) return;

            switch (msg.what) {
                case MSG_REVERSE:
                    if (msg.obj instanceof DraggableTagView) {
                        DraggableTagView tagView = (DraggableTagView) msg.obj;
                        // Hidden tags are not flipped, even if their message was still queued.
                        if (tagView.getVisibility() == VISIBLE)
                            tagView.reverseDirection();
                    }
                    break;
            }
        }


    }


    /**
     * Notified when the frame itself is tapped, with the layout and its bound image, which may be
     * null before setup.
     */
    public interface OnWardrobeImageClickedListener {

        void onWardrobeImageClicked(EditableTagLayout layout, ItemShowImage wardrobeImage);
    }
}
