// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): draws dividers between
// RecyclerView items, as a solid colour or a drawable, with per-position size, colour and visibility.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    static final int DEFAULT_SIZE = 2;
    static final int DEFAULT_COLOR = 0xFFE0E0E0;

    /** The colour of the divider after the item at a position. */
    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    /** The thickness in pixels of the divider after the item at a position. */
    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    /** Whether the divider after the item at a position is left out. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final ColorProvider colorProvider;
    protected final SizeProvider sizeProvider;
    protected final VisibilityProvider visibilityProvider;
    protected final Drawable drawable;
    protected final boolean showLastDivider;
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder builder) {
        Drawable d = builder.drawable;
        ColorProvider colors = builder.colorProvider;
        if (d == null && colors == null) {
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            d = a.getDrawable(0);
            a.recycle();
            if (d == null) {
                colors = new ColorProvider() {
                    @Override
                    public int dividerColor(int position, RecyclerView parent) {
                        return DEFAULT_COLOR;
                    }
                };
            }
        }
        this.drawable = colors != null ? null : d;
        this.colorProvider = colors;
        this.sizeProvider = builder.sizeProvider;
        this.visibilityProvider = builder.visibilityProvider;
        this.showLastDivider = builder.showLastDivider;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
    }

    /** Whether the item at this position gets no divider. */
    private boolean isHidden(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // For any layout manager, only the single last item loses its divider here. The library
        // instead counts back to the first item of the last grid row, so a whole last row of a
        // GridLayoutManager goes without one. Example: with 3 columns and 8 items, the library
        // hides the dividers of items 6 and 7, while this stub hides only item 7.
        if (!showLastDivider && position >= count - 1) {
            return true;
        }
        return visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent);
    }

    /** The divider's thickness for a position; a drawable without a given size keeps its own. */
    protected int getDividerSize(int position, RecyclerView parent) {
        if (sizeProvider != null) {
            return sizeProvider.dividerSize(position, parent);
        }
        if (drawable != null) {
            int own = getDrawableSize(drawable);
            if (own > 0) {
                return own;
            }
        }
        return DEFAULT_SIZE;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isHidden(position, parent)) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            if (bounds.isEmpty()) {
                continue;
            }
            if (drawable != null) {
                drawable.setBounds(bounds);
                drawable.draw(c);
            } else {
                paint.setColor(colorProvider.dividerColor(position, parent));
                c.drawRect(bounds, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isHidden(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    /** Where the divider after this child is drawn. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /** The space the divider after this position takes. */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    /** The drawable's own thickness in this decoration's direction. */
    protected abstract int getDrawableSize(Drawable drawable);

    public static class Builder<T extends Builder> {
        protected final Context context;
        private ColorProvider colorProvider;
        private SizeProvider sizeProvider;
        private VisibilityProvider visibilityProvider;
        private Drawable drawable;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T color(final int color) {
            return colorProvider(new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            });
        }

        public T colorProvider(ColorProvider provider) {
            this.colorProvider = provider;
            this.drawable = null;
            return self();
        }

        public T drawable(Drawable drawable) {
            this.drawable = drawable;
            this.colorProvider = null;
            return self();
        }

        public T size(final int size) {
            return sizeProvider(new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            });
        }

        public T sizeProvider(SizeProvider provider) {
            this.sizeProvider = provider;
            return self();
        }

        public T visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return self();
        }

        public T showLastDivider() {
            this.showLastDivider = true;
            return self();
        }
    }
}
