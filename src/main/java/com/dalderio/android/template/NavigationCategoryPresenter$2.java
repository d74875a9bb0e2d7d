package com.dalderio.android.template;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NavigationCategoryPresenter$2 implements Callback<JSONObject> {
    final NavigationCategoryPresenter presenter;

    NavigationCategoryPresenter$2(NavigationCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        handleItemsResponse(jsonObject, response);
    }

    /**
     * loading is cleared on every path so the next scroll can request again. An answer to a
     * request that a new header dropped changes nothing.
     */
    public void handleItemsResponse(JSONObject data, Response response) {
        if (presenter.itemsCallback != this) {
            return;
        }
        if (data != null && presenter.isViewActive()) {
            JSONArray itemsArray = data.optJSONArray("items");
            // A missing or empty items array leaves the page counter unchanged.
            if (itemsArray != null && itemsArray.length() > 0) {
                // The first page replaces the adapter contents; later pages append.
                if (presenter.searchOptions.isFirstPage()) {
                    presenter.display.adapter.setItems(itemsArray);
                } else {
                    presenter.display.adapter.appendItems(itemsArray);
                }
                presenter.searchOptions.incrementPage();
            }
            presenter.display.updateLoadingState(8);
            presenter.loading = false;
        } else {
            presenter.loading = false;
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (this.presenter.itemsCallback != this) {
            return;
        }
        // Cleared before the view check so paging can retry even if the view is gone.
        this.presenter.loading = false;
        if (this.presenter.isViewActive()) {
            this.presenter.display.updateLoadingState(8);
        }
    }
}
