/*
 * Measures and draws a two-part label from two strings. Each part is as wide as its measured text
 * plus textInnerPadding on both sides, or zero when its text is empty. onMeasure adds the two
 * parts, the border and the padding, and onDraw uses the same partWidth to place the split between
 * the filled left part and the outlined right part. Setters that change sizes call requestLayout
 * as well as invalidate, while colour and radius changes only redraw. Both texts share one Paint,
 * whose colour is switched per part during onDraw.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A two-part price label: the left part is filled with the primary colour and shows the discount
 * text in white, the right part is outlined in the primary colour and shows the saving text in
 * that colour. The label has rounded outer corners and sizes itself to its texts.
 */
public class PriceLabelView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();

    private String discountText;
    private String savingText;
    private int primaryColor = 0xFFFF3355;
    private int radius;
    private int border;
    private int textInnerPadding;

    public PriceLabelView(Context context) {
        this(context, null);
    }

    public PriceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        radius = dp(2);
        border = dp(1);
        textInnerPadding = dp(4);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * The int cast rounds down, so at density 1.5, dp(1) gives 1 pixel.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setDiscountText(CharSequence text) {
        // Stored as a String so measureText and drawText can take it directly; null and "" both
        // produce a zero-width part.
        discountText = text == null ? null : text.toString();
        requestLayout();
        invalidate();
    }

    public void setSavingText(CharSequence text) {
        savingText = text == null ? null : text.toString();
        requestLayout();
        invalidate();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    /**
     * The radius does not affect the measured size, so a redraw is enough.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBorder(int border) {
        this.border = border;
        requestLayout();
        invalidate();
    }

    public void setTextInnerPadding(int padding) {
        textInnerPadding = padding;
        requestLayout();
        invalidate();
    }

    /**
     * @param size the text size in pixels
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    private float partWidth(String text) {
        // A 40px-wide text with 8px padding gives 56px; null or empty gives 0, so that part takes
        // no space.
        return TextUtils.isEmpty(text) ? 0F : textPaint.measureText(text) + 2 * textInnerPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Example: a 56px discount part, an empty saving part and a 2px border give ceil(56 + 0 +
        // 4) = 60, plus the left and right padding.
        int width = (int) Math.ceil(partWidth(discountText) + partWidth(savingText) + 2 * border)
                + getPaddingLeft() + getPaddingRight();
        // Text height (descent minus the negative ascent) plus two borders plus a single
        // textInnerPadding shared between top and bottom. With ascent -10, descent 3, border 2 and
        // padding 8: 13 + 4 + 8 = 25.
        int height = (int) Math.ceil(fm.descent - fm.ascent + 2 * border + textInnerPadding)
                + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most spec from the parent override the content size, so
        // drawing may get more or less room than measured.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = border / 2F;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // Nothing is drawn when the padding and border leave no area.
        if (right <= left || bottom <= top) {
            return;
        }
        // When the discount text is empty, split equals left, the filled part is skipped, and the
        // saving text starts at left plus the padding.
        float split = left + partWidth(discountText);

        fillPaint.setColor(primaryColor);
        borderPaint.setColor(primaryColor);
        borderPaint.setStrokeWidth(border);

        // left part: filled, rounded on its left side only
        if (split > left) {
            path.reset();
            rect.set(left, top, split, bottom);
            // The radii come as x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the outer left corners are rounded and the edge that
            // meets the outlined part stays square.
            float[] radii = {radius, radius, 0, 0, 0, 0, radius, radius};
            // With no saving text the filled part is the whole label, so all four corners are
            // rounded.
            if (TextUtils.isEmpty(savingText)) {
                radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            }
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, fillPaint);
        }
        // whole outline
        if (border > 0) {
            rect.set(left, top, right, bottom);
            // The outline is drawn after the fill so it lies on top of the fill's edge.
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically. With top 0, bottom 25, ascent -10 and descent 3, the
        // baseline is 12.5 - (-7 / 2) = 16.
        float baseline = (top + bottom) / 2F - (fm.ascent + fm.descent) / 2F;
        if (!TextUtils.isEmpty(discountText)) {
            // White text on the filled part; the saving text below uses the primary colour on the
            // unfilled part.
            textPaint.setColor(Color.WHITE);
            canvas.drawText(discountText, left + textInnerPadding, baseline, textPaint);
        }
        if (!TextUtils.isEmpty(savingText)) {
            textPaint.setColor(primaryColor);
            canvas.drawText(savingText, split + textInnerPadding, baseline, textPaint);
        }
    }
}
