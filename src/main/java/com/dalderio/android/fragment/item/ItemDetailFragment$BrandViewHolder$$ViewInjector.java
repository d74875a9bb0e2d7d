package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

/**
 * Binds the brand row's five views by id, each cast to its field's declared type.
 */
public class ItemDetailFragment$BrandViewHolder$$ViewInjector<T extends ItemDetailFragment$BrandViewHolder>
        implements ButterKnife.Injector<T> {
    public ItemDetailFragment$BrandViewHolder$$ViewInjector() {
        super();
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mLogo = finder.castView(finder.findRequiredView(source, 2131690583, "field 'mLogo'"), 2131690583, "field \'mLogo\'");
        target.mTitle = finder.castView(finder.findRequiredView(source, 2131689591, "field 'mTitle'"), 2131689591, "field \'mTitle\'");
        target.mSearch = finder.castView(finder.findRequiredView(source, 2131690589, "field 'mSearch'"), 2131690589, "field \'mSearch\'");
        target.mDesc = finder.castView(finder.findRequiredView(source, 2131689632, "field 'mDesc'"), 2131689632, "field \'mDesc\'");
        target.mItemDesc = finder.castView(finder.findRequiredView(source, 2131690566, "field 'mItemDesc'"), 2131690566, "field \'mItemDesc\'");
    }

    /**
     * Nulling the fields releases the row's view references.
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
