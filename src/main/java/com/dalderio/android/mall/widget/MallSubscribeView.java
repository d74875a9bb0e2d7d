/*
 * A text button that toggles a subscription to one mall. setup reads the mall code, two labels and
 * an initial flag from JSON, checks a local subscription table, and shows the matching label and
 * click listener. Each listener calls the subscribe API; on success it posts a change event, swaps
 * the label and installs the opposite listener, and on failure it shows a toast. The detached flag
 * turns late callbacks into no-ops once the view leaves the window.
 */
package com.dalderio.android.mall.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategoryTable;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public final class MallSubscribeView extends TextView {
    private final static String logTag = MallSubscribeView.class.getSimpleName();

    /**
     * Read only in setup as the initial state; clicks never update it.
     */
    private boolean subscribed;

    String mallCode;
    SubscribeAPI subscribeApi;
    String subscribeText;
    String followedText;
    /**
     * Set on detach and cleared on attach. Each API callback checks it, so no toast or text change
     * happens after the view has left the window.
     */
    boolean detached;

    public MallSubscribeView(final Context context) {
        super(context);
        initApi(context);
    }

    /**
     * Called from the only constructor, so the API is ready before setup installs any listener.
     */
    private void initApi(Context context) {
        subscribeApi = MomosoApiService
                .createRepository(SubscribeAPI.class, logTag)
                .getWrapped();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Must run before any click, since it installs the first listener. Missing JSON keys give ""
     * for the labels and code and false for the flag.
     */
    public void setup(JSONObject data) {
        mallCode = data.optString("mall");
        subscribeText = data.optString("text");
        followedText = data.optString("followedText");

        subscribed = data.optBoolean("isSubscribed");

        Cursor cursor = MomosoDbManager.getInstance()
                .getCursor(SubscribeCategoryTable.queryByName(mallCode));

        // Shows subscribed only when signed in and either the local table has a row for this mall
        // or the JSON flag is set; a signed-out user always sees the subscribe label.
        if (AccountManager.isLoggedIn()
                && (cursor.getCount() > 0 || subscribed)) {
            showSubscribed();
        } else {
            showUnsubscribed();
        }
        cursor.close();
    }

    final OnClickListener unsubscribeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ViewDuplicatedClickHelper.isDuplicatedClick(v)) return;

            // Skips the sign-in check, since only showSubscribed (signed in) or a successful
            // subscribe installs this listener.
            subscribeApi.unsubscribe("MALL", mallCode, new MomosoApiCallback<BaseResponse>() {
                @Override public void onSuccess(@NonNull BaseResponse data, Response rawResponse) {
                    if (detached) return;
                    SubscriptionChangedEvent.unsubscribeMall(mallCode);
                    setText(subscribeText);
                    setOnClickListener(subscribeListener);
                }

                @Override public void onFailed(@NonNull BaseResponse data, Response rawResponse) {
                    if (detached) return;
                    ToastUtils.showShort(data.getErrorOrMessage());
                }

                @Override public void onNetworkFailure(RetrofitError retrofitError) {
                    if (detached) return;
                    ToastUtils.showRes(R.string.error_network_retry);
                }
            });
        }
    };

    final OnClickListener subscribeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ViewDuplicatedClickHelper.isDuplicatedClick(v)) return;
            // A signed-out user goes to sign-in with this mall's code; no request is sent and the
            // label stays as it is.
            if (!AccountManager.isLoggedIn()) {
                SignInActivity.start(v.getContext(), "mall", mallCode);
                return;
            }
            subscribeApi.subscribe("MALL", mallCode, new MomosoApiCallback<BaseResponse>() {
                @Override public void onSuccess(@NonNull BaseResponse data, Response rawResponse) {
                    if (detached) return;
                    SubscriptionChangedEvent.subscribeMall(mallCode);
                    setText(followedText);
                    setOnClickListener(unsubscribeListener);
                }

                @Override public void onFailed(@NonNull BaseResponse data, Response rawResponse) {
                    if (detached) return;
                    ToastUtils.showShort(data.getErrorOrMessage());
                }

                @Override public void onNetworkFailure(RetrofitError retrofitError) {
                    if (detached) return;
                    ToastUtils.showRes(R.string.error_network_retry);
                }
            });
        }
    };

    private void showSubscribed() {
        setText(followedText);
        setClickable(true);
        setOnClickListener(unsubscribeListener);
    }

    private void showUnsubscribed() {
        setText(subscribeText);
        setClickable(true);
        setOnClickListener(subscribeListener);
    }
}
