/*
 * Binds the eight view fields of a coupon cell holder and clears them again. inject looks up each
 * view under source through the finder's findRequiredView, which fails with an error naming the
 * quoted field if the id is absent, and castView then casts it to the field's type. reset sets
 * every field back to null so the holder no longer references views.
 */
package com.dalderio.android.coupon;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CouponAdapter$CouponViewHolder$$ViewInjector<T extends CouponAdapter$CouponViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        // Each lookup passes the same id and description twice, once to find the view and once so
        // a failed cast is reported against the right field.
        holder.checkbox = finder.castView(
                finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"),
                R.id.checkbox, "field 'checkbox'");
        holder.value = finder.castView(
                finder.findRequiredView(source, R.id.value, "field 'value'"),
                R.id.value, "field 'value'");
        holder.title = finder.castView(
                finder.findRequiredView(source, R.id.title, "field 'title'"),
                R.id.title, "field 'title'");
        holder.date = finder.castView(
                finder.findRequiredView(source, R.id.date, "field 'date'"),
                R.id.date, "field 'date'");
        holder.top = finder.castView(
                finder.findRequiredView(source, R.id.top, "field 'top'"),
                R.id.top, "field 'top'");
        holder.recentlyExpireLogo = finder.castView(
                finder.findRequiredView(source, R.id.recently_expire_logo, "field 'recentlyExpireLogo'"),
                R.id.recently_expire_logo, "field 'recentlyExpireLogo'");
        holder.condition = finder.castView(
                finder.findRequiredView(source, R.id.condition, "field 'condition'"),
                R.id.condition, "field 'condition'");
        holder.limitation = finder.castView(
                finder.findRequiredView(source, R.id.limitation, "field 'limitation'"),
                R.id.limitation, "field 'limitation'");
    }

    @Override
    public void reset(T holder) {
        holder.checkbox = null;
        holder.value = null;
        holder.title = null;
        holder.date = null;
        holder.top = null;
        holder.recentlyExpireLogo = null;
        holder.condition = null;
        holder.limitation = null;
    }
}
