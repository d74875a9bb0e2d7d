/*
 * Shows a left compound drawable and one text colour when checked, and when unchecked shows a
 * transparent rectangle of the same intrinsic size with a second colour set, so the text does not
 * shift as the state flips. Styled attributes supply the drawable and both colours at
 * construction. If no drawable is given there, onPreDraw adopts whatever left compound drawable is
 * present later. A click listener installed at construction calls toggle, which goes through
 * setChecked, the one place that swaps drawable and colour and notifies the listener.
 */
package com.dalderio.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.dalderio.android.R;

/**
 * TextView with a left compound drawable that is shown when checked and
 * replaced by a transparent placeholder of the same size when unchecked.
 * Clicking the view toggles its checked state.
 */
public class LeftCheckableTextView extends TextView implements Checkable {
    /**
     * Only setChecked changes this. It starts false, so every constructor shows the unchecked
     * look.
     */
    private boolean checked;
    private ColorStateList uncheckedTextColor;
    private Drawable checkedDrawable;
    /**
     * Stays null until a checked drawable is known, and until then the unchecked state shows no
     * left drawable at all.
     */
    private ShapeDrawable uncheckedDrawable;
    private int checkedTextColor;
    private OnCheckChangedListener checkChangedListener;

    public LeftCheckableTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LeftCheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LeftCheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LeftCheckableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Styleable index 1 is read as the checked drawable, index 0 as the unchecked colour list,
        // and index 2 as the checked colour, which defaults to black.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeftCheckableTextView);
        this.checkedDrawable = a.getDrawable(1);
        if (null != checkedDrawable) {
            createUncheckedDrawable();
        }
        this.uncheckedTextColor = a.getColorStateList(0);
        if (null == uncheckedTextColor) {
            // setTextColor(ColorStateList) rejects null, so fall back to the current text colors
            this.uncheckedTextColor = getTextColors();
        }
        this.checkedTextColor = a.getColor(2, Color.BLACK);
        a.recycle();
        // Any later setOnClickListener call replaces this listener, and clicks then stop toggling
        // the state.
        setOnClickListener(this::handleClick);
        if (isChecked()) {
            setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
            setTextColor(checkedTextColor);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            setTextColor(uncheckedTextColor);
        }
    }

    final void handleClick(View view) {
        toggle();
    }

    @Override
    public boolean onPreDraw() {
        // Runs only while no checked drawable is known, such as when the left drawable was set in
        // code after construction. The displayed drawables are not swapped here; that happens on
        // the next setChecked call.
        if (null == checkedDrawable) {
            Drawable[] compounds = getCompoundDrawables();
            Drawable d = compounds[0];
            if (null != d) {
                checkedDrawable = d;
                createUncheckedDrawable();
            }
        }
        return super.onPreDraw();
    }

    private void createUncheckedDrawable() {
        // Matching the checked drawable's intrinsic width and height reserves the same space, so a
        // 24x24 icon yields a 24x24 transparent box and the text keeps its position across states.
        uncheckedDrawable = new ShapeDrawable(new RectShape());
        uncheckedDrawable.setIntrinsicWidth(checkedDrawable.getIntrinsicWidth());
        uncheckedDrawable.setIntrinsicHeight(checkedDrawable.getIntrinsicHeight());
        uncheckedDrawable.getPaint().setColor(Color.TRANSPARENT);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
            setTextColor(checkedTextColor);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            setTextColor(uncheckedTextColor);
        }
        // The listener fires on every call, even when the new state equals the old one.
        if (null != checkChangedListener) {
            checkChangedListener.onCheckChanged(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.checkChangedListener = listener;
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(boolean newState);
    }
}
