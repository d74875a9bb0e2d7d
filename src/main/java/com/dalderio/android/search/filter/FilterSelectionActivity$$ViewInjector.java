/*
 * Binds the five views FilterSelectionActivity reads from the given source into its fields, and
 * clears those fields again in reset. Each lookup goes through findRequiredView, so a layout that
 * lacks any of these ids makes injection fail instead of leaving a field null.
 */
package com.dalderio.android.search.filter;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class FilterSelectionActivity$$ViewInjector<T extends com.dalderio.android.search.filter.FilterSelectionActivity > implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text passed with each id names the field being filled, for the error raised when the
        // view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.malls_view, "field 'mMallsView'");
        target.mMallsView = finder.castView(view, R.id.malls_view, "field 'mMallsView'");
        view = finder.findRequiredView(source, R.id.us_size_view, "field 'mUsSizeView'");
        target.mUsSizeView = finder.castView(view, R.id.us_size_view, "field 'mUsSizeView'");
        view = finder.findRequiredView(source, R.id.eu_size_view, "field 'mEuSizeView'");
        target.mEuSizeView = finder.castView(view, R.id.eu_size_view, "field 'mEuSizeView'");
        view = finder.findRequiredView(source, R.id.input_view, "field 'mInputView'");
        target.mInputView = finder.castView(view, R.id.input_view, "field 'mInputView'");
        view = finder.findRequiredView(source, R.id.price_container, "field 'mPriceContainer'");
        target.mPriceContainer = finder.castView(view, R.id.price_container, "field 'mPriceContainer'");
    }

    /**
     * Nulls the same five fields so the target no longer holds on to the views.
     */
    @Override public void reset(T target) {
        target.mMallsView = null;
        target.mUsSizeView = null;
        target.mEuSizeView = null;
        target.mInputView = null;
        target.mPriceContainer = null;
    }
}
