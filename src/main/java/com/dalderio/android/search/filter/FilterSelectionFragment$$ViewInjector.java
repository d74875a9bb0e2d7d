/*
 * Binds FilterSelectionFragment's recycler view and progress bar into its fields. It routes clicks
 * on click_btn, close and click_btn_2 to the target's single onClick, which tells them apart by
 * view id. reset clears only the two fields and leaves the click listeners on the views.
 */
package com.dalderio.android.search.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class FilterSelectionFragment$$ViewInjector<T extends com.dalderio.android.search.filter.FilterSelectionFragment > implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.loading, "field 'mProgressBar'");
        // Each button gets ButterKnife's DebouncingOnClickListener, which ignores rapid repeat
        // clicks so a double tap does not run onClick twice. doClick passes the clicked view on,
        // so onClick can switch on its id.
        view = finder.findRequiredView(source, R.id.click_btn, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.click_btn_2, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
    }

    /**
     * Only the two view fields are nulled here; the listeners set in inject stay attached to the
     * views.
     */
    @Override public void reset(T target) {
        target.mRecyclerView = null;
        target.mProgressBar = null;
    }
}
