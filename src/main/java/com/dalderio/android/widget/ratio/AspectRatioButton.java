/*
 * Button whose measured size follows a width-to-height ratio. No attributes are read, so the ratio
 * stays 0 and Button measures as usual until setAspectRatio stores a value and requests a layout.
 * onMeasure then turns the offered sizes into EXACTLY specs through makeWidthSpec and
 * makeHeightSpec, or, when both offered sizes are 0, measures normally and reshapes the result.
 */
package com.dalderio.android.widget.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AspectRatioButton extends Button {
  private float aspectRatio;

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    if (aspectRatio == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    int newWidthSpec = widthMeasureSpec;
    int newHeightSpec = heightMeasureSpec;
    int innerWidth = MeasureSpec.getSize(widthMeasureSpec);
    int innerHeight = MeasureSpec.getSize(heightMeasureSpec);

    // Both sizes 0: measure normally, keep the smaller measured side and derive the other;
    // measured 300x100 with ratio 2 becomes 200x100.
    if (innerWidth == 0 && innerHeight == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      final int finalWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());

      if (getMeasuredWidth() > getMeasuredHeight()) {
        setMeasuredDimension((int) (finalWidth * aspectRatio), finalWidth);
      } else {
        setMeasuredDimension(finalWidth, (int) (finalWidth / aspectRatio));
      }

      return;
    }

    // Both sizes known: the smaller is kept and the other follows the ratio; 400x600 offered with
    // ratio 1.5 gives 400 by 266 after truncation.
    if (innerWidth != 0 && innerHeight != 0) {
      int finalWidth = Math.min(innerWidth, innerHeight);
      if (innerWidth < innerHeight) {
        newWidthSpec = makeWidthSpec(false, finalWidth);
        newHeightSpec = makeHeightSpec(true, finalWidth);
      } else {
        newWidthSpec = makeWidthSpec(true, finalWidth);
        newHeightSpec = makeHeightSpec(false, finalWidth);
      }
    } else {
      // One size 0: the nonzero side is kept; width 300 with height 0 and ratio 1.5 gives 300x200.
      // Spec modes are never read, so AT_MOST and EXACTLY sizes are handled alike.
      int finalWidth = Math.max(innerWidth, innerHeight);
      if (innerWidth > innerHeight) {
        newWidthSpec = makeWidthSpec(false, finalWidth);
        newHeightSpec = makeHeightSpec(true, finalWidth);
      } else {
        newWidthSpec = makeWidthSpec(true, finalWidth);
        newHeightSpec = makeHeightSpec(false, finalWidth);
      }
    }

    super.onMeasure(newWidthSpec, newHeightSpec);
  }

  /**
   * makeAuto true scales maxSize by the ratio, false passes it through; the result is always
   * EXACTLY and truncated toward zero.
   */
  private int makeWidthSpec(boolean makeAuto, int maxSize) {
    if (makeAuto) {
      return MeasureSpec.makeMeasureSpec((int) (maxSize * aspectRatio), MeasureSpec.EXACTLY);
    } else {
      return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
    }
  }

  private int makeHeightSpec(boolean makeAuto, int maxSize) {
    if (makeAuto) {
      return MeasureSpec.makeMeasureSpec((int) (maxSize / aspectRatio), MeasureSpec.EXACTLY);
    } else {
      return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
    }
  }

  /**
   * Returns the specific aspect ratio used in this view.
   *
   * @return The aspect ratio of this view, the rate between width and height.
   */
  public float getAspectRatio() {
    return aspectRatio;
  }

  /**
   * Sets the aspect ratio
   *
   * @param aspectRatio The desired aspect ratio
   */
  public void setAspectRatio(final float aspectRatio) {
    // Stored as given, with no sign check; requestLayout runs onMeasure again with the new value.
    this.aspectRatio = aspectRatio;
    requestLayout();
  }

  protected AspectRatioButton() {
    super(null);
  }

  public AspectRatioButton(final Context context) {
    super(context);
  }

  public AspectRatioButton(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }
}
