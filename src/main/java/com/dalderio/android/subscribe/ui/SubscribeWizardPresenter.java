/*
 * Drives SubscribeWizardActivity's network side through a SubscribeAPI repository made in the
 * constructor. onCreate requests the wizard's categories, and WizardApiCallback hands them to the
 * activity. submitSelection reads the checked categories as JSON from the activity and posts them.
 * ChooseCategoryApiCallback stores the returned subscriptions, opens the recommendation screen and
 * closes the wizard. Every callback handler returns early once the presenter is destroyed, so late
 * responses are dropped.
 */
package com.dalderio.android.subscribe.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.dalderio.android.R;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.subscribe.data.ChooseSubscribeCategoryResp;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeWizardResp;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubscribeWizardPresenter extends ActivityPresenter<SubscribeWizardActivity, RetrofitRepoWrapper<SubscribeAPI>>
{

    public SubscribeWizardPresenter(SubscribeWizardActivity display) {
        super(display);
        // Made in the constructor, so it already exists when onCreate and submitSelection use it.
        repository = MomosoApiService.createRepository(SubscribeAPI.class, getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as the callback's context; the result arrives later and goes back to
        // the activity through the presenter's display.
        repository.getWrapped().getSubscribeWizard(new SubscribeWizardPresenter.WizardApiCallback(this, display));
    }

    void submitSelection() {
        String select = display.getSelectedCategoriesJson();
        // Null or empty from getSelectedCategoriesJson means nothing is checked. The user gets a toast and no
        // request is made.
        if (TextUtils.isEmpty(select)) {
            ToastUtils.showShort(R.string.wizard_no_category_selected);
        } else {
            // The same JSON string that is posted is also logged under "selected".
            DaldeRioAnalytics.actionNamed("finish_sub_wizard") //
                    .put("selected", select) //
                    .send();
            repository.getWrapped()
                    .chooseSubscribeCategory(select, new SubscribeWizardPresenter.ChooseCategoryApiCallback(this, display));
        }
    }

    /**
     * onSuccess and onFailed both pass to handle methods, and each of those first checks that the
     * presenter has not been destroyed.
     */
    private static class WizardApiCallback extends MomosoApiCallback<SubscribeWizardResp> {

        final SubscribeWizardPresenter presenter;

        WizardApiCallback(SubscribeWizardPresenter presenter, Context context) {
            super(context);
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(@NonNull SubscribeWizardResp baseResp, Response response) {
            handleWizardSuccess(baseResp, response);
        }

        @Override
        public void onFailed(@NonNull SubscribeWizardResp baseResp, Response response) {
            handleWizardError(baseResp, response);
        }

        public void handleWizardSuccess(@NonNull SubscribeWizardResp baseResp, Response response) {
            if (presenter.isDestroyed()) {
                return;
            }

            // The list may be null; setCategories then keeps whatever the grid already shows.
            presenter.display.updateCategories(baseResp.categoryList);
        }

        public void handleWizardError(@NonNull SubscribeWizardResp baseResp, Response response) {
            if (presenter.isDestroyed()) {
                return;
            }

            // Shows the server's error or message text, and falls back to the generic error string
            // when that is null or empty.
            if (!TextUtils.isEmpty(baseResp.getErrorOrMessage())) {
                ToastUtils.showShort(baseResp.getErrorOrMessage());
            } else {
                ToastUtils.showShort(R.string.error);
            }
        }

        @Override
        public void onNetworkFailure(RetrofitError retrofitError) {
            if (presenter.isDestroyed()) {
                return;
            }

            // Network failures here show the generic error string, while the choose call shows the
            // network error string.
            ToastUtils.showShort(R.string.error);
        }
    }

    /**
     * Handles the reply to the posted selection, with the same destroyed check and toast fallback
     * as the category callback.
     */
    private static class ChooseCategoryApiCallback extends MomosoApiCallback<ChooseSubscribeCategoryResp> {

        final SubscribeWizardPresenter presenter;

        ChooseCategoryApiCallback(SubscribeWizardPresenter presenter, Context context) {
            super(context);
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(@NonNull ChooseSubscribeCategoryResp baseResp, Response response) {
            handleChooseSuccess(baseResp, response);
        }

        @Override
        public void onFailed(@NonNull ChooseSubscribeCategoryResp baseResp, Response response) {
            handleChooseError(baseResp, response);
        }

        public void handleChooseSuccess(@NonNull ChooseSubscribeCategoryResp baseResp, Response response) {
            if (presenter.isDestroyed()) {
                return;
            }

            // The chosen subscriptions are also kept locally, where the brand and mall follow
            // views look them up by name.
            if (baseResp.subscribedCats != null) {
                MomosoDbManager.getInstance().putAll(baseResp.subscribedCats);
            }
            // 跳转至推荐的界面
            Context display = presenter.display;
            // The response itself goes into the recommendation screen's intent, and the wizard
            // closes right after starting it.
            display.startActivity(RecommendSubscribeActivity.createIntent(display, baseResp));
            presenter.display.finish();
        }

        public void handleChooseError(@NonNull ChooseSubscribeCategoryResp baseResp, Response response) {
            if (presenter.isDestroyed()) {
                return;
            }

            if (!TextUtils.isEmpty(baseResp.getErrorOrMessage())) {
                ToastUtils.showShort(baseResp.getErrorOrMessage());
            } else {
                ToastUtils.showShort(R.string.error);
            }
        }

        @Override
        public void onNetworkFailure(RetrofitError retrofitError) {
            if (presenter.isDestroyed()) {
                return;
            }

            // On network failure no state changes, so the selection stays in the grid and the user
            // can submit again.
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
