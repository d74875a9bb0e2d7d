/*
 * Keeps a horizontally scrolling strip of tab views in step with a ViewPager. setViewPager
 * registers pageListener on the pager and builds one tab per adapter page. From then on, the
 * pager's scroll and selection callbacks drive two things: the strip's indicator, through
 * SlidingTabStrip.onViewPagerPageChanged, and this view's horizontal scroll, through scrollToTab.
 * Each callback is then passed on to the optional listener. The custom tab layout ids are read
 * only when tabs are built, while the colour arrays are read on every draw.
 */
package com.dalderio.android.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs for a ViewPager, one per page titled with the adapter's page title.
 * The selected tab is underlined with an indicator that follows the pager while it scrolls, and
 * tabs are separated by thin dividers. Tabs can use a custom layout (setCustomTabView) whose
 * given TextView shows the title. Tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final int titleOffset;
    private final SlidingTabStrip tabStrip;

    /**
     * Zero means no custom layout, so each tab is a default TextView.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width when the tabs together are narrower.
        setFillViewport(true);
        // Converted from dips at the display density; at density 2 this is 48 px.
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Colours are picked per tab index and cycle (see colorAt), so the array must hold at least
     * one colour; the strip redraws at once.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    /**
     * The listener hears the pager's page changes through this layout.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * The row holding the tab views, one child per page.
     */
    public ViewGroup getSlidingTabStrip() {
        return tabStrip;
    }

    /**
     * Call setCustomTabView first, because tabs are built only here; calling again rebuilds them.
     * The listener moves off the previous pager so that pager stops driving this strip, and null
     * leaves the strip empty.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Builds tabs from the adapter's current count; without an adapter the strip stays empty.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            if (tabViewLayoutId != 0) {
                // Inflated without attaching so the tab gets the strip's layout params; the title
                // view is then looked up inside it.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // A custom layout whose root is itself a TextView works without a matching text view
            // id; a tab with no TextView at all gets no title.
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            // Copied into a final local so each click listener selects its own page.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabView.setSelected(i == viewPager.getCurrentItem());
            tabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so the tab's left edge, moved by positionOffset pixels, sits titleOffset in from
     * this view's left edge. For example, at density 2 a tab starting at 300 px with offset 0
     * gives scrollTo(252). The first tab at rest is not inset, so it sits flush with the start.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range indices are ignored, which also covers the strip before its tabs exist.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Last reported scroll state, read by onPageSelected.
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // For example, a 120 px tab at positionOffset 0.5 adds 60 px, so the scroll follows
            // the drag.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // When idle, the indicator and scroll snap straight to the page; during a drag or
            // settle they are left to onPageScrolled, which follows the pager's motion.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    };

    /**
     * The row of tabs; it draws the bottom border, the dividers and the selection indicator.
     */
    static class SlidingTabStrip extends LinearLayout {
        private final Paint bottomBorderPaint = new Paint();
        private final Paint indicatorPaint = new Paint();
        private final Paint dividerPaint = new Paint();
        private final int bottomBorderThickness;
        private final int indicatorThickness;
        private final float dividerHeight = 0.5f;

        int[] indicatorColors = {0xFF33B5E5};
        int[] dividerColors = {0x20000000};
        private int selectedPosition;
        private float selectionOffset;

        SlidingTabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this flag is cleared.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            bottomBorderThickness = (int) (0 * density);
            indicatorThickness = (int) (3 * density);
            bottomBorderPaint.setColor(0x1A000000);
            dividerPaint.setStrokeWidth((int) (1 * density));
        }

        /**
         * position is the page on the left during a scroll, and positionOffset (0 to 1) is how far
         * it has moved toward the next; both are kept for onDraw.
         */
        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        /**
         * Cycles through the array: with two colours, tab 3 gets colors[1]; an empty array makes
         * the modulo throw.
         */
        private static int colorAt(int[] colors, int position) {
            return colors[position % colors.length];
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            // The divider spans dividerHeight (clamped to 0..1) of the height, centred: a 48 px
            // strip gives 24 px, running from 12 to 36.
            final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);

            // Also guards against a selectedPosition left over from a pager with more pages than
            // the current tabs.
            if (childCount > 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = colorAt(indicatorColors, selectedPosition);
                if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Interpolates between the two tabs; for example, offset 0.25 from tab
                    // [100,200] toward [200,320] gives left 125 and right 230.
                    left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
                }
                indicatorPaint.setColor(color);
                canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
            }

            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

            int separatorTop = (height - dividerHeightPx) / 2;
            // One divider at the right edge of every tab except the last.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                dividerPaint.setColor(colorAt(dividerColors, i));
                canvas.drawLine(child.getRight(), separatorTop, child.getRight(), separatorTop + dividerHeightPx, dividerPaint);
            }
        }
    }
}
