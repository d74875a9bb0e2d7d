/*
 * Loads the subscribed and recommended subscription categories through the wrapped SubscribeAPI
 * and hands them to BrandActivity, reloading them when a matching profile change arrives on the
 * default EventBus. Bus registration in onCreate is paired with unregistration in release, and
 * every callback checks isDestroyed first, so results arriving after teardown never reach the
 * display.
 */
package com.dalderio.android.brand;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.account.profile.ProfileChangeEvent$Type;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.subscribe.data.ChooseSubscribeCategoryResp;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategory;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BrandPresenter extends ActivityPresenter<BrandActivity, RetrofitRepoWrapper<SubscribeAPI>> {

    public BrandPresenter(BrandActivity display, RetrofitRepoWrapper<SubscribeAPI> repository) {
        super(display, repository);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what lets onEventMainThread receive ProfileChangeEvent posts, and
        // release must undo it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void release() {
        // Unregistering before the parent release stops profile events from reaching a presenter
        // whose display is gone.
        EventBus.getDefault().unregister(this);
        super.release();
    }

    /**
     * Requests the lists with a null first argument and page-like value 1; firstTime selects
     * updateCategories instead of showCategories once data arrives.
     */
    void loadBrands(final boolean firstTime) {
        repository.getWrapped().getSubscribeList(null, 1, new MomosoApiCallback(display.getContext()) {
            @Override
            public void onSuccess(@NonNull BaseResponse response, Response raw) {
                showBrands((ChooseSubscribeCategoryResp) response, raw);
            }

            @Override
            public void onFailed(@NonNull BaseResponse response, Response raw) {
                showEmptyBrands((ChooseSubscribeCategoryResp) response, raw);
            }

            public void showBrands(@NonNull ChooseSubscribeCategoryResp response, Response raw) {
                if (isDestroyed()) return;

                if (firstTime) {
                    display.updateCategories(response.subscribedCats, response.recommendCats);
                } else {
                    // These casts require both response lists to be ArrayList instances at
                    // runtime, otherwise a ClassCastException is thrown.
                    display.showCategories((ArrayList<SubscribeCategory>) response.subscribedCats,
                            (ArrayList<SubscribeCategory>) response.recommendCats);
                }
            }

            // A failed response shows two empty lists and does not read the response's category
            // fields.
            public void showEmptyBrands(@NonNull ChooseSubscribeCategoryResp response, Response raw) {
                if (isDestroyed()) return;

                display.showCategories(new ArrayList<SubscribeCategory>(), new ArrayList<SubscribeCategory>());
            }

            // A network failure only shows a toast, leaving whatever the display already shows
            // unchanged.
            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (isDestroyed()) return;
                ToastUtils.showLong(R.string.error_retrofit_io_exception);
            }
        });
    }

    public void onEventMainThread(ProfileChangeEvent event) {
        if (isDestroyed()) return;
        // Only an event whose type string equals the name of the id constant triggers a refresh
        // followed by a reload with firstTime true.
        if (ProfileChangeEvent$Type.id.name().equals(event.type)) {
            display.refresh();
            loadBrands(true);
        }
    }
}
