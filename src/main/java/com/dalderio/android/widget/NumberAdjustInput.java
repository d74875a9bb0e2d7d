/*
 * A horizontal stepper made of three TextViews: minus, value and plus. Presses on minus or plus
 * change number, refresh the middle view and report the new value to an optional listener.
 * setNumberValue writes a value directly without notifying anyone. The view is built only from
 * code, because no constructor takes attributes.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;

public class NumberAdjustInput extends LinearLayout implements View.OnClickListener {

    private TextView minusButton;
    private TextView plusButton;
    private TextView valueView;
    /**
     * Starts at 1; presses keep it at 1 or above, but setNumberValue accepts any int.
     */
    private int number = 1;

    public NumberAdjustInput$OnNumberChangedListener getOnNumberChangedListener() {
        return listener;
    }

    public void setOnNumberChangedListener(
            NumberAdjustInput$OnNumberChangedListener listener) {
        this.listener = listener;
    }

    private NumberAdjustInput$OnNumberChangedListener listener;

    public NumberAdjustInput(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundResource(R.drawable.bg_number_adjust);
        setOrientation(HORIZONTAL);
        // 48 here is raw pixels, not dp, unlike the converted sizes below.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                48
        ));
        minusButton = createButton(context, "-");
        plusButton = createButton(context, "+");
        // valueView reuses the button styling for padding and text size but gets no click
        // listener, so only minus and plus react.
        valueView = createButton(context, String.valueOf(number));
        valueView.setBackgroundResource(R.drawable.bg_number_input);
        valueView.setMinWidth((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

        // Children are added left to right: minus, value, plus.
        addView(minusButton,
                new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
        addView(valueView,
                new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        addView(plusButton,
                new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
    }

    /**
     * Converts 12dp and 6dp to pixels with the context's display metrics; at density 2 that gives
     * 24px horizontal and 12px vertical padding.
     */
    private TextView createButton(Context ctx, String text) {
        final int hPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, ctx.getResources().getDisplayMetrics());
        final int vPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6, ctx.getResources().getDisplayMetrics());
        TextView view = new TextView(ctx);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setPadding(hPadding, vPadding, hPadding, vPadding);
        return view;
    }

    public int getEditNumber() {
        return number;
    }

    public void setNumberValue(int value) {
        number = value;
        // Neither clamped nor reported to the listener, unlike a press.
        valueView.setText(String.valueOf(value));
    }

    @Override
    public void onClick(View v) {
        if (v == minusButton) {
            //dec
            number--;
            // At 1, a minus press gives 0, which is raised back to 1; the listener below is still
            // called with 1.
            number = number < 1 ? 1 : number;
        } else if (v == plusButton) {
            //inc
            number++;
        }
        // Runs for both buttons; plus has no upper bound, so at Integer.MAX_VALUE the increment
        // wraps to Integer.MIN_VALUE.
        valueView.setText(String.valueOf(number));
        if (listener != null) {
            listener.onNumberChanged(number);
        }
    }

}
