/*
 * Horizontal layout exposing a left and a right child TextView, whose text and colour are set
 * through thin forwarding methods. The generated view injector assigns the children, so every
 * method here depends on injection having run first.
 */
package com.dalderio.android.widget;

import android.support.annotation.ColorRes;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import com.dalderio.android.R;

public class LeftRightAlignTextView extends LinearLayout {
    /**
     * Package-private so the injector in the same package can assign it directly.
     */
    @InjectView(R.id.text1)
    TextView mText1;
    @InjectView(R.id.text2)
    TextView mText2;

    public void setRightText(CharSequence text) {
        mText2.setText(text);
    }

    public void setLeftText(CharSequence text) {
        mText1.setText(text);
    }

    /**
     * Resolves the colour resource through the view's Resources before applying it to the right
     * child.
     */
    public void setRightTextColorRes(@ColorRes int colorRes) {
        mText2.setTextColor(getResources().getColor(colorRes));
    }

    public void setLeftTextColorRes(@ColorRes int colorRes) {
        mText1.setTextColor(getResources().getColor(colorRes));
    }

    public TextView getLeftText() {
        return mText1;
    }

    public TextView getRightText() {
        return mText2;
    }

    protected LeftRightAlignTextView() {
        super(null);
    }
}
