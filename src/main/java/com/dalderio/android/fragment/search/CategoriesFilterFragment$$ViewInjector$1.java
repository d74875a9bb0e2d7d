/*
 * Forwards taps on the main category list to the fragment, passing only the tapped row position so
 * the fragment can swap the sub-category grid.
 */
package com.dalderio.android.fragment.search;

import android.view.View;
import android.widget.AdapterView;

final class CategoriesFilterFragment$$ViewInjector$1 implements AdapterView.OnItemClickListener {
    final CategoriesFilterFragment fragment;

    CategoriesFilterFragment$$ViewInjector$1(CategoriesFilterFragment categoriesFilterFragment) {
        this.fragment = categoriesFilterFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.fragment.selectMainCategory(i);
    }
}
