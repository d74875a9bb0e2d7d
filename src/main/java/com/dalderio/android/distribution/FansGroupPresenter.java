/*
 * Drives the fans-group screen: loadFans fetches the group data through the FansAPI repository and
 * sends either that data or an error state to FansGroupActivity. EventBus events posted elsewhere
 * steer a second flow that requests recruit information and shows hint dialogs. The presenter
 * registers with the default EventBus in onCreate and unregisters in release, so events reach it
 * only between those two calls. Each network callback checks isDestroyed before touching the
 * display, because a response can arrive after the screen is gone. The loading flag is raised when
 * a request starts and lowered on every success and failure path.
 */
package com.dalderio.android.distribution;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.distribution.data.FansRecruit;
import com.dalderio.android.distribution.data.FansResp;
import com.dalderio.android.distribution.event.FansCashEvent;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.ShareTarget;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FansGroupPresenter extends ActivityPresenter<FansGroupActivity, RetrofitRepoWrapper<FansAPI>> {
    /**
     * True from the start of loadFans or loadRecruit until that request's callback runs, whether
     * it succeeded or failed.
     */
    boolean loading = false;

    public FansGroupPresenter(FansGroupActivity display) {
        super(display);
        // Built in the constructor so the repository exists before loadFans or loadRecruit can be
        // called.
        repository = MomosoApiService.createRepository(FansAPI.class, FansGroupPresenter.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in release; without this registration neither
        // onEventMainThread method is ever called.
        EventBus.getDefault().register(this);
    }

    public void loadFans() {
        loading = true;
        // The callback casts the generic BaseResponse to FansResp, so getFans must answer with
        // that type on both success and failure.
        repository.getWrapped().getFans(new MomosoApiCallback() {
            @Override
            public void onSuccess(@NonNull BaseResponse response, Response raw) {
                onFansLoaded((FansResp) response, raw);
            }

            @Override
            public void onFailed(@NonNull BaseResponse response, Response raw) {
                onFansFailed((FansResp) response, raw);
            }

            public void onFansLoaded(@NonNull FansResp fansResp, Response raw) {
                if (!isDestroyed()) {
                    display.showFansData(fansResp);
                    // The error view is inflated only when first_start is still true and the group
                    // list is null or empty; the next line hides the error state either way, since
                    // the load itself succeeded.
                    if (isFirstStart() && CollectionUtils.isNullOrEmpty(fansResp.groupsList)) {
                        display.inflateErrorView();
                    }
                    display.setErrorVisible(false);
                    display.prepareCashRequest();
                }
                // Cleared outside the isDestroyed check so the flag resets even when the screen is
                // already gone.
                loading = false;
            }

            public void onFansFailed(@NonNull FansResp fansResp, Response raw) {
                loading = false;
                if (!isDestroyed()) {
                    display.prepareCashRequest();
                    display.setErrorVisible(true);
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError retrofitError) {
                if (!isDestroyed()) {
                    display.prepareCashRequest();
                    display.setErrorVisible(true);
                }
                loading = false;
            }
        });
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    /**
     * EventBus delivers this on the main thread. Code 256 starts loadRecruit, 257 shows the
     * not-ready dialog, and 512 goes through showState with that same code; any other value is
     * ignored.
     */
    public void onEventMainThread(FansCashEvent event) {
        // the event carries a numeric type code
        switch (event.amount) {
            case 256:
                loadRecruit();
                break;
            case 257:
                showRecruitDialog();
                break;
            case 512:
                showState(event.amount);
                break;
        }
    }

    /**
     * Logs an analytics action only for shares aimed at the fans or order_hongbao_by_order
     * targets, recording success, the target name and the object id; other share results are
     * ignored here.
     */
    public void onEventMainThread(ShareActionResultEvent event) {
        if (event.target == ShareTarget.fans || event.target == ShareTarget.order_hongbao_by_order) {
            DaldeRioAnalytics.actionNamed("share_dialog_result").put("result", event.success).put("target", event.target.name()).put("obj_id", event.objId).send();
        }
    }
    /**
     * The strings are read from the display's resources before the destroyed check, but the dialog
     * is shown, with code 256, only while the presenter is alive.
     */
    public void showRecruitDialog() {
        String title = display.getContext().getResources().getString(R.string.fans_recruit_not_ready_title);
        String content = display.getContext().getResources().getString(R.string.fans_recruit_not_ready_content);
        if (!isDestroyed()) {
            display.showGetCashHint(256, title, content);
        }
    }

    public void loadRecruit() {
        loading = true;
        repository.getWrapped().getRecruitMessage(new Callback<FansRecruit>() {
            @Override
            public void success(FansRecruit fansRecruit, Response response) {
                onRecruitLoaded(fansRecruit, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed recruit request only clears loading and shows a toast; unlike loadFans,
                // it does not touch the error view.
                loading = false;
                if (!isDestroyed()) {
                    display.showToast();
                }
            }

            public void onRecruitLoaded(FansRecruit fansRecruit, Response response) {
                if (!isDestroyed()) {
                    // The share view opens only when both fans_recruiting and fans_invited are
                    // true; otherwise the server's title and desc are shown as a hint with code
                    // 256.
                    if (fansRecruit.fans_recruiting && fansRecruit.fans_invited) {
                        display.showMakeMoneyShare(512);
                    } else {
                        display.showRecruitHint(256, fansRecruit.title, fansRecruit.desc);
                    }
                }
                loading = false;
            }


        });
    }

    /**
     * event is the code taken from FansCashEvent, 512 when called from the switch above, and it is
     * passed on unchanged to showMakeMoneyShare.
     */
    private void showState(int event) {
        if (!isDestroyed()) {
            display.prepareCashRequest();
            display.showMakeMoneyShare(event);
        }
    }

    /**
     * The default is true, so this reads true until clearFirstStart has stored false in the
     * fans_group preferences.
     */
    final boolean isFirstStart() {
        return display.getSharedPreferences("fans_group", Context.MODE_PRIVATE).getBoolean("first_start", true);
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences change at once, so the
     * next isFirstStart call already returns false.
     */
    public void clearFirstStart() {
        display.getSharedPreferences("fans_group", Context.MODE_PRIVATE).
                edit().
                putBoolean("first_start", false).
                apply();
    }
}
