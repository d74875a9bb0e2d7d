package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

/**
 * Binds the fragment's view fields and wires all six click targets to the same click(view) method.
 */
public class ItemDetailFragment$$ViewInjector<T extends ItemDetailFragment> implements ButterKnife.Injector<T> {
    public ItemDetailFragment$$ViewInjector() {
        super();
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // castView fits the view to the field's declared type. mHome and mKefu are stored without
        // a cast, so they stay plain views.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, 2131690049, "field 'mRecyclerView'"), 2131690049, "field \'mRecyclerView\'");
        target.mHome = finder.findRequiredView(source, android.R.id.home, "field 'mHome' and method 'click'");
        // Each listener is set only after its field is assigned, so setOnClickListener never runs
        // on a null field.
        target.mHome.setOnClickListener(new ItemDetailFragment$$ViewInjector$1(this, target));

        target.mShare = finder.castView(finder.findRequiredView(source, 2131690002, "field 'mShare' and method 'click'"), 2131690002, "field \'mShare\'");
        target.mShare.setOnClickListener(new ItemDetailFragment$$ViewInjector$2(this, target));

        target.mAddToCart = finder.castView(finder.findRequiredView(source, 2131689694, "field 'mAddToCart' and method 'click'"), 2131689694, "field \'mAddToCart\'");
        target.mAddToCart.setOnClickListener(new ItemDetailFragment$$ViewInjector$3(this, target));

        target.mCart = finder.castView(finder.findRequiredView(source, 2131690608, "field 'mCart' and method 'click'"), 2131690608, "field \'mCart\'");
        target.mCart.setOnClickListener(new ItemDetailFragment$$ViewInjector$4(this, target));

        target.mFav = finder.castView(finder.findRequiredView(source, 2131690509, "field 'mFav' and method 'click'"), 2131690509, "field \'mFav\'");
        target.mFav.setOnClickListener(new ItemDetailFragment$$ViewInjector$5(this, target));

        target.mKefu = finder.findRequiredView(source, 2131690510, "field 'mKefu' and method 'click'");
        target.mKefu.setOnClickListener(new ItemDetailFragment$$ViewInjector$6(this, target));
    }

    /**
     * Drops every bound view reference so the fragment no longer holds views after reset.
     */
    @Override
    public void reset(T target) {
        target.mRecyclerView = null;
        target.mHome = null;
        target.mShare = null;
        target.mAddToCart = null;
        target.mCart = null;
        target.mFav = null;
        target.mKefu = null;
    }
}
