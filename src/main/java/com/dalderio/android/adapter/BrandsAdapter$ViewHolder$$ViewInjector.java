/*
 * Binds a BrandsAdapter$ViewHolder to its views. inject looks up brand_logo and brand_title as
 * required views in source and assigns them, and reset sets both fields back to null.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class BrandsAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<BrandsAdapter$ViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final BrandsAdapter$ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and its message names the field.
    view = finder.findRequiredView(source, R.id.brand_logo, "field 'brand_logo'");
    target.logo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.brand_title, "field 'brand_title'");
    target.title = (TextView) view;
  }

  @Override public void reset(BrandsAdapter$ViewHolder target) {
    target.logo = null;
    target.title = null;
  }
}
