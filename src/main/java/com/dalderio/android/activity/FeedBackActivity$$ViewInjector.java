/*
 * Connects FeedBackActivity's content and contact text fields to the matching views found in
 * source, and reset sets both back to null.
 */
package com.dalderio.android.activity;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class FeedBackActivity$$ViewInjector implements ButterKnife.Injector<FeedBackActivity> {
    @Override public void inject(ButterKnife.Finder finder, final FeedBackActivity target, Object source) {
        target.content = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.contact = finder.findRequiredView(source, R.id.contact, "field 'mContact'");
    }

    @Override public void reset(FeedBackActivity target) {
        target.content = null;
        target.contact = null;
    }
}
