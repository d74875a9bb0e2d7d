/*
 * Touch listener attached to each entry row. It turns taps on most of the row into taps on the
 * row's checkbox. The hit area is computed lazily on the first touch from the checkbox's laid-out
 * bounds and the width of one view found in the row. It is then cached for the life of this
 * listener.
 */
package com.dalderio.android.fragment.cart;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import com.dalderio.android.R;

import com.dalderio.android.helper.view.EntryViewHolder;

// Forwards touches on the row, outside the checkbox and the right-hand area, to the checkbox.
class CartFragment$CartAdapter$4 implements View.OnTouchListener {
    /**
     * The checkbox's bounds in the row's coordinates; touches inside it are left alone.
     */
    Rect touchBounds;
    /**
     * Touches at or beyond this x are not forwarded. The value is the display width minus the
     * width of the view found in the row.
     */
    int maxTouchX;
    final CartFragment$CartAdapter adapter;
    final EntryViewHolder holder;
    final View row;
    /**
     * Reused on every event to avoid allocating a Point per touch.
     */
    Point touchPoint;

    CartFragment$CartAdapter$4(CartFragment$CartAdapter adapter, EntryViewHolder holder, View row) {
        this.adapter = adapter;
        this.holder = holder;
        this.row = row;
        this.touchPoint = new Point();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        // prepare touch region
        if (this.touchBounds == null) {
            this.touchBounds = new Rect(this.holder.checkBox.getLeft(), this.holder.checkBox.getTop(), this.holder.checkBox.getRight(), this.holder.checkBox.getBottom());
            View discount = this.row.findViewById(R.id.view_cart_fragment);
            int discountWidth = discount.getWidth();
            this.maxTouchX = (v.getResources().getDisplayMetrics().widthPixels - discountWidth);
        }

        this.touchPoint.set((int) event.getX(), (int) event.getY());
        if ((this.touchPoint.x < this.maxTouchX) && (!this.touchBounds.contains(this.touchPoint.x, this.touchPoint.y))) {
            // The event is moved to the checkbox's centre. For example, a touch at (200, 40) on a
            // 48 by 48 checkbox is offset by (-176, -16), giving (24, 24).
            event.offsetLocation(-this.touchPoint.x + this.holder.checkBox.getWidth() / 2, -this.touchPoint.y + this.holder.checkBox.getHeight() / 2);
            this.holder.checkBox.dispatchTouchEvent(event);
            handled = true;
        }
        // Returns false for touches inside the checkbox or in the right-hand area, so those are
        // not consumed here.
        return handled;
    }
}
