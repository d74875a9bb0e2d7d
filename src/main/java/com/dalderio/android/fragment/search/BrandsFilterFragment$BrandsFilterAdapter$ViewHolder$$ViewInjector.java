/*
 * ButterKnife binding for a brand row's holder: inject looks up the required brand_logo and
 * brand_title views and casts them to ImageView and TextView for the holder's logo and title, and
 * reset nulls both. findRequiredView fails with the quoted description if either id is missing
 * from the row layout.
 */
package com.dalderio.android.fragment.search;

import butterknife.ButterKnife;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class BrandsFilterFragment$BrandsFilterAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.search.BrandsFilterFragment.BrandsFilterAdapter.ViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.search.BrandsFilterFragment.BrandsFilterAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brand_logo, "field 'mBrandLogo'");
    target.logo = (ImageView)view;
    view = finder.findRequiredView(source, R.id.brand_title, "field 'mBrandTitle'");
    target.title = (TextView)view;
  }

  @Override public void reset(com.dalderio.android.fragment.search.BrandsFilterFragment.BrandsFilterAdapter.ViewHolder target) {
    target.logo = null;
    target.title = null;
  }
}
