/*
 * Retrofit callback for the recently visited fetch started by CartPresenter.loadRecentlyVisited.
 * It passes the response's item list to the display's showItems while the presenter's view is
 * active.
 */
package com.dalderio.android.cart;

import com.dalderio.android.cart.resp.RecentlyVisitedResp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CartPresenter$2 implements Callback<RecentlyVisitedResp> {
    final CartPresenter presenter;

    CartPresenter$2(CartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(RecentlyVisitedResp recentlyVisitedResp, Response response) {
        this.handleRecentlyVisited(recentlyVisitedResp, response);
    }

    public void handleRecentlyVisited(RecentlyVisitedResp recentlyVisitedResp, Response response) {
        // A null body or a response that is not OK is ignored, and the display stays unchanged.
        if(this.presenter.isViewActive() && recentlyVisitedResp != null && recentlyVisitedResp.isOk()) {
            this.presenter.display.showItems(recentlyVisitedResp.itemList);
        }

    }

    @Override
    public void failure(RetrofitError error) {
        if(!this.presenter.isViewActive()) {
            return;
        }

    }
}
