/*
 * Click listener used while the brand is not followed; clicks flagged as duplicates are ignored.
 */
package com.dalderio.android.search.filter.widget;

import android.view.View;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;

class BrandSubscribeView$2 implements android.view.View.OnClickListener {

    final BrandSubscribeView view;

    BrandSubscribeView$2(BrandSubscribeView subscribeView) {
        view = subscribeView;
    }

    @Override
    public void onClick(View v) {
        // A signed-in user gets a subscribe call for type "BRAND", and BrandSubscribeView$2$1
        // handles the reply. A signed-out user is sent to sign-in with "brand" and the brand name,
        // and the view itself is left unchanged.
        if(!ViewDuplicatedClickHelper.isDuplicatedClick(v))
            if(AccountManager.isLoggedIn())
                view.subscribeApi.subscribe("BRAND", view.brand, new BrandSubscribeView$2$1(this));
            else
                SignInActivity.start(v.getContext(), "brand", view.brand);
    }
}
