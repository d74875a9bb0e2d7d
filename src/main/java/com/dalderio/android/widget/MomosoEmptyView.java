/*
 * Builds a hidden placeholder that centers one TextView showing a message and compound drawables.
 * The view starts GONE, so a caller has to make it visible, and getMsgView hands out the inner
 * TextView for later changes. The plain constructor uses fixed defaults. The XML constructors read
 * the framework attributes listed in styleAttrs through applyAttributes, falling back to the same
 * defaults for anything left unset.
 */
package com.dalderio.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;

@SuppressWarnings("unused")
public final class MomosoEmptyView extends FrameLayout {

    /**
     * applyAttributes reads these by position (0 is textSize, 8 is drawablePadding), so reordering
     * entries shifts every lookup. Entries stay in ascending resource id order, as
     * obtainStyledAttributes requires.
     */
    private static final int[] styleAttrs = new int[] {
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.gravity,
            android.R.attr.text,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawablePadding,
    };

    private TextView msgView;

    public MomosoEmptyView(Context context) {
        super(context);
        setVisibility(GONE);
        msgView = new TextView(context);
        msgView.setText(R.string.hint_empty);
        msgView.setTextColor(0xff999999);
        // One-argument setTextSize is in sp, so this is 13sp, while sizes read from XML below are
        // applied as raw pixels.
        msgView.setTextSize(13);
        msgView.setGravity(Gravity.CENTER);
        msgView.setCompoundDrawablePadding(DeviceInfo.size16Dp);
        // Resource id 0 means no drawable on that side, so only the top icon is set.
        msgView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_help_white_48dp, 0, 0);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(msgView, lp);
    }

    public MomosoEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public MomosoEmptyView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MomosoEmptyView(Context context, AttributeSet attrs, int style, int res) {
        super(context, attrs, style, res);
        applyAttributes(context, attrs);
    }

    /**
     * Copies every value out before recycle, because a recycled TypedArray must not be read. It
     * then builds msgView and adds it as the only child. The style and res arguments of the
     * constructors are not passed to obtainStyledAttributes, so only values in attrs, and any
     * style attribute it names, are seen.
     */
    private void applyAttributes(@NonNull Context context, @NonNull AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs);

        CharSequence msg = a.getText(3);

        // A default of 0 marks an unset size, which the branch below turns into 13sp; an explicit
        // size of 0 lands there too.
        int size = a.getDimensionPixelSize(0, 0);

        int color = a.getColor(1, 0xff999999);

        // Read as a flag int and applied to the child's layout params, so it places the TextView
        // inside this frame; the text inside the TextView stays centered.
        int gravity = a.getInt(2, Gravity.CENTER);

        final int drawablePadding = a.getDimensionPixelSize(8, DeviceInfo.size16Dp);

        // styleAttrs holds top, bottom, left and right at positions 4 to 7; the reads follow the
        // local names, not that order, and the call below takes left, top, right, bottom.
        Drawable dt = a.getDrawable(4);
        Drawable dl = a.getDrawable(6);
        Drawable db = a.getDrawable(5);
        Drawable dr = a.getDrawable(7);

        a.recycle();

        setVisibility(GONE);
        msgView = new TextView(context);
        if (TextUtils.isEmpty(msg)) {
            msgView.setText(R.string.hint_empty);
        } else {
            msgView.setText(msg);
        }
        msgView.setTextColor(color);
        if (size == 0) {
            msgView.setTextSize(13);
        } else {
            // The dimension is already in pixels, so the unit must be PX; for example, 14sp at
            // scaled density 2 arrives as 28 and is shown as 28px, not scaled again.
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        msgView.setGravity(Gravity.CENTER);

        msgView.setCompoundDrawablePadding(drawablePadding);

        // The help icon is used only when no side drawable is given; setting any single side drops
        // the default icon entirely.
        if (dt == null && dl == null && db == null && dr == null) {
            msgView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_help_white_48dp, 0, 0);
        } else {
            msgView.setCompoundDrawablesWithIntrinsicBounds(dl, dt, dr, db);
        }

        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        addView(msgView, lp);
    }

    public TextView getMsgView() {
        return msgView;
    }

}
