/*
 * Binds search home data to SearchHomeFragment from two sources: state events posted by
 * SearchService and a direct fetch started by loadHome. handleState turns a ServiceState into
 * loading, error or content, loading the cached response from SearchHomePref on SUCCESS. The
 * presenter listens on the EventBus only while started and keeps the state seen at stop to catch
 * up on restart. Every callback checks isViewActive before touching the display.
 */
package com.dalderio.android.search;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.service.ServiceState;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class SearchHomePresenter extends FragmentPresenter<SearchHomeFragment, RetrofitRepoWrapper<SearchAPI>> {

  public SearchHomePresenter(SearchHomeFragment searchHomeFragment) {
    super(searchHomeFragment, MomosoApiService.createRepository(SearchAPI.class, "SearchPresenter"));
  }

  /**
   * Null until the first onStop, so the first onStart never replays a state; onViewCreated covers
   * that case.
   */
  private ServiceState stateAtStop;

  @Override protected void onStart() {
    super.onStart();
    // Registered only between onStart and onStop. Events posted while stopped are missed, so
    // onViewCreated re-reads SearchService.currentState(), and onStart replays a state that
    // changed while stopped.
    EventBus.getDefault().register(this);
    if (isViewActive() && stateAtStop != null && stateAtStop != SearchService.currentState())
      handleState(SearchService.currentState());
  }

  @Override protected void onStop() {
    EventBus.getDefault().unregister(this);
    // Taken after unregistering, so any state published later counts as a change on the next
    // onStart.
    stateAtStop = SearchService.currentState();
    super.onStop();
  }

  /**
   * onEventMainThread makes EventBus deliver on the main thread, even though SearchService posts
   * from its worker thread.
   */
  public void onEventMainThread(SearchHomeStateEvent event) {
    handleState(event.state);
  }

  void handleState(ServiceState state) {
    switch (state) {
      case FIRST_TIME_LOADING:
      case LOADING:
        display.getController().showLoading();
        break;
      case FAILED:
      case FIRST_TIME_FAILED:
        display.getController().showError();
        break;
      // The event carries only the state, so the data comes from the cache SearchService filled
      // before publishing SUCCESS; an empty cache ends up as the error view.
      case SUCCESS:
        SearchHomeResponse response = SearchHomePref.load();
        showResponse(response);
        break;
      default: break;
    }
  }

  void loadHome() {
    // Saves successes to the same cache SearchService uses, so a later SUCCESS state shows the
    // newest data.
    repository.getWrapped().listSearchHome(new MomosoApiCallback<SearchHomeResponse>() {
      @Override public void onSuccess(@NonNull SearchHomeResponse searchHomeResponse, Response response) {
        SearchHomePref.save(searchHomeResponse);
        if (isViewActive())
          showResponse(searchHomeResponse);
      }

      @Override public void onBackendError(Response response) {
        super.onBackendError(response);
        if (isViewActive())
          display.getController().showError();
      }

      @Override public void onFailed(@NonNull SearchHomeResponse searchHomeResponse, Response response) {
        // The toast appears even when the view is gone, since only the display calls are guarded.
        ToastUtils.showLong(R.string.error_network);
        if (isViewActive())
          display.getController().showError();
      }

      @Override public void onNetworkFailure(RetrofitError error) {
        Timber.e(error, "/search/home api error.");
        ToastUtils.showLong(R.string.error_network);
        if (isViewActive())
          display.getController().showError();
      }
    });
  }
  /**
   * Null means nothing to show and is drawn as the error state.
   */
  void showResponse(SearchHomeResponse response) {
    if (response == null)
      display.getController().showError();
    else {
      display.getController().showContent();
      display.getAdapter().updateItems(response.categories, response.brands, response.malls, response.chosenCategories);
    }
  }

}
