/*
 * Binds SkuPanelActivity's annotated view fields to views found by id in the given source, and
 * sends clicks on the thumbnail, close button, blank area, size ruler and add-to-cart button to
 * the activity's single onClick. Each lookup uses findRequiredView, which throws with the quoted
 * field text in its message when the id is missing from the layout. reset undoes the binding by
 * nulling every field that inject set.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class SkuPanelActivity$$ViewInjector<T extends SkuPanelActivity> implements Injector<T> {
    public SkuPanelActivity$$ViewInjector() {
    }

    @Override
    public void inject(Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the found view is
        // kept before it is cast and assigned.
        View view;
        target.mMainContainer = finder.castView(finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'"), R.id.main_view, "field 'mMainContainer'");
        view = finder.findRequiredView(source, R.id.thumb, "field 'mThumbImage' and method 'onClick'");
        target.mThumbImage = finder.castView(view, R.id.thumb, "field 'mThumbImage'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap on the thumbnail reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
        target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mBlankView is declared as a plain View, so it is assigned without castView and the
        // listener is attached to the field directly.
        target.mBlankView = finder.findRequiredView(source, R.id.blank_view, "field 'mBlankView' and method 'onClick'");
        target.mBlankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPriceText = finder.castView(finder.findRequiredView(source, R.id.item_price, "field 'mPriceText'"), R.id.item_price, "field 'mPriceText'");
        target.mSelectedAttrText = finder.castView(finder.findRequiredView(source, R.id.selected_attr_text, "field 'mSelectedAttrText'"), R.id.selected_attr_text, "field 'mSelectedAttrText'");
        view = finder.findRequiredView(source, R.id.size_ruler, "field 'mSizeRuler' and method 'onClick'");
        target.mSizeRuler = finder.castView(view, R.id.size_ruler, "field 'mSizeRuler'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSkuPanel = finder.castView(finder.findRequiredView(source, R.id.sku_panel, "field 'mSkuPanel'"), R.id.sku_panel, "field 'mSkuPanel'");
        // The add-to-cart click is debounced here and checked again by ViewDuplicatedClickHelper
        // inside the activity's onClick.
        view = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCart' and method 'onClick'");
        target.mAddToCart = finder.castView(view, R.id.add_to_cart, "field 'mAddToCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mReturnWarningTxt = finder.castView(finder.findRequiredView(source, R.id.return_warning_txt, "field 'mReturnWarningTxt'"), R.id.return_warning_txt, "field 'mReturnWarningTxt'");
    }

    /**
     * Clears the view references so the activity no longer holds the views; the click listeners
     * stay on the views themselves.
     */
    @Override
    public void reset(T target) {
        target.mMainContainer = null;
        target.mThumbImage = null;
        target.mClose = null;
        target.mBlankView = null;
        target.mPriceText = null;
        target.mSelectedAttrText = null;
        target.mSizeRuler = null;
        target.mSkuPanel = null;
        target.mAddToCart = null;
        target.mReturnWarningTxt = null;
    }
}
