/*
 * ButterKnife injector that binds the brand row's five views by resource id into the holder's
 * fields and clears them again on reset. findRequiredView throws when a view is missing. The
 * quoted field names are only used in that failure message.
 */
package com.dalderio.android.activity;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemDetailActivity$BrandViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$BrandViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, ItemDetailActivity$BrandViewHolder target, Object source)
  {
    target.logoView = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.titleView = finder.findRequiredView(source, R.id.item_show_title, "field 'mTitle'");
    target.searchView = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
    target.descView = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.itemDescView = finder.findRequiredView(source, R.id.item_desc, "field 'mItemDesc'");
  }
  
  @Override public void reset(ItemDetailActivity$BrandViewHolder target)
  {
    target.logoView = null;
    target.titleView = null;
    target.searchView = null;
    target.descView = null;
    target.itemDescView = null;
  }
}
