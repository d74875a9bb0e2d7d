/*
 * Handles the header answer that starts a category page. A usable header is stored, its
 * load_more_offset and contents go to the fragment, the page counter is reset and a new items
 * callback is installed. Loading is then cleared and the first page is requested.
 */
package com.dalderio.android.template;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class NavigationCategoryPresenter$1 implements Callback<JSONObject> {
    final NavigationCategoryPresenter presenter;

    NavigationCategoryPresenter$1(NavigationCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        handleHeaderResponse(jsonObject, response);
    }

    public void handleHeaderResponse(JSONObject data, Response response) {
        if (!presenter.isViewActive() || data == null) {
            return;
        }

        presenter.header = data;
        // A missing key gives 0, which the fragment ignores, so its previous offset stays.
        presenter.display.setLoadMoreOffset(presenter.header.optInt("load_more_offset"));
        presenter.display.setHeaderData(presenter.header);
        presenter.searchOptions.resetPage();
        // A later page still outstanding is dropped, so the first page is requested now.
        presenter.itemsCallback = new NavigationCategoryPresenter$2(presenter);
        presenter.loading = false;
        presenter.loadMoreItems();
    }

    @Override
    public void failure(RetrofitError error) {
        // A failed header request is logged, and the loading state it showed ends.
        Timber.d(error, "lightning header request failed.");
        if (presenter.isViewActive()) {
            presenter.display.updateLoadingState(8);
        }
    }
}
