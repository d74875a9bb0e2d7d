/*
 * Loads the stored brand list for AllBrandFragment, keeps each row's subscribed mark current, and
 * sends subscribe and unsubscribe requests for single brands. BrandService state drives loading:
 * onStart reads its current state, and while the presenter is resumed, BrandStateEvent carries
 * later changes. A first load that is running or has failed shows the spinner or the error. A
 * success or a later failure reads brands from the database in LoadBrandsTask, and updateBrandList
 * then joins them with the fragment's categories into checkable rows. Subscription results leave
 * through SubscriptionChangedEvent and come back over the event bus to flip single rows.
 */
package com.dalderio.android.brand;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.service.ServiceState;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;
import com.dalderio.android.widget.recycler.CheckableMapper;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AllBrandPresenter extends FragmentPresenter<AllBrandFragment, RetrofitRepoWrapper<SubscribeAPI>> {

    /**
     * At most one LoadBrandsTask is tracked. It is replaced only once finished, and it is
     * cancelled and dropped in onStop.
     */
    private AllBrandPresenter.LoadBrandsTask loadTask;
    /**
     * Starts empty and is only ever replaced by a non-null list, so updateBrandList can always
     * iterate it.
     */
    private List<Brand> brands = new ArrayList<>();

    public AllBrandPresenter(AllBrandFragment fragment, RetrofitRepoWrapper<SubscribeAPI> wrapper) {
        super(fragment, wrapper);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Drops any sticky subscription event left over, so the first registerSticky in onResume
        // does not replay an old change.
        EventBus.getDefault().removeStickyEvent(SubscriptionChangedEvent.class);
    }

    @Override
    protected void onPause() {
        // Events are received only between onResume and onPause.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onServiceStateChanged(BrandService.getState());
    }

    @Override
    protected void onStop() {
        // cancel(true) may interrupt the database read, and a cancelled AsyncTask does not reach
        // onPostExecute, so no rows arrive after stop.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
        EventBus.getDefault().removeStickyEvent(SubscriptionChangedEvent.class);
        super.onStop();
    }

    /**
     * Whether the service actually runs again is left to BrandService.startIfStale.
     */
    void reloadBrands() {
        BrandService.startIfStale(fragment.getContext());
    }

    /**
     * FIRST_TIME_FAILED shows the error and asks the service again. FAILED still loads whatever
     * the database holds and also retries. SUCCESS only loads. The status check keeps a second
     * task from starting while one is pending or running.
     */
    private void onServiceStateChanged(ServiceState state) {
        switch (state) {
            case FIRST_TIME_LOADING:
                display.getController().showLoading();
                break;
            case FIRST_TIME_FAILED:
                display.getController().showError();
                reloadBrands();
                break;
            case FAILED:
                if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loadTask = new LoadBrandsTask(this);
                    loadTask.execute();
                }
                reloadBrands();
                break;
            case SUCCESS:
                if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loadTask = new LoadBrandsTask(this);
                    loadTask.execute();
                }
                break;
        }
    }

    public void onEventMainThread(BrandStateEvent event) {
        onServiceStateChanged(event.state);
    }

    /**
     * Each brand becomes a row, checked when a category name equals the brand's en. Matching runs
     * on a copy, and each matched category is removed so it marks at most one brand. For example,
     * categories [A] and brands [A, C, A] give rows checked, unchecked, unchecked. Working on a
     * copy leaves the fragment's list intact.
     */
    public void updateBrandList() {
        List<SubscribeCategory> categories = display.getCategories();
        List<CheckableMapper> list = new ArrayList<>();
        if (categories == null) {
            for (Brand brand : brands) {
                list.add(new CheckableMapper(brand));
            }
        } else {
            ArrayList<SubscribeCategory> localCategories = new ArrayList<>(categories);
            for (Brand brand : brands) {
                CheckableMapper mapper = new CheckableMapper(brand);
                for (SubscribeCategory category : localCategories) {
                    if (category.name.equals(brand.en)) {
                        mapper.setChecked(true);
                        localCategories.remove(category);
                        break;
                    }
                }
                list.add(mapper);
            }
        }
        display.showBrands(list);
    }

    private void setBrands(List<Brand> brands) {
        if (brands != null) {
            this.brands = brands;
        }
    }

    /**
     * A brand-less row does nothing. Analytics are sent before the login check, so taps by
     * signed-out users are counted too. Those users are sent to sign-in with the action and brand,
     * and no request is made.
     */
    public void subscribe(CheckableMapper mapper) {
        Brand brand = (Brand) mapper.parcelable;
        if (brand == null) {
            return;
        }
        AnalyticsProxy.newEvent().setCategory("Subscription").setAction("Subscribe").addLabel(brand.en).track();
        DaldeRioAnalytics.actionNamed("Subscribe").put("brand", brand.en).send();
        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(fragment.getContext(), "Subscribe", brand.en);
            return;
        }
        SubscribeAPI api = repository.getWrapped();
        api.subscribe("BRAND", brand.en, new MomosoApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response, Response rawResponse) {
                // Results that arrive after the view is gone are dropped. On success, a
                // SubscribeCategory built from the brand's en, sortIndex, logo and isHot is handed
                // to SubscriptionChangedEvent.
                if (isViewActive()) {
                    SubscribeCategory c = new SubscribeCategory();
                    c.name = brand.en;
                    c.extra = brand.sortIndex;
                    c.logoUrl = brand.logo;
                    c.isHot = brand.isHot;
                    SubscriptionChangedEvent.subscribeCategory(c);
                }
            }

            @Override
            public void onFailed(@NonNull BaseResponse response, Response rawResponse) {
                if (isViewActive()) {
                    ToastUtils.showLong(response.getErrorOrMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isViewActive()) {
                    ToastUtils.showLong(R.string.ex_network_related);
                }
            }
        });
    }

    /**
     * Mirrors subscribe, but calls the unsubscribe endpoint and hands the category to
     * unsubscribeCategory on success.
     */
    public void unsubscribe(CheckableMapper mapper) {
        Brand brand = (Brand) mapper.parcelable;
        if (brand == null) {
            return;
        }
        AnalyticsProxy.newEvent().setCategory("Subscription").setAction("Unsubscribe").addLabel(brand.en).track();
        DaldeRioAnalytics.actionNamed("Unsubscribe").put("brand", brand.en).send();
        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(fragment.getContext(), "Unsubscribe", brand.en);
            return;
        }
        SubscribeAPI api = repository.getWrapped();
        api.unsubscribe("BRAND", brand.en, new MomosoApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response, Response rawResponse) {
                if (isViewActive()) {
                    SubscribeCategory c = new SubscribeCategory();
                    c.name = brand.en;
                    c.extra = brand.sortIndex;
                    c.logoUrl = brand.logo;
                    c.isHot = brand.isHot;
                    SubscriptionChangedEvent.unsubscribeCategory(c);
                }
            }

            @Override
            public void onFailed(@NonNull BaseResponse response, Response rawResponse) {
                if (isViewActive()) {
                    ToastUtils.showLong(response.getErrorOrMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isViewActive()) {
                    ToastUtils.showLong(R.string.ex_network_related);
                }
            }
        });
    }

    public void onEventMainThread(SubscriptionChangedEvent event) {
        // Action 2 is skipped. Action 0 marks the row named by the event's identifier as
        // subscribed, and any other value marks it as unsubscribed.
        if (event.action == 2 || !isViewActive()) {
            return;
        }
        display.updateSubscription(event.identifier, event.action == 0);
    }

    /**
     * Holding the presenter only weakly lets it be collected while the query runs, in which case
     * the result is dropped.
     */
    static class LoadBrandsTask extends AsyncTask<Void, Integer, List<Brand>> {

        private WeakReference<AllBrandPresenter> presenterRef;

        public LoadBrandsTask(AllBrandPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        protected List<Brand> doInBackground(Void... voids) {
            // Runs on a background thread, off the main thread.
            return MomosoDbManager.getInstance().getList(Brand.class, BrandTable.ALL_BRANDS_QUERY);
        }

        @Override
        protected void onPostExecute(List<Brand> brands) {
            super.onPostExecute(brands);
            // An empty or null result keeps the rows already shown. Only a non-empty list replaces
            // the brands and rebuilds the rows, on the main thread.
            if (!CollectionUtils.isNullOrEmpty(brands)) {
                AllBrandPresenter presenter = presenterRef.get();
                if (presenter != null) {
                    presenter.setBrands(brands);
                    presenter.updateBrandList();
                }
            }
        }
    }
}
