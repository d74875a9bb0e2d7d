/*
 * Shows one tag of a wardrobe show as a single-line, end-ellipsized label whose background and
 * icon follow the tag's type and direction, and sends each touch to one of two paths depending on
 * whether the parent is in editing mode. Outside editing, a touch-down sends analytics and then
 * opens item detail for item tags or the topic screen for text tags. In editing, a press queues a
 * delayed message on the parent's shared handler, and a move past the touch slop cancels that
 * message and writes the touch point into the tag's location as fractions of the parent size. A
 * release with no drag and no long press shows the parent's tag popup. The long-press path ends in
 * cycleDirection, which marks the gesture handled so that neither a drag nor the popup follows.
 */
package com.dalderio.android.itemshow.widget;

import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.data.ItemShowTag$TagLocation;
import com.dalderio.android.itemshow.data.TagDirection;
import com.dalderio.android.itemshow.data.TagType;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.log.DaldeRioAnalytics;

import org.json.JSONObject;

import timber.log.Timber;

public class DraggableTagTextView extends TextView implements View.OnTouchListener {

    private ItemShowTag tag;

    private WardrobeShowView wardrobeView;

    private TagDirectionReverseHandler reverseHandler;

    /**
     * Same object as tag.location, so the drag updates in handleDrag change the tag's stored
     * position directly.
     */
    private ItemShowTag$TagLocation location;

    /**
     * Id of the pointer that began the current editing gesture, or -1 when there is none;
     * handleDrag ignores events whose first pointer has a different id.
     */
    private int activePointerId = -1;

    private float downX;

    private float downY;

    private int touchSlop;

    private int longPressTimeout;

    /**
     * Set by cycleDirection once the long-press message has fired; while it is true, moves no
     * longer drag and a release shows no popup, until the next press clears it.
     */
    private boolean handled = false;

    /**
     * True once a move has passed the touch slop, which stops ACTION_UP from treating the gesture
     * as a click; only a new press or a cancel clears it.
     */
    private boolean dragging = false;

    private String wardrobeId;

    private String source;

    public DraggableTagTextView(WardrobeShowView wardrobeShowView, ItemShowTag tag, String source) {
        super(wardrobeShowView.getContext());

        this.tag = tag;
        this.wardrobeView = wardrobeShowView;
        this.reverseHandler = wardrobeShowView.getTagReverseHandler();
        this.location = tag.location;
        this.wardrobeId = wardrobeShowView.getWardrobeId();
        this.source = source;

        setup(wardrobeShowView);
    }

    /**
     * Item tags get the shop icon on the left, with the left-bound item background when pointing
     * RIGHT and the right-bound one otherwise. Text tags lose any icon and use the topic
     * background unless they point RIGHT, where the plain left-bound default stays. Any other type
     * keeps the default.
     */
    public void updateAppearance() {
        int backgroundId = R.drawable.img_tag_left_bound;

        if (TagType.ITEM.equals(tag.type)) {
            backgroundId = TagDirection.RIGHT.equals(tag.direction)
                    ? R.drawable.img_tag_left_bound_with_item
                    : R.drawable.img_tag_right_bound_with_item;
            setCompoundDrawablesWithIntrinsicBounds(
                    getContext().getResources().getDrawable(R.drawable.ic_shop_tiny), null,
                    null, null);
            setCompoundDrawablePadding(
                    getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small));
        } else if (TagType.TEXT.equals(tag.type)) {
            if (!TagDirection.RIGHT.equals(tag.direction)) {
                backgroundId = R.drawable.img_tag_right_bound_with_topic;
            }
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Padding is applied after the background, because setting a background drawable that
        // carries its own padding replaces the view's padding.
        setBackgroundResource(backgroundId);
        setTextColor(Color.WHITE);

        applyPadding();
    }

    private void setup(WardrobeShowView wardrobeShowView) {
        touchSlop = DeviceInfo.touchSlop;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();

        setText(tag.text);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

        setOnTouchListener(this);
        updateAppearance();
    }

    private void applyPadding() {
        int leftRightPadding = getContext().getResources()
                .getDimensionPixelSize(R.dimen.item_show_detail_horizontal_padding);
        // Vertical padding is half the horizontal, e.g. a 24px dimension gives 24px left and right
        // and 12px top and bottom.
        int topBottomPadding = leftRightPadding / 2;
        setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Multi-touch events are consumed and ignored, so a multi-finger touch never drags the tag
        // or opens a screen.
        if (event.getPointerCount() != 1) return true;
        return wardrobeView.isEditing() ? handleDrag(event) : handleTap(event);
    }

