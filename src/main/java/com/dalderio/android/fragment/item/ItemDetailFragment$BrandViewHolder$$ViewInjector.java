/*
 * Binds the five views of a brand row. inject finds each id in the source through the ButterKnife
 * finder, casts the view to the holder field's type and assigns it. A missing id makes
 * findRequiredView fail with a message built from the field description, so the row layout needs
 * logo, title, search, desc and item_desc.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemDetailFragment$BrandViewHolder$$ViewInjector<T extends ItemDetailFragment$BrandViewHolder>
        implements ButterKnife.Injector<T> {
    public ItemDetailFragment$BrandViewHolder$$ViewInjector() {
        super();
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mLogo = finder.castView(finder.findRequiredView(source, R.id.logo, "field 'mLogo'"), R.id.logo, "field \'mLogo\'");
        target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field \'mTitle\'");
        target.mSearch = finder.castView(finder.findRequiredView(source, R.id.search, "field 'mSearch'"), R.id.search, "field \'mSearch\'");
        target.mDesc = finder.castView(finder.findRequiredView(source, R.id.desc, "field 'mDesc'"), R.id.desc, "field \'mDesc\'");
        target.mItemDesc = finder.castView(finder.findRequiredView(source, R.id.item_desc, "field 'mItemDesc'"), R.id.item_desc, "field \'mItemDesc\'");
    }

    /**
     * Nulls exactly the fields inject sets, and the two must be kept in step when a field is
     * added.
     */
    @Override
    public void reset(T target) {
        target.mLogo = null;
        target.mTitle = null;
        target.mSearch = null;
        target.mDesc = null;
        target.mItemDesc = null;
    }
}
