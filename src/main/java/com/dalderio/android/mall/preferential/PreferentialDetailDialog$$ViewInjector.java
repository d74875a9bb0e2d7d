/*
 * Binds PreferentialDetailDialog's four view fields to their layout views by id and routes clicks
 * on two views to its toMall method. inject looks up each view through the finder, which fails
 * when a required view is missing; the quoted text names the field or method for that message.
 * reset clears the fields but leaves the click listeners in place.
 */
package com.dalderio.android.mall.preferential;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class PreferentialDetailDialog$$ViewInjector<T extends PreferentialDetailDialog> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.mall_icon, "field 'mMallIconView'");
        target.mMallIconView = finder.castView(view, R.id.mall_icon, "field 'mMallIconView'");
        view = finder.findRequiredView(source, R.id.mall_name, "field 'mMallNameView'");
        target.mMallNameView = finder.castView(view, R.id.mall_name, "field 'mMallNameView'");
        view = finder.findRequiredView(source, R.id.preferential_view, "field 'mPreferentialView'");
        target.mPreferentialView = finder.castView(view, R.id.preferential_view, "field 'mPreferentialView'");
        view = finder.findRequiredView(source, R.id.mall_link, "method 'toMall'");
        // DebouncingOnClickListener drops clicks that follow another too closely, before toMall
        // runs its own duplicate-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toMall(view);
            }
        });
        view = finder.findRequiredView(source, R.id.action_bar_action_text, "method 'toMall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toMall(view);
            }
        });
    }

    /**
     * Called when the bindings are torn down; after it the dialog must not touch these fields.
     */
    @Override
    public void reset(T target) {
        target.mProgressBar = null;
        target.mMallIconView = null;
        target.mMallNameView = null;
        target.mPreferentialView = null;
    }
}
