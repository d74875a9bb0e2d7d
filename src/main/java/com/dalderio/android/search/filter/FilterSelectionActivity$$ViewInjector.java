package com.dalderio.android.search.filter;

import android.view.View;

import butterknife.ButterKnife;

public class FilterSelectionActivity$$ViewInjector<T extends com.dalderio.android.search.filter.FilterSelectionActivity > implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each injected field is assigned here by its view id. Renaming a field or an id means
        // changing the matching pair of lines.
        view = finder.findRequiredView(source, 2131689719, "field 'mMallsView'");
        target.mMallsView = finder.castView(view, 2131689719, "field 'mMallsView'");
        view = finder.findRequiredView(source, 2131689720, "field 'mUsSizeView'");
        target.mUsSizeView = finder.castView(view, 2131689720, "field 'mUsSizeView'");
        view = finder.findRequiredView(source, 2131689721, "field 'mEuSizeView'");
        target.mEuSizeView = finder.castView(view, 2131689721, "field 'mEuSizeView'");
        view = finder.findRequiredView(source, 2131689723, "field 'mInputView'");
        target.mInputView = finder.castView(view, 2131689723, "field 'mInputView'");
        view = finder.findRequiredView(source, 2131689671, "field 'mPriceContainer'");
        target.mPriceContainer = finder.castView(view, 2131689671, "field 'mPriceContainer'");
    }

    /**
     * Nulls every injected view field. A newly injected field needs its own line here.
     */
    @Override public void reset(T target) {
        target.mMallsView = null;
        target.mUsSizeView = null;
        target.mEuSizeView = null;
        target.mInputView = null;
        target.mPriceContainer = null;
    }
}
