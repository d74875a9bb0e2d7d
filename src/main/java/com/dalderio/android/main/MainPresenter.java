/*
 * Presenter for MainActivity that talks to the cart API through a Retrofit repository and reacts
 * to account changes. onCreate registers the presenter on the default EventBus, may start an
 * upgrade, and refreshes the shared shopping cart. release unregisters it, so the two calls must
 * stay paired. fetchTotalDropping asks the server whether to show a price-drop prompt, and
 * markPriceDropViewed reports that the prompt was seen. OnAccountChangedEvent delivered on the
 * main thread resets the first tab's icon on sign-out or may open the subscribe wizard on sign-in.
 */
package com.dalderio.android.main;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.account.event.SignInType;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.cart.CartAPI;
import com.dalderio.android.cart.resp.CartTotalDroppingResp;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.common.ServiceUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.dataobs.GlobalControlResponse;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.subscribe.ui.SubscribeWizardActivity;
import com.dalderio.android.upgrade.UpgradeV2Service;

import de.greenrobot.event.EventBus;

import retrofit.client.Response;

public class MainPresenter extends ActivityPresenter<MainActivity,
        RetrofitRepoWrapper<CartAPI>>  {

    private static final String TAG = MainPresenter.class.getName();

    public MainPresenter(MainActivity display) {
        // The repository is built for CartAPI and tagged with this class name, and it is handed to
        // the base presenter, which exposes it as repository.
        super(display, MomosoApiService.<CartAPI>createRepository(CartAPI.class, TAG));
    }

    void fetchTotalDropping() {
        repository.getWrapped().getTotalDropping(
                new DefaultMomosoApiCallback() {
                    @Override
                    public void onSuccess(@NonNull BaseResponse response, Response rawResponse) {
                        // The cast assumes the callback for getTotalDropping always delivers a
                        // CartTotalDroppingResp.
                        showDroppingPrompt((CartTotalDroppingResp) response, rawResponse);
                    }

                    public void showDroppingPrompt(@NonNull CartTotalDroppingResp resp,
                                                   Response response) {
                        // The reply arrives asynchronously, so the prompt is shown only if the
                        // presenter is still alive and the server set isShowPopup.
                        if (!isDestroyed() && resp.isShowPopup) {
                            display.showPriceDropHint(resp.prompt);
                        }
                    }
                }
        );
    }

    void markPriceDropViewed() {
        // The repository is checked for null before the call is made.
        if (repository != null) {
            repository.getWrapped().markPriceDropHasBeenViewed(
                    new DefaultMomosoApiCallback<>()
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive OnAccountChangedEvent; release undoes it.
        EventBus.getDefault().register(this);

        checkForceUpgrade();
        ShoppingCart.getInstance().refresh();
    }

    @Override
    protected void release() {
        // Unregistering before the base release stops events from reaching a presenter that is
        // being torn down.
        EventBus.getDefault().unregister(this);

        super.release();
    }

    void checkForceUpgrade() {
        if (GlobalControl.hasNewVersion()) {
            long timeInSharedPref = MomosoPrefs.getLastUpgradeNotiTime();
            long now = System.currentTimeMillis();
            GlobalControlResponse.VersionDetail detail = GlobalControl.getVersionDetail();
            if (detail != null &&
                    (detail.isForceUpgrade || (now - timeInSharedPref > 7*24*3600*1000))) {
                // The time is recorded before the service check, so the seven-day wait restarts
                // even when an upgrade is already running.
                MomosoPrefs.recordUpgradeNotiTime();
                // This check prevents a second upgrade service from starting while one is already
                // running.
                if (!ServiceUtils.isServiceRunning(display, UpgradeV2Service.class)) {
                    UpgradeV2Service.tryUpgrade(display, GlobalControl.getVersionDetail());
                }
            }
        }
    }

    public void onEventMainThread(OnAccountChangedEvent event) {
        if (event.isSignOut() && event.isSucceeded()) {
            // Only a successful sign-out resets the icon of tab 0.
            display.resetTabIcon(0);
        } else if (event.isSignIn()) {
            SignInType type = event.getSignInType();
            // WeChat sign-ins skip the subscribe wizard; every other sign-in type may launch it.
            if (!SignInType.WeChat.equals(type)) {
                SubscribeWizardActivity.launchIfUnsubscribed(display);
            }
        }
    }

}
