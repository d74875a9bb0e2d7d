/*
 * Holds an anchor view and measures itself as a square whose side is the width spec size; setting
 * the anchor triggers a redraw.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class AnchorLineView extends View {
  private View anchor;
  public AnchorLineView(Context context) {
    super(context);
  }

  public void setAnchor(View anchor) {
    this.anchor = anchor;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    // The height spec is ignored.
    setMeasuredDimension(width, width);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
}
