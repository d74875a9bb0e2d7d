/*
 * Binds the search filter screen's views from the layout into the activity's fields, looking each
 * one up by resource id and casting it to the field's type. It also sets a click listener on the
 * error view, and reset clears the bindings again. The inject method assigns every field before
 * reset can clear them.
 */
package com.dalderio.android.search.filter;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;
import com.dalderio.android.search.filter.widget.CategoryBar;
import com.dalderio.android.search.filter.widget.DropDownTabBar;
import com.dalderio.android.widget.tag.TagsGroupView;

/**
 * Generic over the activity type so that it can write the activity's package-private annotated
 * fields directly.
 */
public class SearchFilterActivity$$ViewInjector<T extends com.dalderio.android.search.filter.SearchFilterActivity> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing, so a layout without any of these views
        // fails at bind time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.sf_drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.sf_drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.tb_filter, "field 'mFilterButton'");
        target.mFilterButton = finder.castView(view, R.id.tb_filter, "field 'mFilterButton'");
        view = finder.findRequiredView(source, R.id.sf_tag_group, "field 'mTagsGroupView'");
        target.mTagsGroupView = finder.castView(view, R.id.sf_tag_group, "field 'mTagsGroupView'");
        view = finder.findRequiredView(source, R.id.sf_category_bar, "field 'mCategoryBar'");
        target.mCategoryBar = finder.castView(view, R.id.sf_category_bar, "field 'mCategoryBar'");
        view = finder.findRequiredView(source, R.id.sf_drop_down, "field 'mDropDownView'");
        target.mDropDownView = finder.castView(view, R.id.sf_drop_down, "field 'mDropDownView'");
        view = finder.findRequiredView(source, R.id.sf_drop_down_tab_bar, "field 'mDropDownTabBar'");
        target.mDropDownTabBar = finder.castView(view, R.id.sf_drop_down_tab_bar, "field 'mDropDownTabBar'");
        view = finder.findRequiredView(source, R.id.sf_overlay, "field 'mOverlayView'");
        // The overlay and error fields are declared as plain View, so they are assigned without a
        // cast.
        target.mOverlayView = view;
        view = finder.findRequiredView(source, R.id.sf_search_content, "field 'mSearchContentView'");
        target.mSearchContentView = finder.castView(view, R.id.sf_search_content, "field 'mSearchContentView'");
        view = finder.findRequiredView(source, R.id.sf_error_view, "field 'mErrorView' and method 'onErrorClicked'");
        target.mErrorView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on the error view
        // triggers at most one reload through onErrorClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onErrorClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mDrawerLayout = null;
        target.mFilterButton = null;
        target.mTagsGroupView = null;
        target.mCategoryBar = null;
        target.mDropDownView = null;
        target.mDropDownTabBar = null;
        target.mOverlayView = null;
        target.mSearchContentView = null;
        target.mErrorView = null;
    }
}
