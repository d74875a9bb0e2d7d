package com.dalderio.android.favors;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class AlbumAdapter$ItemViewHolder$$ViewInjector<T extends AlbumAdapter.ItemViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the row's image, texts and badges by id into the holder's fields.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.image = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.price = finder.castView(finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
    target.mall = finder.castView(finder.findRequiredView(source, R.id.mall, "field 'mall'"), R.id.mall, "field 'mall'");
    target.saving = finder.castView(finder.findRequiredView(source, R.id.saving, "field 'saving'"), R.id.saving, "field 'saving'");
    target.discount = finder.castView(finder.findRequiredView(source, R.id.discount, "field 'discount'"), R.id.discount, "field 'discount'");
    target.discountLayout = finder.castView(finder.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'"), R.id.discount_layout, "field 'discountLayout'");
    target.soldOut = finder.castView(finder.findRequiredView(source, R.id.sold_out, "field 'soldOut'"), R.id.sold_out, "field 'soldOut'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.name = null;
    target.price = null;
    target.mall = null;
    target.saving = null;
    target.discount = null;
    target.discountLayout = null;
    target.soldOut = null;
  }
}
