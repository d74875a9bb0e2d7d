/*
 * Fetches banner data through a dynamic API repository and feeds it to the fragment's adapter. It
 * also runs the phone-call flow: requestCall routes to the fragment's confirmation dialog, and
 * dialPhone opens the system dialer.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalderio.android.R;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogisticsViewPresenter extends FragmentPresenter<LogisticsViewFragment, RetrofitRepoWrapper<DynamicAPI>> {
    public LogisticsViewPresenter(LogisticsViewFragment display) {
        super(display, DynamicAPIService.createService(DynamicAPI.class, "tag"));
    }

    void loadBanners() {
        repository.getWrapped().dynamicGet("page_view/logistic_banners",
                null, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        // The response body is cast to JSONObject, and setRecommendData runs only
                        // while isViewActive() is true, so a reply that arrives after that is
                        // dropped.
                        onBannersLoaded((JSONObject) o, response);
                    }

                    public void onBannersLoaded(JSONObject object, Response response) {
                        if (isViewActive()) {
                            display.getAdapter().setRecommendData(object);
                        }
                    }

                    @Override
                    public void failure(RetrofitError failure) {
                        if (isViewActive()) {
                            ToastUtils.showShort(R.string.couldnt_load_recommend_packs);
                        }
                    }
                });
    }

    public void requestCall(String phone, String name) {
        display.showCallConfirm(phone, name);
    }

    public void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; for
        // phone "12345" the URI is tel:12345.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
