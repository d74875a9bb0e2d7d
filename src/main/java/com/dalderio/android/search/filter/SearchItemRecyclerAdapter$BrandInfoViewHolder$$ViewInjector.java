package com.dalderio.android.search.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;

import org.apmem.tools.layouts.FlowLayout;

public class SearchItemRecyclerAdapter$BrandInfoViewHolder$$ViewInjector<T extends SearchItemRecyclerAdapter$BrandInfoViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689587, "field 'imageView'"), 2131689587, "field 'imageView'");
        target.imageView = (SelectableRoundedImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689591, "field 'titleView'"), 2131689591, "field 'titleView'");
        target.titleView = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689651, "field 'subscribeView'"), 2131689651, "field 'subscribeView'");
        target.subscribeView = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689632, "field 'descView'"), 2131689632, "field 'descView'");
        target.descView = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689755, "field 'tagContainerView'"), 2131689755, "field 'tagContainerView'");
        target.tagContainerView = (FlowLayout) view;
    }

    /**
     * Clears every bound field so the holder stops referencing its views.
     */
    @Override public void reset(T target) {
        target.imageView = null;
        target.titleView = null;
        target.subscribeView = null;
        target.descView = null;
        target.tagContainerView = null;
    }
}
