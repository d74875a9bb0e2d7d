package com.dalderio.android.widget.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pager adapter over a list of page views that wraps around: with more than one page it
 * reports a very large count and maps every position onto the real pages with a modulo, so the
 * pager can scroll forever in both directions. getRealCount gives the number of pages.
 */
public class InfiniteViewPagerAdapter extends PagerAdapter {

    /**
     * Large enough to scroll for a long time, and a multiple of nothing in particular; the pager
     * starts in the middle of it.
     */
    static final int LOOP_COUNT = 10000;

    private final List<View> views = new ArrayList<>();

    /**
     * The pager position each page view is shown at now. With few pages one view serves several
     * positions, and only its current position may take it out of the pager.
     */
    private final Map<View, Integer> owners = new HashMap<>();

    public void addView(View view) {
        views.add(view);
    }

    public void replaceView(int index, View view) {
        views.set(index, view);
    }

    public void removeViewAt(int index) {
        views.remove(index);
    }

    public void clearViews() {
        views.clear();
        owners.clear();
    }

    public View getView(int realPosition) {
        return views.get(realPosition);
    }

    public int getRealCount() {
        return views.size();
    }

    public boolean isLooping() {
        return views.size() > 1;
    }

    public int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        return isLooping() ? getRealCount() * LOOP_COUNT : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(toRealPosition(position));
        // With few pages the same view can be asked for at two positions; it moves to the new one.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        owners.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        Integer owner = owners.get(view);
        if (view.getParent() == container && (owner == null || owner == position)) {
            container.removeView(view);
            owners.remove(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every change, so the pager drops and re-instantiates them.
        return POSITION_NONE;
    }
}
