/*
 * Builds a hidden error placeholder: a FrameLayout with one centered TextView that carries a
 * message and compound drawables, reachable through getMsgView. It follows the same steps as the
 * empty view but has its own default text and icon, and it reads its XML attributes from the
 * R.styleable.MomosoView array. Because the view starts GONE, callers must show it themselves.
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
public final class MomosoErrorView extends FrameLayout {

    private TextView msgView;

    public MomosoErrorView(Context context) {
        super(context);
        setVisibility(GONE);
        msgView = new TextView(context);
        msgView.setText(R.string.hint_error);
        msgView.setTextColor(0xff999999);
        // 13sp, since one-argument setTextSize uses sp.
        msgView.setTextSize(13);
        msgView.setGravity(Gravity.CENTER);
        msgView.setCompoundDrawablePadding(DeviceInfo.size16Dp);
        msgView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_highlight_off_white_48dp, 0, 0);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(msgView, lp);
    }

    public MomosoErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public MomosoErrorView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MomosoErrorView(Context context, AttributeSet attrs, int style, int res) {
        super(context, attrs, style, res);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(@NonNull Context context, @NonNull AttributeSet attrs) {
        // Positions 0 to 8 are used as size, color, gravity, text, then top, bottom, left and
        // right drawables, then padding, so R.styleable.MomosoView must keep that order for these
        // reads to match.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MomosoView);

        CharSequence msg = a.getText(3);

        // 0 stands for unset and falls back to 13sp below.
        int size = a.getDimensionPixelSize(0, 0);

        int color = a.getColor(1, 0xff999999);

        // Goes to the child's layout params, positioning the TextView within the frame; the text
        // itself stays centered.
        int gravity = a.getInt(2, Gravity.CENTER);

        final int drawablePadding = a.getDimensionPixelSize(8, DeviceInfo.size16Dp);

        Drawable dt = a.getDrawable(4);
        Drawable dl = a.getDrawable(6);
        Drawable db = a.getDrawable(5);
        Drawable dr = a.getDrawable(7);

        // Every value is copied out first, since the TypedArray must not be read after recycle.
        a.recycle();

        setVisibility(GONE);
        msgView = new TextView(context);
        if (TextUtils.isEmpty(msg)) {
            msgView.setText(R.string.hint_error);
        } else {
            msgView.setText(msg);
        }
        msgView.setTextColor(color);
        if (size == 0) {
            msgView.setTextSize(13);
        } else {
            // The value is already in pixels, so PX avoids scaling it a second time.
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        msgView.setGravity(Gravity.CENTER);

        msgView.setCompoundDrawablePadding(drawablePadding);

        // Any single drawable replaces the default icon; with none given, only the top icon is
        // shown.
        if (dt == null && dl == null && db == null && dr == null) {
            msgView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_highlight_off_white_48dp, 0, 0);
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
