/*
 * Binds the fragment's main category list and sub-category grid from the inflated view, and wires
 * taps on the list to selectMainCategory; reset clears both references so the fragment holds no
 * views after teardown.
 */
package com.dalderio.android.fragment.search;

import butterknife.ButterKnife;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class CategoriesFilterFragment$$ViewInjector implements ButterKnife.Injector<CategoriesFilterFragment> {

    @Override public void inject(Finder finder, CategoriesFilterFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.main_categories, "field 'mMainCategories' and method 'onItemClick'");
        target.mainCategories = (ListView) view;
        ((AdapterView) view).setOnItemClickListener(new CategoriesFilterFragment$$ViewInjector$1(target));
        target.subCategories = finder.findRequiredView(source, R.id.sub_categories, "field 'mSubCategories'");
    }

    @Override public void reset(CategoriesFilterFragment target) {
        target.mainCategories = null;
        target.subCategories = null;
    }
}
