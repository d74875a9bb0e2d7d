/*
 * Fetches search suggestions for SearchInputFilterActivity through a SearchAPI repository and
 * reports each outcome to it. A success passes the original query, the server's searchText and the
 * suggestions to onSuggestionsLoaded. A failed response shows its own error text, and a network
 * failure shows a fixed message. All three outcomes are dropped once the activity is destroyed,
 * because the reply arrives asynchronously.
 */
package com.dalderio.android.search.input;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.search.SearchAPI;

import retrofit.RetrofitError;
import retrofit.client.Response;

class SearchInputFilterPresenter extends ActivityPresenter<SearchInputFilterActivity,
        RetrofitRepoWrapper<SearchAPI>> {

    public SearchInputFilterPresenter(SearchInputFilterActivity inputActivity) {
        super(inputActivity, MomosoApiService.createRepository(SearchAPI.class,
                "SearchInputPresenter"));
    }

    /**
     * The query is final so the callback can hand it back, and each call sends its own request.
     */
    void loadSuggestions(final String query) {
        repository.getWrapped().listSuggestion(query, new MomosoApiCallback<SuggestionResponse>() {
            @Override
            public void onSuccess(@NonNull SuggestionResponse baseResponse, Response response) {
                onSuggestionLoaded(baseResponse, response);
            }

            @Override
            public void onFailed(@NonNull SuggestionResponse baseResponse, Response response) {
                onSuggestionFailed(baseResponse, response);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    ToastUtils.showLong(R.string.e_sorry_bad_net);
                }
            }

            void onSuggestionLoaded(@NonNull SuggestionResponse response, Response retrofitResponse) {
                if (!isDestroyed()) {
                    // The activity compares searchText with its current text to decide whether
                    // this reply still applies.
                    display.onSuggestionsLoaded(query, response.searchText, response.suggestions);
                }
            }

            void onSuggestionFailed(@NonNull SuggestionResponse response, Response retrofitResponse) {
                if (!isDestroyed()) {
                    ToastUtils.showLong(response.getError());
                }
            }
        });
    }
}
