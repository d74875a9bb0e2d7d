/*
 * Draws one tag on an image as a text label that the user can drag, long-press or tap. Its
 * position and direction are stored in the bound ItemShowTag, and EditableTagLayout reads them
 * when it lays the label out. bind must run before the view is touched, since the touch code uses
 * tagData, parentLayout and reverseHandler. A press posts a delayed MSG_REVERSE to the layout's
 * shared handler; if the finger stays within touchSlop until longPressTimeout, the handler calls
 * reverseDirection to flip the tag. Moving past the slop cancels that message and rewrites the
 * tag's relative location, and a release with neither a flip nor a drag opens the layout's popup
 * with a remove action.
 */
package com.dalderio.android.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.data.TagDirection;

public class DraggableTagView extends TextView implements View.OnTouchListener {

    private EditableTagLayout parentLayout;
    private EditableTagLayout.TagDirectionReverseHandler reverseHandler;

    private ItemShowTag tagData;

    private float downX;
    private float downY;
    /**
     * The distance in pixels a finger must move before a press counts as a drag.
     */
    private int touchSlop;
    private int longPressTimeout;
    /**
     * -1 means no gesture is being tracked. Otherwise it holds the pointer id seen on ACTION_DOWN.
     */
    private int activePointerId = -1;

    /**
     * Set by reverseDirection during the current press, so the release does not open the popup and
     * later moves do not drag.
     */
    private boolean directionReversed = false;
    /**
     * are we dragged this rabbit?
     */
    private boolean dragged = false;

    public DraggableTagView(Context context) {
        super(context);
        init();
    }



    private void init() {
        touchSlop = DeviceInfo.touchSlop;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();

        this.setGravity(Gravity.CENTER);
        this.setWillNotDraw(true);
        this.setOnTouchListener(this);
    }

    /**
     * Takes the handler and popup from the layout, so this view works only inside the
     * EditableTagLayout that created it.
     */
    public void bind(EditableTagLayout layout, ItemShowTag tag) {
        tagData = tag;
        parentLayout = layout;
        reverseHandler = parentLayout.getTagReverseHandler();
        setText(tagData.text);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

        updateBackground();
    }

    private void updateBackground() {
        // Tag types other than ITEM and TEXT return early, so they keep the default text color,
        // padding and background.
        switch (tagData.type) {
            case ITEM:
                this.setBackgroundResource(
                        tagData.isRightDirection() ? R.drawable.tag_dot_and_line_item_right
                                : R.drawable.tag_dot_and_line_item_left);
                applyItemIcon();
                break;
            case TEXT:
                this.setBackgroundResource(
                        tagData.isRightDirection() ? R.drawable.tag_dot_and_line_text_right
                                : R.drawable.tag_dot_and_line_left);
                clearIcon();
                break;
            default:
                return;
        }

        // The white text color and the padding are applied only after a recognised type has set
        // its background.
        setTextColor(Color.WHITE);
        applyPadding();
    }

    private void applyItemIcon() {
        setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.dot_t),
                null, null, null);
        setCompoundDrawablePadding(getResources()
                .getDimensionPixelSize(R.dimen.ys_tiny_x4));
    }

    private void clearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void applyPadding() {
        int padding = getResources().getDimensionPixelSize(R.dimen.ys_normal);
        // Vertical padding is half the horizontal padding: with ys_normal at 16 px, that gives 16
        // px left and right and 8 px top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // don't support multi-pointer
        final int count = event.getPointerCount();
        // Returning true consumes multi-pointer events without acting on them, so a second finger
        // neither drags the tag nor reaches the parent.
        if (count != 1) return true;

        return handleTouch(event);

    }

    private boolean handleTouch(MotionEvent event) {
        final EditableTagLayout parent = this.parentLayout;
        // While a gesture is tracked, events whose first pointer is not the one from ACTION_DOWN
        // are swallowed.
        if (-1 != activePointerId && activePointerId != event.getPointerId(0))
            return true;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();

                activePointerId = event.getPointerId(0);
                directionReversed = false;

                dragged = false;
                // The message targets the layout's handler with this view as its object, so the
                // handler knows which tag to flip when the delay ends.
                final Message msg = Message.obtain(reverseHandler,
                        EditableTagLayout.MSG_REVERSE, DraggableTagView.this);
                reverseHandler.sendMessageDelayed(msg, longPressTimeout);

                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // removeMessages filters only by MSG_REVERSE, so it also drops pending flips
                // posted by other tag views that share this handler.
                reverseHandler.removeMessages(EditableTagLayout.MSG_REVERSE);
                activePointerId = -1;

                downX = downY = 0;
                directionReversed = false;
                dragged = false;
                break;

            case MotionEvent.ACTION_UP: {
                //directionReversed 是长按事件 dragged 是滑动事件
                reverseHandler.removeMessages(EditableTagLayout.MSG_REVERSE);

                // A release counts as a tap only when no long-press flip and no drag happened
                // since ACTION_DOWN.
                if (!directionReversed&&!dragged) {
                    parentLayout.getTagPopup().setOnRemoveClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeTag(v);
                        }
                    });
                    parentLayout.getTagPopup().show(parentLayout,this);
                }

                // dragged is not cleared here; the next ACTION_DOWN resets it.
                directionReversed = false;
                activePointerId = -1;

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();

                // The distances are truncated to int, so a move of 7.9 px counts as 7.
                final int deltaX = (int) Math.abs(downX - x);
                final int deltaY = (int) Math.abs(downY - y);
                // Once the direction has flipped during this press, further movement is ignored.
                if (!directionReversed && (deltaX >= touchSlop || deltaY >= touchSlop)) {

                    reverseHandler.removeMessages(EditableTagLayout.MSG_REVERSE);

                    double locX = 0, locY = 0;

                    // The location is the touch point in parent coordinates divided by the
                    // parent's size: with left 100, x 20 and a parent 1000 wide, locX is 0.12.
                    // onLayout later uses locX as the tag's right edge for LEFT or its left edge
                    // for RIGHT, and locY as its bottom. If direction is neither value, both stay
                    // 0.
                    if (TagDirection.LEFT.equals(tagData.direction)) {
                        final float realX = Math.abs(getLeft() + x);
                        locX = realX / parent.getMeasuredWidth();

                        final float realY = Math.abs(getTop() + y);
                        locY = realY / parent.getMeasuredHeight();

                    } else if (TagDirection.RIGHT.equals(tagData.direction)) {
                        final float realX = Math.abs(getLeft() + x);
                        locX = realX / parent.getMeasuredWidth();

                        final float realY = (getTop() + y);
                        locY = realY / parent.getMeasuredHeight();
                    }

                    tagData.setLocation(locX, locY);

                    dragged = true;
                    // Requesting layout makes the parent run onLayout again, which places the tag
                    // from its new location.
                    requestLayout();
                }

                break;
            }
        }

        return true;
    }

    /**
     * Called by the layout's handler when a press lasts past the long-press timeout. Any direction
     * other than RIGHT, including null, becomes RIGHT.
     */
    void reverseDirection() {
        //long press
        if (tagData != null) {
            tagData.direction = tagData.direction == TagDirection.RIGHT ?
                    TagDirection.LEFT : TagDirection.RIGHT;
            updateBackground();
            requestLayout();
            directionReversed = true;
        }
    }

    public ItemShowTag getTagData() {
        return tagData;
    }

    /**
     * Removing the tag through the layout also updates the image's tag list and posts the removal
     * event.
     */
    private void removeTag(View v) {
        parentLayout.removeTag(this);
        parentLayout.getTagPopup().dismiss();
    }

}
