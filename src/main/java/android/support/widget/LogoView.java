/*
 * Custom view that draws a drawable centred at its intrinsic size and a filled triangle pointing
 * up, with its base on the bottom padding line. Every constructor calls bootstrap, which reads
 * styled attributes once, with defaults of a 120-degree apex, white and a 10dp base. Setters store
 * the new value and invalidate, so the next onDraw uses it. onDraw reuses one Paint and one Path
 * instead of creating them each frame.
 */
package android.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * <p>居中绘制Logo，并在底部绘制一个三角形的View
 *
 */
@Deprecated
public class LogoView extends View {

    private Drawable logo;
    /**
     * Apex angle in degrees at the triangle's top point.
     */
    private int angle;
    private int color;
    /**
     * Length of the triangle's base, in pixels.
     */
    private int edge;

    private Paint mPaint;
    private Path mPath;

    public LogoView(Context context) {
        this(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bootstrap(context, attrs, 0, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bootstrap(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LogoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bootstrap(context, attrs, defStyleAttr, defStyleRes);
    }

    private void bootstrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LogoView,
                defStyleAttr, defStyleRes);
        logo = array.getDrawable(R.styleable.LogoView__logo);
        angle = array.getInt(R.styleable.LogoView_triangle_angle, 120);
        color = array.getColor(R.styleable.LogoView_triangle_color, Color.WHITE);
        // The 10dp default is turned into pixels, e.g. 20 at density 2.0.
        edge = array.getDimensionPixelSize(R.styleable.LogoView_triangle_edge,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics()));

        // Recycled once the values are read, because the TypedArray must not be used afterwards.
        array.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        if (null != logo) {
            int w = logo.getIntrinsicWidth();
            int h = logo.getIntrinsicHeight();

            // Centres the logo without scaling it, e.g. a 200x100 view and a 40x20 logo give
            // bounds (80, 40, 120, 60).
            logo.setBounds((getWidth() - w) / 2, (getHeight() - h) / 2,
                    (getWidth() + w) / 2, (getHeight() + h) / 2);

            logo.draw(canvas);
        }

        /**
         * draw a triangle.
         */
        double tg = Math.tan(Math.toRadians(angle * 1.0f / 2.0f));
        // Uses the tangent of half the apex angle. An angle of 0 or less, or one above 180 up to
        // 360, gives a tangent of zero or less, so no triangle is drawn.
        if (tg > 0) {
            // Height is half the base divided by the tangent, e.g. edge 20 and angle 120 give 10 /
            // 1.732 ≈ 5.77, truncated to 5.
            int h = (int) (((float) edge / 2) / tg);
            int centerX = getWidth() / 2;
            // The base sits on the bottom padding line, and the apex sits h pixels above it.
            int offset = getHeight() - getPaddingBottom();
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.moveTo(centerX, offset - h);
            mPath.lineTo(centerX - edge / 2, offset);
            mPath.lineTo(centerX + edge / 2, offset);
            mPath.close();
            mPaint.setColor(color);
            canvas.drawPath(mPath, mPaint);
        }

        // Pairs with the save before drawing.
        canvas.restore();
    }

    /**
     * 获取设置的锐角断面角度
     */
    public int getAngle() {
        return angle;
    }

    /**
     * 设置锐角断面角度值
     */
    public void setAngle(int angle) {
        // There is no range check; an angle outside the drawable range just hides the triangle.
        this.angle = angle;
        invalidate();
    }

    /**
     * 获取设置的锐角断面的颜色
     */
    public int getColor() {
        return color;
    }

    /**
     * 设置锐角断面的颜色
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * 获取设置的锐角断面边长
     */
    public int getEdge() {
        return edge;
    }

    /**
     * 设置锐角断面的边长
     */
    public void setEdge(int edge) {
        this.edge = edge;
        invalidate();
    }

    /**
     * 获取设置的LOGO Drawable实例
     */
    public Drawable getLogo() {
        return logo;
    }

    /**
     * 设置要显示的LOGO Drawable实例
     */
    public void setLogo(Drawable logo) {
        // Passing null hides the logo but still draws the triangle.
        this.logo = logo;
        invalidate();
    }

}
