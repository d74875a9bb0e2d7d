/*
 * Looks up each required view in the source through the ButterKnife finder, stores it on the
 * fragment, and attaches one new debouncing listener to each clickable view. reset sets the same
 * ten fields back to null so the fragment holds no references to a discarded view hierarchy.
 * inject must run before any of these fields is read.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * Binds the fragment's view fields and wires all six click targets to the same handleClick(view) method.
 */
public class ItemDetailFragment$$ViewInjector<T extends ItemDetailFragment> implements ButterKnife.Injector<T> {
    public ItemDetailFragment$$ViewInjector() {
        super();
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and its description string
        // names the field in that failure. castView then converts the found view to the field's
        // declared type.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field \'mRecyclerView\'");
        // Uses the platform id android.R.id.home rather than an app id. Like mKefu, it skips
        // castView and is assigned as a plain View.
        target.mHome = finder.findRequiredView(source, android.R.id.home, "field 'mHome' and method 'click'");
        // A fresh listener is built on each inject call and holds this injector and the target, so
        // it replaces any listener set earlier on the view.
        target.mHome.setOnClickListener(new ItemDetailFragment$$ViewInjector$1(this, target));

        target.mShare = finder.castView(finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'click'"), R.id.share, "field \'mShare\'");
        target.mShare.setOnClickListener(new ItemDetailFragment$$ViewInjector$2(this, target));

        target.addCartButton = finder.castView(finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCart' and method 'click'"), R.id.add_to_cart, "field \'mAddToCart\'");
        target.addCartButton.setOnClickListener(new ItemDetailFragment$$ViewInjector$3(this, target));

        target.cartIconView = finder.castView(finder.findRequiredView(source, R.id.cart, "field 'mCart' and method 'click'"), R.id.cart, "field \'mCart\'");
        target.cartIconView.setOnClickListener(new ItemDetailFragment$$ViewInjector$4(this, target));

        target.favoriteIcon = finder.castView(finder.findRequiredView(source, R.id.fav, "field 'mFav' and method 'click'"), R.id.fav, "field \'mFav\'");
        target.favoriteIcon.setOnClickListener(new ItemDetailFragment$$ViewInjector$5(this, target));

        target.mKefu = finder.findRequiredView(source, R.id.kefu, "field 'mKefu' and method 'click'");
        target.mKefu.setOnClickListener(new ItemDetailFragment$$ViewInjector$6(this, target));
        // These last three views are only bound and get no click listener.
        target.contentView = finder.findRequiredView(source, R.id.content, "field 'contentView'");
        target.rewardText = finder.castView(finder.findRequiredView(source, R.id.reward, "field 'rewardText'"), R.id.reward, "field 'rewardText'");
        target.debugPanel = finder.findRequiredView(source, R.id.debugMode, "field 'debugPanel'");
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields that inject assigns, so a field added to inject must also be
        // nulled here.
        target.recyclerView = null;
        target.mHome = null;
        target.mShare = null;
        target.addCartButton = null;
        target.cartIconView = null;
        target.favoriteIcon = null;
        target.mKefu = null;
        target.contentView = null;
        target.rewardText = null;
        target.debugPanel = null;
    }
}
