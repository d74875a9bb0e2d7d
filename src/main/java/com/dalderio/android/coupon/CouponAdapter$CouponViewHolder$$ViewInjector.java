package com.dalderio.android.coupon;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Fills each CouponViewHolder field from the view under source, cast to the field's type. The
 * quoted field name goes with each id.
 */
public class CouponAdapter$CouponViewHolder$$ViewInjector<T extends CouponAdapter$CouponViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        // Each field needs a matching child of the cell, and the view found there must be of the
        // field's type.
        holder.checkbox = ((CheckBox) finder.castView(
                (View) finder.findRequiredView(source, 2131689606, "field 'checkbox'"),
                2131689606, "field 'checkbox'"));
        holder.value = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689881, "field 'value'"),
                2131689881, "field 'value'"));
        holder.title = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689591, "field 'title'"),
                2131689591, "field 'title'"));
        holder.date = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689857, "field 'date'"),
                2131689857, "field 'date'"));
        holder.top = ((ImageView) finder.castView(
                (View) finder.findRequiredView(source, 2131689542, "field 'top'"),
                2131689542, "field 'top'"));
        holder.recentlyExpireLogo = ((ImageView) finder.castView(
                (View) finder.findRequiredView(source, 2131689880, "field 'recentlyExpireLogo'"),
                2131689880, "field 'recentlyExpireLogo'"));
        holder.condition = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689882, "field 'condition'"),
                2131689882, "field 'condition'"));
        holder.limitation = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689883, "field 'limitation'"),
                2131689883, "field 'limitation'"));
    }

    /**
     * Nulls every field that inject sets, so the holder drops its view references. A field added
     * to inject needs a line here too.
     */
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
