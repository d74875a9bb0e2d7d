/*
 * TextView that paints its own background and cuts a circular notch out of the top and bottom of
 * one vertical edge, so two of them placed side by side show a notched seam. Each onDraw rebuilds
 * both circle paths, subtracts them from the clip, then fills the stored color and lets TextView
 * draw the text inside what remains.
 */
package com.dalderio.android.widget.price;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.common.UIUtils;

/**
 * 裁剪角的 TextView
 */
public final class ClipCornerTextView extends TextView {
    private @CornerPosition int cornerPosition = 0;
    private float cornerRadius;
    private @ColorInt int backgroundColor = Color.TRANSPARENT;

    private Path topCornerPath;
    private Path bottomCornerPath;

    public ClipCornerTextView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Path clipping is not hardware accelerated on older API levels, so the view draws into a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        topCornerPath = new Path();
        bottomCornerPath = new Path();

        // The notch radius is 2dp converted to pixels.
        cornerRadius = UIUtils.dpToPx(context, 2.f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Position 0 centers the circles on the left edge, any other value on the right; on a
        // 100x40 view with position 1 they are centered at (100,0) and (100,40), cutting quarter
        // circles from both right corners.
        float cornerX = cornerPosition == 0 ? 0 : getWidth();
        topCornerPath.reset();
        topCornerPath.addCircle(cornerX, 0, cornerRadius, Path.Direction.CCW);
        canvas.clipPath(topCornerPath, Region.Op.DIFFERENCE);

        bottomCornerPath.reset();
        bottomCornerPath.addCircle(cornerX, getHeight(), cornerRadius, Path.Direction.CCW);
        canvas.clipPath(bottomCornerPath, Region.Op.DIFFERENCE);

        // The color is filled here rather than through View's background, so the clipped notches
        // stay transparent; super then draws the text on top.
        canvas.drawColor(backgroundColor);
        super.onDraw(canvas);
    }

    public void setCornerPosition(@CornerPosition int position) {
        cornerPosition = position;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    /**
     * Side whose corners are clipped: 0 for the left edge, any other value for the right edge.
     */
    public @interface CornerPosition {}
}
