package com.dalderio.android.fragment.search;

import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;

/**
 * Binds the three view fields by resource id. reset nulls them, so code after ButterKnife.reset
 * must not touch them.
 */
public class CategoriesFragment$$ViewInjector implements ButterKnife.Injector<CategoriesFragment> {
  @Override public void inject(ButterKnife.Finder finder, final CategoriesFragment target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, 2131689641, "field 'mToolbar'");
    target.mainCategories = (ListView) finder.findRequiredView(source, 2131690543, "field 'mMainCategories'");
    target.subCategories = (GridView) finder.findRequiredView(source, 2131690544, "field 'mSubCategories'");
  }

  @Override public void reset(CategoriesFragment target) {
    target.toolbar = null;
    target.mainCategories = null;
    target.subCategories = null;
  }
}
