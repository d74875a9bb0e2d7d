/*
 * Fills the public view fields of an iOSStyleToolbarInjector from a toolbar view tree, and nulls
 * them again on reset, which the target's unbind triggers through ButterKnife.reset.
 */
package com.dalderio.android.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class iOSStyleToolbarInjector$$ViewInjector<T extends iOSStyleToolbarInjector> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails at once, naming the quoted field, if an id is missing. holder is
        // kept as a plain View, so it needs no cast.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.back_nav, "field 'backNav'");
        target.backNav = finder.castView(view, R.id.back_nav, "field 'backNav'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.element_container, "field 'elementContainer'");
        target.elementContainer = finder.castView(view, R.id.element_container, "field 'elementContainer'");
        view = finder.findRequiredView(source, R.id.holder, "field 'holder'");
        target.holder = view;
    }

    @Override
    public void reset(T target) {
        // Once these are null, the target's null checks turn setTitle and setBackNavVisibility
        // into no-ops.
        target.toolbar = null;
        target.backNav = null;
        target.title = null;
        target.elementContainer = null;
        target.holder = null;
    }
}
