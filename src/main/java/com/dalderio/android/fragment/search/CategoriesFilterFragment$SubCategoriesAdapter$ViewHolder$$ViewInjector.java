/*
 * Fills a sub-category row holder with its image and title views, found by id in the row view;
 * reset nulls both so the holder drops its views.
 */
package com.dalderio.android.fragment.search;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder> {
    @Override public void inject(Finder finder, CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder target, Object source) {
        // The lookup fails if the row layout lacks either id.
        target.image = finder.findRequiredView(source, R.id.img, "field 'image'");
        target.title = finder.findRequiredView(source, R.id.title, "field 'title'");
    }

    @Override public void reset(CategoriesFilterFragment$SubCategoriesAdapter$ViewHolder target) {
        target.image = null;
        target.title = null;
    }
}
