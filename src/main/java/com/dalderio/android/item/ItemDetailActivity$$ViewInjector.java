/*
 * Binds the item detail screen's views into ItemDetailActivity and wires their clicks. inject
 * finds each view by id in source, stores it in the matching field of target, and gives share,
 * cart, favor, supply and the home view a debounced listener that forwards to
 * target.onViewClicked. reset nulls the six view fields and leaves the listeners on the views.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class ItemDetailActivity$$ViewInjector<T extends com.dalderio.android.item.ItemDetailActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView requires the id to be present, and the text names this binding in the
        // error raised when it is missing.
        view = finder.findRequiredView(source, R.id.item_detail, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.item_detail, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'click'");
        target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // add_to_cart gets no listener here; the activity attaches its own in onResume and removes
        // it in onPause.
        view = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCart'");
        target.mAddToCart = finder.castView(view, R.id.add_to_cart, "field 'mAddToCart'");
        view = finder.findRequiredView(source, R.id.cart, "field 'mCart' and method 'click'");
        target.mCart = finder.castView(view, R.id.cart, "field 'mCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.favor, "field 'mFav' and method 'click'");
        target.mFav = finder.castView(view, R.id.favor, "field 'mFav'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.supply, "field 'mSupply' and method 'click'");
        target.mSupply = finder.castView(view, R.id.supply, "field 'mSupply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The home view is bound only for its click and has no field, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, android.R.id.home, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
        target.mShare = null;
        target.mAddToCart = null;
        target.mCart = null;
        target.mFav = null;
        target.mSupply = null;
    }
}
