package com.dalderio.android.activity.itemdetail;

import butterknife.ButterKnife;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the activity's views by id and routes clicks on seven of them to handleClick. If a view
 * has the wrong type, castView throws and cites the quoted description.
 */
public class ItemDetailActivity$$ViewInjector<T extends ItemDetailActivity> implements Injector<T> {

    @Override
    public void inject(Finder finder, T activity, Object target) {
        // The recycler view is the only binding here that gets no click handler.
        View view = (View) finder.findRequiredView(target, 2131690049, "field 'mRecyclerView'");
        activity.recyclerView = (RecyclerView) finder.castView(view, 2131690049, "field 'mRecyclerView'");
        // This view is kept as a plain View, so no cast is needed, but it still gets a click
        // handler.
        view = (View) finder.findRequiredView(target, 16908332, "field 'mHome' and method 'click'");
        activity.loadingView = view;
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$1(this, activity));
        view = (View) finder.findRequiredView(target, 2131690002, "field 'mShare' and method 'click'");
        activity.rewardText = (TextView) finder.castView(view, 2131690002, "field 'mShare'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$2(this, activity));
        view = (View) finder.findRequiredView(target, 2131689694, "field 'mAddToCart' and method 'click'");
        activity.addCartText = (TextView) finder.castView(view, 2131689694, "field 'mAddToCart'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$3(this, activity));
        view = (View) finder.findRequiredView(target, 2131690607, "field 'mBtnSoldOut' and method 'click'");
        activity.outOfStockButton = (Button) finder.castView(view, 2131690607, "field 'mBtnSoldOut'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$4(this, activity));
        view = (View) finder.findRequiredView(target, 2131690608, "field 'mCart' and method 'click'");
        activity.cartIcon = (ImageView) finder.castView(view, 2131690608, "field 'mCart'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$5(this, activity));
        view = (View) finder.findRequiredView(target, 2131690509, "field 'mFav' and method 'click'");
        activity.favoriteButton = (ImageView) finder.castView(view, 2131690509, "field 'mFav'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$6(this, activity));
        // Stored as a plain View without a cast, like loadingView above.
        view = (View) finder.findRequiredView(target, 2131690510, "field 'mKefu' and method 'click'");
        activity.previewView = view;
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$7(this, activity));
    }

    /**
     * Clears every field set by inject, so the activity no longer holds view references. The click
     * listeners stay on the views themselves.
     */
    @Override
    public void reset(T target) {
        target.recyclerView = null;
        target.loadingView = null;
        target.rewardText = null;
        target.addCartText = null;
        target.outOfStockButton = null;
        target.cartIcon = null;
        target.favoriteButton = null;
        target.previewView = null;
    }
}
