/*
 * Binds the activity's toolbar and pager fields by view id from the given source, and clears them
 * again in reset. findRequiredView throws an exception naming the field when the id is not found,
 * and castView casts the found view to the field's type.
 */
package com.dalderio.android.mall;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class MallPagerActivity$$ViewInjector<T extends MallPagerActivity> implements ButterKnife.Injector<T> {
   public MallPagerActivity$$ViewInjector() {
   }

   public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field \'mToolbar\'");
      target.mToolbar = finder.castView(view, R.id.toolbar, "field \'mToolbar\'");

      view = finder.findRequiredView(source, R.id.pager, "field \'mViewPager\'");
      target.mViewPager = finder.castView(view, R.id.pager, "field \'mViewPager\'");

   }

   public void reset(T target) {
      target.mToolbar = null;
      target.mViewPager = null;
   }
}
