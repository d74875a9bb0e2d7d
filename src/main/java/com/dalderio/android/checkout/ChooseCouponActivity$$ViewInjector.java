/*
 * Assigns ChooseCouponActivity's contentList and container from source by id, failing with the
 * described field if either view is missing; reset sets both back to null so the activity stops
 * referencing those views.
 */
package com.dalderio.android.checkout;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class ChooseCouponActivity$$ViewInjector<T extends ChooseCouponActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.contentList = finder.castView(finder.findRequiredView(source, R.id.content_list, "field 'contentList'"), R.id.content_list, "field 'contentList'");
        target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    }

    @Override
    public void reset(T target) {
        target.contentList = null;
        target.container = null;
    }
}