    private boolean handleTap(MotionEvent event) {
        // Acts on ACTION_DOWN rather than on release, so the screen opens as soon as the finger
        // lands; every other action is simply consumed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                if (TagType.ITEM.equals(getTagData().type)) {
                    if (tag != null && !TextUtils.isEmpty(tag.itemId)) {
                        // Analytics and the launch share one try block, so a failure in any step,
                        // including a JSONException from put, is only logged and the remaining
                        // steps are skipped.
                        try {
                            AnalyticsProxy.newEvent().setCategory("ItemShow").setAction("Tag").addLabel(tag.itemId).track();
                            DaldeRioAnalytics.newAction("ItemShow", "Tag").put("item_id", tag.itemId).send();

                            JSONObject extra = new JSONObject();
                            extra.put("itemshow_id", wardrobeId);
                            ItemDetailActivity.startWithSource(getContext(), tag.itemId, source,
                                    extra.toString());
                        } catch (Exception e) {
                            Timber.e(e, e.toString());
                        }
                    }
                } else if (TagType.TEXT.equals(getTagData().type)) {
                    if (tag != null && !TextUtils.isEmpty(tag.text)) {
                        try {
                            AnalyticsProxy.newEvent().setCategory("Topic").setAction("Tag").addLabel(tag.text).track();
                            DaldeRioAnalytics.newAction("Topic", "Tag")
                                    .put("tag_text", tag.text)
                                    .send();
                            TopicActivity.startActivity(getContext(), tag.text);
                        } catch (Exception e) {
                            Timber.e(e, e.getMessage());
                        }
                    }
                }
                break;
        }

        return true;
    }

    private boolean handleDrag(MotionEvent event) {
        WardrobeShowView wardrobeShowView = wardrobeView;
        // The event is processed only when no gesture is active or when its first pointer is the
        // one that began the gesture.
        if (activePointerId == -1 || activePointerId == event.getPointerId(0)) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    activePointerId = event.getPointerId(0);
                    // Both flags are reset on every press, so a new gesture starts fresh after a
                    // drag or a long press.
                    handled = false;
                    dragging = false;
                    // message 256 reverses the tag direction after a long press
                    reverseHandler.sendMessageDelayed(Message.obtain(reverseHandler,
                                    256, this),
                            longPressTimeout);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x, y;
                    x = event.getX();
                    y = event.getY();
                    int dX, dY;
                    // Distances are measured from the press point, so once the slop is passed
                    // every later move of the same gesture keeps dragging.
                    dX = (int) Math.abs(downX - x);
                    dY = (int) Math.abs(downY - y);
                    if (!handled && (dX >= touchSlop || dY >= touchSlop)) {
                        // Cancelling the pending long-press here means a drag never also flips the
                        // direction.
                        reverseHandler.removeMessages(256);
                        double displayRectX = 0;
                        double displayRectY = 0;
                        if (TagDirection.LEFT.equals(tag.direction)) {
                            // Converts the touch point to parent coordinates and divides by the
                            // parent's measured size, e.g. left 100 plus x 20 over a width of 600
                            // gives 0.2. A tag with any other direction gets 0 for both values.
                            displayRectX = Math.abs(getLeft() + x)
                                    / wardrobeShowView.getMeasuredWidth();
                            displayRectY = (getTop() + y) / wardrobeShowView.getMeasuredHeight();
                        } else if (TagDirection.RIGHT.equals(tag.direction)) {
                            displayRectX = Math.abs(getLeft() + x)
                                    / wardrobeShowView.getMeasuredWidth();
                            displayRectY = (getTop() + y) / wardrobeShowView.getMeasuredHeight();
                        }

                        location.setX(displayRectX);
                        location.setY(displayRectY);

                        dragging = true;
                        // Requests a new layout so the tag can be placed at its updated location.
                        requestLayout();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    downX = 0;
                    downY = 0;
                    handled = false;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_UP:

                    // removeMessages(256) drops every message with that code on the shared
                    // handler, not only the one this view queued.
                    reverseHandler.removeMessages(256);

                    // perform click event
                    if (!handled && !dragging) {
                        wardrobeView.getTagPopup().showAt(this);
                    }

                    handled = false;
                    // dragging is left set here; the next ACTION_DOWN clears it.
                    activePointerId = -1;
                    break;
            }
        }
        return true;
    }

    /**
     * Moves to the next TagDirection constant in declaration order, wrapping from the last back to
     * the first, then redraws and requests a new layout.
     */
    void cycleDirection() {
        if (tag != null) {
            int index = tag.direction.ordinal();
            tag.direction = TagDirection.values()[(index + 1) % TagDirection.values().length];
            updateAppearance();
            requestLayout();
            handled = true;
        }
    }

    public ItemShowTag getTagData() {
        return tag;
    }

}
