package com.dalderio.android.subscribe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * Binds both fields by resource id; findRequiredView throws if either view is missing from the
 * inflated layout.
 */
public class SubscribeView$$ViewInjector<T extends SubscribeView> implements ButterKnife.Injector<T> {
    @Override public void inject (Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689651, "field 'mSubscribeView'");
        target.mSubscribeView = finder.castView(view, 2131689651, "field 'mSubscribeView'");
        view = finder.findRequiredView(source, 2131690031, "field 'mActionView'");
        target.mActionView = finder.castView(view, 2131690031, "field 'mActionView'");
    }

    /**
     * Clears both fields so the views are no longer referenced after reset.
     */
    @Override public void reset (T target) {
        target.mSubscribeView = null;
        target.mActionView = null;
    }
}
