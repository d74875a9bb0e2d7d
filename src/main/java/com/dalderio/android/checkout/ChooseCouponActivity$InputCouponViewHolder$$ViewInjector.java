/*
 * Assigns only InputCouponViewHolder's itemContainer from source and clears it in reset; no click
 * listener is attached here, as the holder sets one on its itemView itself.
 */
package com.dalderio.android.checkout;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ChooseCouponActivity$InputCouponViewHolder$$ViewInjector<T extends ChooseCouponActivity.InputCouponViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.itemContainer = finder.castView(finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'"), R.id.item_container, "field 'itemContainer'");
    }

    @Override
    public void reset(T target) {
        target.itemContainer = null;
    }
}
