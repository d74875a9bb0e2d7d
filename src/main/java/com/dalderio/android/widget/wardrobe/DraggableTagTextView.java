/*
 * Shows one wardrobe tag as a text label placed over a WardrobeShowView, styled by the tag's type
 * and direction. Touches are routed by the parent's editing state. Outside editing, pressing an
 * item tag or a hash tag opens the matching detail or timeline screen. In editing, a drag rewrites
 * the tag's relative location, and a long press queues a message on the parent's reverse handler,
 * which is expected to call rotateDirection. A plain tap with neither drag nor rotation shows the
 * parent's tag popup.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import com.dalderio.android.R;

import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.activity.wardrobe.HashTagActivity;
import com.dalderio.android.bean.wardrobe.Location;
import com.dalderio.android.bean.wardrobe.Tag;
import com.dalderio.android.helper.AnalyticsProxy;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class DraggableTagTextView extends TextView implements View.OnTouchListener {

    private WardrobeShowView wardrobeView;
    private TagDirectionReverseHandler reverseHandler;

    /**
     * Id of the pointer being dragged; -1 means none is tracked. Set on ACTION_DOWN in edit mode
     * and cleared on up or cancel.
     */
    private int pointerId = -1;
    private float downX;
    private float downY;
    private int touchSlop;
    private int longPressTimeout;
    /**
     * These flags record whether the current gesture already rotated or dragged the tag, so
     * ACTION_UP can tell a plain tap from either.
     */
    private boolean rotated = false;
    private boolean moved = false;

    private Tag tag;
    private Location location;

    public DraggableTagTextView(WardrobeShowView wardrobeView, Tag tag) {
        super(wardrobeView.getContext());
        this.tag = tag;
        this.wardrobeView = wardrobeView;
        this.reverseHandler = wardrobeView.getTagReverseHandler();
        this.location = tag.getLocation();

        setupView(wardrobeView);
    }

    /**
     * Type 0 switches between two backgrounds by direction and clears the icon. Type 1 picks from
     * two other backgrounds and adds a left icon. Any other type keeps the default background and
     * leaves the compound drawables unchanged.
     */
    public void updateAppearance() {
        int resId = R.drawable.draggable_tag_text_view_res;

        switch (tag.getType()) {
            case 0: // hash tag
                resId = (tag.getDirection() == 0) ? R.drawable.draggable_tag_text_view_res : R.drawable.draggable_tag_text_view_res_2;
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 1: // item tag
                resId = (tag.getDirection() == 0) ? R.drawable.draggable_tag_text_view_res_3 : R.drawable.draggable_tag_text_view_res_4;
                setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.draggable_tag_text_view_drawable), null, null, null);
                setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.item_detail_activity_size_3));
                break;
            default:
                break;
        }
        setBackgroundResource(resId);
        setTextColor(Color.WHITE);
    }

    private void setupView(WardrobeShowView wardrobeView) {
        // Vertical padding is half the horizontal, e.g. a 20px dimension gives 20px left and right
        // and 10px top and bottom.
        int padding = wardrobeView.getContext().getResources().getDimensionPixelSize(R.dimen.item_detail_activity_size_2);

        touchSlop = ViewConfiguration.get(wardrobeView.getContext()).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();

        setText(tag.getText());
        setPadding(padding, padding / 2, padding, padding / 2);
        setOnTouchListener(this);

        updateAppearance();
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Multi-touch events are consumed without action, so a second finger can neither drag nor
        // tap.
        if (event.getPointerCount() != 1)
            return true;
        return wardrobeView.isEditing() ? handleDrag(event) : handleTap(event);
    }

    private boolean handleTap(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The tap fires on ACTION_DOWN rather than on up, and the event is always
                // consumed.
                if (1 == getTagData().getType()) {
                    // item tag opens the item detail
                    if (tag != null && !TextUtils.isEmpty(tag.getItemId())) {
                        try {
                            // Long.parseLong throws on a non-numeric item id; the catch logs it,
                            // and in that case no screen opens and no analytics event is sent.
                            getContext().startActivity(new Intent(getContext(), ItemDetailActivity.class).putExtra("id", Long.parseLong(tag.getItemId())));
                            Map<String, String> param = new HashMap<>();
                            param.put("item_name", tag.getText());
                            AnalyticsProxy.onEvent(getContext(), "show_item_tag", null, param);
                        } catch (Exception e) {
                            Timber.d(e, e.toString());
                        }
                    }
                } else if (getTagData().getType() == 0) {
                    // hash tag opens the tag timeline
                    if (tag != null && !TextUtils.isEmpty(tag.getText())) {
                        try {
                            getContext().startActivity(new Intent(getContext(), HashTagActivity.class).putExtra("tag", tag.getText())
                                .putExtra("timeline_fecher", 512).putExtra("title", tag.getText()).putExtra("tag_jump", true));
                            Map<String, String> param = new HashMap<>();
                            param.put("tag", tag.getText());
                            AnalyticsProxy.onEvent(getContext(), "show_common_tag", null, param);
                        } catch (Exception e) {
                            Timber.d(e, e.getMessage());
                        }
                    }
                }
                break;
        }
        return true;
    }

    private boolean handleDrag(MotionEvent event) {
        WardrobeShowView drawable = wardrobeView;

        // Once a pointer is tracked, events whose first pointer has a different id are swallowed.
        if(-1 != pointerId) if(pointerId != event.getPointerId(0)) return true;
        switch(event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pointerId = event.getPointerId(0);
                rotated = false;
                moved = false;
                // a long press reverses the tag direction
                reverseHandler.sendMessageDelayed(Message.obtain(reverseHandler, 256, DraggableTagTextView.this), longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
                reverseHandler.removeMessages(256);
                // The popup opens only when the press neither rotated nor moved the tag; a long
                // press that rotated it ends without a popup.
                if (!rotated && !moved) {
                    drawable.getTagPopup().showFor(DraggableTagTextView.this);
                }
                rotated = false;
                pointerId = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                int dx = (int) Math.abs(downX - x);
                int dy = (int) Math.abs(downY - y);
                // A drag starts only after moving at least touchSlop pixels on either axis, and
                // never after the gesture has rotated the tag.
                if(!rotated && (dx >= touchSlop || dy >= touchSlop)) {
                    reverseHandler.removeMessages(256);
                    double locationX = 0, locationY = 0;
                    switch (tag.getDirection()) {
                        case 0:
                        case 1:
                            // Event coordinates are relative to this view, so adding
                            // getLeft/getTop gives the point in the parent, which is then scaled
                            // to a fraction of its size: left 100, x 20 and width 600 give 0.2.
                            locationX = Math.abs(getLeft() + x) / drawable.getMeasuredWidth();
                            locationY = (getTop() + y) / drawable.getMeasuredHeight();
                            break;
                        default:
                            break;
                    }
                    // Directions other than 0 and 1 leave both values at 0 before they are
                    // written.
                    location.setX(locationX);
                    location.setY(locationY);
                    moved = true;

                    requestLayout();
                }
                break;
            // Cancel resets all gesture state but does not remove a pending reverse message.
            case MotionEvent.ACTION_CANCEL:
                pointerId = -1;
                downX = 0;
                downY = 0;
                rotated = false;
                moved = false;
                break;
        }
        return true;
    }

    void rotateDirection() {
        if (tag != null) {
            // The current direction plus one, wrapped by the array length, is used as an index
            // into DIRECTIONS, so each call steps to the next entry and the last wraps to the
            // first.
            tag.setDirection(Tag.DIRECTIONS[(tag.getDirection() + 1) % Tag.DIRECTIONS.length]);
            updateAppearance();
            requestLayout();
            rotated = true;
        }
    }

    public Tag getTagData() {
        return tag;
    }
}
