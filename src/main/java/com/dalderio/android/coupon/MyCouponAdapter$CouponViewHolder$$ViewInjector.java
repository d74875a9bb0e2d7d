/*
 * Fills the holder's icon and title fields from their ids under source, each through
 * findRequiredView so a missing view fails with an error naming the field; reset nulls both
 * fields.
 */
package com.dalderio.android.coupon;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class MyCouponAdapter$CouponViewHolder$$ViewInjector<T extends MyCouponAdapter$CouponViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        holder.icon = finder.castView(
                finder.findRequiredView(source, 16908294, "field 'icon'"),
                16908294, "field 'icon'");
        holder.title = finder.castView(
                finder.findRequiredView(source, R.id.title, "field 'title'"),
                R.id.title, "field 'title'");
    }

    @Override
    public void reset(T holder) {
        holder.icon = null;
        holder.title = null;
    }
}
