/*
 * Binds and unbinds the views CategoriesFragment uses: inject finds the toolbar, main-category
 * list and sub-category grid by resource id in the source view, failing if one is absent, and
 * reset nulls all three once the fragment's view is gone.
 */
package com.dalderio.android.fragment.search;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CategoriesFragment$$ViewInjector implements ButterKnife.Injector<CategoriesFragment> {
  @Override public void inject(ButterKnife.Finder finder, final CategoriesFragment target, Object source) {
    target.toolbar = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mainCategories = finder.findRequiredView(source, R.id.main_categories, "field 'mMainCategories'");
    target.subCategories = finder.findRequiredView(source, R.id.sub_categories, "field 'mSubCategories'");
  }

  @Override public void reset(CategoriesFragment target) {
    target.toolbar = null;
    target.mainCategories = null;
    target.subCategories = null;
  }
}
