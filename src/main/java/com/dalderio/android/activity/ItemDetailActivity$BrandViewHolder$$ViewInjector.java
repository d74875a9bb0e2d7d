package com.dalderio.android.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ItemDetailActivity$BrandViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$BrandViewHolder> {
  /**
   * Binds the five brand-row views by layout id. Every id must exist in the inflated row.
   */
  @Override public void inject(ButterKnife.Finder paramFinder, ItemDetailActivity$BrandViewHolder paramBrandViewHolder, Object paramObject)
  {
    paramBrandViewHolder.logoView = ((ImageView)paramFinder.findRequiredView(paramObject, 2131493254, "field 'mLogo'"));
    paramBrandViewHolder.titleView = ((TextView)paramFinder.findRequiredView(paramObject, 2131492922, "field 'mTitle'"));
    paramBrandViewHolder.searchView = ((TextView)paramFinder.findRequiredView(paramObject, 2131493328, "field 'mSearch'"));
    paramBrandViewHolder.descView = ((TextView)paramFinder.findRequiredView(paramObject, 2131492948, "field 'mDesc'"));
    paramBrandViewHolder.itemDescView = ((TextView)paramFinder.findRequiredView(paramObject, 2131493206, "field 'mItemDesc'"));
  }
  
  /**
   * Clears all five view references so the holder keeps no views.
   */
  @Override public void reset(ItemDetailActivity$BrandViewHolder paramBrandViewHolder)
  {
    paramBrandViewHolder.logoView = null;
    paramBrandViewHolder.titleView = null;
    paramBrandViewHolder.searchView = null;
    paramBrandViewHolder.descView = null;
    paramBrandViewHolder.itemDescView = null;
  }
}
