/*
 * A bare view that holds an ItemShowImage and asks for a new layout when a non-null image is set.
 * It implements OnTouchListener without consuming touches, and its draw only delegates to View.
 */
package com.dalderio.android.itemshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.dalderio.android.itemshow.data.ItemShowImage;

public class TagImage extends View implements View.OnTouchListener {
    private ItemShowImage itemShowImage;

    public TagImage(Context context) {
        super(context);
    }

    public void setTagImage(ItemShowImage itemShowImage) {
        this.itemShowImage = itemShowImage;

        if (this.itemShowImage != null) {
            requestLayout();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to other handlers.
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
