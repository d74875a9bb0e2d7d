/*
 * Builds a horizontal row of two number-only, single-line, centred fields separated by a padded
 * dash. Both fields have zero width and weight 1, so they split equally the space left after the
 * dash. The view reads no values itself: callers work with the fields through the two getters, and
 * clearInputs empties both.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two number fields for a range, "lower - upper", side by side.
 */
public class RangeInputView extends LinearLayout {

    private final EditText lowerBound;
    private final EditText upperBound;

    public RangeInputView(Context context) {
        this(context, null);
    }

    public RangeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        lowerBound = createField(context);
        // Width 0 with weight 1 makes the field's width come entirely from its share of the
        // leftover space.
        addView(lowerBound, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));

        TextView dash = new TextView(context);
        dash.setText("-");
        // 8dp on each side of the dash keeps it clear of both fields.
        dash.setPadding(pad, 0, pad, 0);
        addView(dash, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        upperBound = createField(context);
        addView(upperBound, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
    }

    private static EditText createField(Context context) {
        EditText field = new EditText(context);
        // TYPE_CLASS_NUMBER without the signed or decimal flags asks the keyboard for plain
        // digits.
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setSingleLine(true);
        field.setGravity(Gravity.CENTER);
        return field;
    }

    public EditText getLowerBoundView() {
        return lowerBound;
    }

    public EditText getUpperBoundView() {
        return upperBound;
    }

    public void clearInputs() {
        // Only the text changes; input type, gravity and single-line mode stay as createField set
        // them.
        lowerBound.setText("");
        upperBound.setText("");
    }
}
