/*
 * A TextView label for one SKU attribute value that implements Checkable by swapping its
 * background and text color. initStyle and setChecked, which toggle also goes through, apply the
 * same 9dp padding on all sides.
 */
package com.dalderio.android.widget.sku;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.Checkable;
import android.widget.TextView;

import com.dalderio.android.R;

/**
 * This class is a TextView (label) used to bind to Sku attribute
 */
public class SkuLabel extends TextView implements Checkable {

    private boolean checked;
    /**
     * Value reported to listeners, kept apart from the displayed text.
     */
    private String attrValue;
    /**
     * 9dp in pixels, computed once in initStyle from the display metrics.
     */
    private int padding;

    public SkuLabel(Context context) {
        super(context);

        initStyle();
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    private void initStyle() {
        setBackgroundResource(R.drawable.label_bg);
        setTextColor(ContextCompat.getColor(getContext(), R.color.text_weak1));

        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                9f, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

        // setBackgroundResource can replace the padding with the drawable's own, so the padding is
        // set again after each swap.
        setBackgroundResource(this.checked ? R.drawable.label_bg_checked : R.drawable.label_bg);
        setTextColor(ContextCompat.getColor(getContext(),
                this.checked ? R.color.text_weakest : R.color.text_weak1));
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
