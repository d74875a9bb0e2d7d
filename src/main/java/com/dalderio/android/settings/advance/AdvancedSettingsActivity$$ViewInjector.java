/*
 * Binds the activity's container, tab strip and pager views by id into its package-visible fields,
 * and fails if any of those views is absent. reset clears the same three fields again.
 */
package com.dalderio.android.settings.advance;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class AdvancedSettingsActivity$$ViewInjector<T extends AdvancedSettingsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws with this field description when the id is not found, so the
        // error names the field that could not be bound.
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    }

    @Override public void reset(T target) {
        target.mContainer = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }


}
