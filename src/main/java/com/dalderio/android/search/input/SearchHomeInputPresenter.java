/*
 * Loads and shows the data for the search home input screen. On start it handles the search
 * service's current state and then listens on the default EventBus for later state events until
 * stop. A failed state sends a fresh search home request, whose success is saved with
 * SearchHomePref and shown as categories. A success state instead reads the saved response and
 * then requests hot keywords. Suggestion requests for a typed query run separately, and callbacks
 * that update the display first check isDestroyed(), because replies arrive asynchronously.
 */
package com.dalderio.android.search.input;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.search.SearchAPI;
import com.dalderio.android.search.SearchHomePref;
import com.dalderio.android.search.SearchHomeResponse;
import com.dalderio.android.search.SearchHomeStateEvent;
import com.dalderio.android.search.SearchService;
import com.dalderio.android.service.ServiceState;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchHomeInputPresenter
        extends ActivityPresenter<SearchHomeInputActivity, RetrofitRepoWrapper<SearchAPI>> {

    public SearchHomeInputPresenter(SearchHomeInputActivity inputActivity) {
        super(inputActivity, MomosoApiService.createRepository(SearchAPI.class,
                "SearchHomeInputPresenter"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The current state is handled before registering, so the screen is filled even when the
        // service finished before this start; later changes then arrive as events.
        handleServiceState(SearchService.currentState());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onStart, so no state event reaches the
        // activity after it stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread for each SearchHomeStateEvent posted while
     * registered, so the adapter is updated on the UI thread.
     */
    public void onEventMainThread(SearchHomeStateEvent event) {
        handleServiceState(event.state);
    }

    /**
     * FIRST_TIME_FAILED and FAILED fall through to the same network load, SUCCESS reuses the
     * response saved in SearchHomePref, and any other state does nothing. Example: SUCCESS with
     * nothing saved leaves both categories and hot keywords unrequested.
     */
    void handleServiceState(ServiceState state) {
        switch (state) {
            case FIRST_TIME_FAILED:
            case FAILED:
                loadSearchHome();
                break;
            case SUCCESS:
                final SearchHomeResponse response = SearchHomePref.load();
                if (response != null) {
                    display.getContentAdapter().setCategories(response.categories);
                    // Hot keywords are fetched only after saved categories were found and shown.
                    loadHotKeywords();
                }
                break;
            default:
        }
    }

    /**
     * On success the response is saved before it is displayed, so a later SUCCESS state can
     * rebuild the screen from SearchHomePref.
     */
    void loadSearchHome() {
        // TODO set loading
        repository.getWrapped().listSearchHome(new MomosoApiCallback<SearchHomeResponse>() {
            @Override
            public void onSuccess(@NonNull SearchHomeResponse baseResponse, Response response) {
                onSearchHomeLoaded(baseResponse, response);
            }

            @Override
            public void onFailed(@NonNull SearchHomeResponse baseResponse, Response response) {
                onSearchHomeFailed(baseResponse, response);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                // A network failure only shows a toast, and only while the activity lives; the
                // request is not retried.
                if (!isDestroyed()) ToastUtils.showLong(R.string.e_sorry_bad_net);
            }

            void onSearchHomeLoaded(@NonNull SearchHomeResponse response,
                                    Response retrofitResponse) {
                // The save runs even after the activity is destroyed; only the adapter update is
                // guarded.
                SearchHomePref.save(response);
                if (!isDestroyed()) {
                    display.getContentAdapter().setCategories(response.categories);
                }
            }

            void onSearchHomeFailed(@NonNull SearchHomeResponse response,
                                    Response retrofitResponse) {
                ToastUtils.showLong(R.string.e_sorry_load_failed);
            }
        });
    }

    void loadHotKeywords() {
        // Only onSuccess is overridden here, so failed and network-failure outcomes are left to
        // DefaultMomosoApiCallback.
        repository.getWrapped().listHotKeywords(new DefaultMomosoApiCallback<KeywordsResponse>() {
            @Override
            public void onSuccess(@NonNull KeywordsResponse baseResponse,
                                  Response retrofitResponse) {
                handleKeywords(baseResponse, retrofitResponse);
            }

            void handleKeywords(@NonNull KeywordsResponse response, Response retrofitResponse) {
                if (!isDestroyed()) {
                    display.getContentAdapter().setKeywords(response.keywords);
                }
            }
        });
    }

    /**
     * The query is final so the anonymous callback can hand it back to the activity together with
     * the server's searchText.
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
                    display.onSuggestionsLoaded(query, response.searchText, response.suggestions);
                }
            }

            void onSuggestionFailed(@NonNull SuggestionResponse response, Response retrofitResponse) {
                if (!isDestroyed()) {
                    // The toast shows the error text carried by the failed response rather than a
                    // fixed string resource.
                    ToastUtils.showLong(response.getError());
                }
            }
        });
    }
}
