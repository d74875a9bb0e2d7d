/*
 * Binds SubscribeView's label and action icon fields to the required views with those ids in the
 * source, and reset clears both references again.
 */
package com.dalderio.android.subscribe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class SubscribeView$$ViewInjector<T extends SubscribeView> implements ButterKnife.Injector<T> {
    @Override public void inject (Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.subscribe_tv, "field 'mSubscribeView'");
        target.mSubscribeView = finder.castView(view, R.id.subscribe_tv, "field 'mSubscribeView'");
        view = finder.findRequiredView(source, R.id.action_view, "field 'mActionView'");
        target.mActionView = finder.castView(view, R.id.action_view, "field 'mActionView'");
    }

    @Override public void reset (T target) {
        target.mSubscribeView = null;
        target.mActionView = null;
    }
}
