package com.dalderio.android.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemDetailActivity$BrandViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$BrandViewHolder> {
  /**
   * Binds the five brand-row views by layout id. Every id must exist in the inflated row.
   */
  @Override public void inject(ButterKnife.Finder paramFinder, ItemDetailActivity$BrandViewHolder paramBrandViewHolder, Object paramObject)
  {
    paramBrandViewHolder.logoView = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.logo, "field 'mLogo'"));
    paramBrandViewHolder.titleView = ((TextView)paramFinder.findRequiredView(paramObject, R.id.item_show_title, "field 'mTitle'"));
    paramBrandViewHolder.searchView = ((TextView)paramFinder.findRequiredView(paramObject, R.id.search, "field 'mSearch'"));
    paramBrandViewHolder.descView = ((TextView)paramFinder.findRequiredView(paramObject, R.id.desc, "field 'mDesc'"));
    paramBrandViewHolder.itemDescView = ((TextView)paramFinder.findRequiredView(paramObject, R.id.item_desc, "field 'mItemDesc'"));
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
