/*
 * Binds the activity's view fields from its layout and wires click handling. For each of eight
 * ids, findRequiredView fetches the view and, where needed, castView converts it to the field's
 * type. Seven of the eight views also get their own listener that calls handleClick. reset nulls
 * the same eight fields, so inject and reset must change together when a binding is added or
 * removed.
 */
package com.dalderio.android.activity.itemdetail;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class ItemDetailActivity$$ViewInjector<T extends ItemDetailActivity> implements Injector<T> {

    @Override
    public void inject(Finder finder, T activity, Object target) {
        // findRequiredView throws if the id is absent from the target, with the quoted description
        // in the message. A layout missing any of these ids therefore fails here instead of
        // leaving a null field.
        View view = finder.findRequiredView(target, R.id.recycler_view, "field 'mRecyclerView'");
        activity.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // This view and the kefu view are assigned without castView because their fields accept a
        // plain View.
        view = finder.findRequiredView(target, 16908332, "field 'mHome' and method 'click'");
        activity.loadingView = view;
        // Each view gets a separate listener instance, but all of them call the same handleClick.
        // handleClick can tell the views apart only through the view argument.
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$1(this, activity));
        view = finder.findRequiredView(target, R.id.share, "field 'mShare' and method 'click'");
        activity.rewardText = finder.castView(view, R.id.share, "field 'mShare'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$2(this, activity));
        view = finder.findRequiredView(target, R.id.add_to_cart, "field 'mAddToCart' and method 'click'");
        activity.addCartText = finder.castView(view, R.id.add_to_cart, "field 'mAddToCart'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$3(this, activity));
        view = finder.findRequiredView(target, R.id.btn_sold_out, "field 'mBtnSoldOut' and method 'click'");
        activity.outOfStockButton = finder.castView(view, R.id.btn_sold_out, "field 'mBtnSoldOut'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$4(this, activity));
        view = finder.findRequiredView(target, R.id.cart, "field 'mCart' and method 'click'");
        activity.cartIcon = finder.castView(view, R.id.cart, "field 'mCart'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$5(this, activity));
        view = finder.findRequiredView(target, R.id.fav, "field 'mFav' and method 'click'");
        activity.favoriteButton = finder.castView(view, R.id.fav, "field 'mFav'");
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$6(this, activity));
        view = finder.findRequiredView(target, R.id.kefu, "field 'mKefu' and method 'click'");
        activity.previewView = view;
        view.setOnClickListener(new ItemDetailActivity$$ViewInjector$7(this, activity));
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the click listeners set in inject stay attached to the
        // views.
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
