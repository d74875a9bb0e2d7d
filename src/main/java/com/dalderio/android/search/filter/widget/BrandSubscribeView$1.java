/*
 * Click listener used while the brand is followed: a click not flagged as a duplicate sends an
 * unsubscribe for type "BRAND" and the view's brand, and BrandSubscribeView$1$1 handles the reply.
 */
package com.dalderio.android.search.filter.widget;

import android.view.View;

import com.dalderio.android.helper.ViewDuplicatedClickHelper;

class BrandSubscribeView$1 implements android.view.View.OnClickListener {

    final BrandSubscribeView view;

    BrandSubscribeView$1(BrandSubscribeView subscribeView) {
        view = subscribeView;
    }

    @Override
    public void onClick(View v) {
        if(!ViewDuplicatedClickHelper.isDuplicatedClick(v))
            view.subscribeApi.unsubscribe("BRAND", view.brand, new BrandSubscribeView$1$1(this));
    }
}
