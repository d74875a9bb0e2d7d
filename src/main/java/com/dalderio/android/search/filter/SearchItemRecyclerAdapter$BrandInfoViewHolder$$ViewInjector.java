/*
 * Binds the brand row holder's five view fields from a source view and clears them again. Each
 * required id is looked up in the source, cast to the field's type and stored. The tag container
 * comes from the id named more. reset nulls the same five fields.
 */
package com.dalderio.android.search.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.joooonho.SelectableRoundedImageView;

import org.apmem.tools.layouts.FlowLayout;

public class SearchItemRecyclerAdapter$BrandInfoViewHolder$$ViewInjector<T extends SearchItemRecyclerAdapter$BrandInfoViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The quoted string given with each id names the target field and appears in the error
     * ButterKnife raises when that view is missing. As a result, a layout lacking any one of these
     * ids fails the whole bind.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView(finder.findRequiredView(source, R.id.img, "field 'imageView'"), R.id.img, "field 'imageView'");
        target.imageView = (SelectableRoundedImageView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
        target.titleView = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.subscribe_tv, "field 'subscribeView'"), R.id.subscribe_tv, "field 'subscribeView'");
        target.subscribeView = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.desc, "field 'descView'"), R.id.desc, "field 'descView'");
        target.descView = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.more, "field 'tagContainerView'"), R.id.more, "field 'tagContainerView'");
        target.tagContainerView = (FlowLayout) view;
    }

    /**
     * Nulls every bound field so the holder stops pointing at the views after it is unbound.
     */
    @Override public void reset(T target) {
        target.imageView = null;
        target.titleView = null;
        target.subscribeView = null;
        target.descView = null;
        target.tagContainerView = null;
    }
}
