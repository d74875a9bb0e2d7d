/*
 * Loads a page description from a dynamic endpoint and hands it to the activity. loadPage reads
 * path, method, title, options, source and extra from the arguments and sends a GET or POST with
 * parameters built from them. The response callback sets up the toolbar and tabs from the returned
 * JSON and records shareId and shareType, which shareContent needs before it will do anything.
 * Share info comes from a separate share repository and is cached in shareInfo after the first
 * successful fetch, so later shares reuse it. Each callback checks isDestroyed before it touches
 * the display.
 */
package com.dalderio.android.hybrid;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareAPI;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.velrenex.lightning.hybrid.LightningToolbar;
import org.velrenex.lightning.hybrid.LightningToolbarProcessor;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public final class LightningPagerPresenter extends ActivityPresenter<LightningPagerActivity,
        RetrofitRepoWrapper<DynamicAPI>> {

    private static final String TAG = LightningPagerPresenter.class.getSimpleName();

    /**
     * Filled only from the "share" object of the page response; both must be non-empty before
     * shareContent acts.
     */
    String shareId;
    String shareType;
    /**
     * Null until a getShareInfo call succeeds; a failed fetch leaves it null, so the next
     * shareContent call fetches again.
     */
    ShareInfoResp shareInfo;
    private String path;
    private String method;
    String title;
    private String options;
    private String source;
    private String extra;

    public LightningPagerPresenter(LightningPagerActivity activity) {
        super(activity, DynamicAPIService.createService(DynamicAPI.class, TAG));
    }

    /**
     * The method falls back to "GET" only when the key is absent, and any value other than "POST"
     * in any case also means GET. For example, "post" gives a POST, "PUT" gives a GET, and a
     * present but null value gives a GET because equalsIgnoreCase(null) is false.
     */
    void loadPage(@NonNull Bundle args) {
        path = args.getString("path");
        method = args.containsKey("method") ? args.getString("method") : "GET";
        title = args.getString("title");
        options = args.getString("options");
        source = args.getString("source");
        extra = args.getString("extra");

        if ("POST".equalsIgnoreCase(method)) {
            repository.getWrapped().dynamicPost(path,
                    buildParams(options, source, extra), responseCallback());
        } else {
            repository.getWrapped().dynamicGet(path,
                    buildParams(options, source, extra), responseCallback());
        }
    }

    /**
     * Malformed options JSON is swallowed and treated like no options. For options {"page":"2"},
     * source "home" and extra "a b", the map is page=2, source=home, extra=a+b. source and extra
     * are put last, so they override keys of the same name in options.
     */
    private Map<String, String> buildParams(String options, String source, String extra) {
        JSONObject params = null;
        try {
            params = !TextUtils.isEmpty(options) ? new JSONObject(options) : null;
        } catch (JSONException ignored) {
        }

        Map<String, String> paramsMap = LightningHelper.jsonToMap(params);
        // Guarantees a non-null map, so source and extra can always be added.
        if (null == paramsMap) {
            paramsMap = new HashMap<>(1);
        }
        if (!TextUtils.isEmpty(source)) {
            paramsMap.put("source", source);
        }
        if (!TextUtils.isEmpty(extra)) {
            // The one-argument URLEncoder.encode uses the platform default charset.
            paramsMap.put("extra", URLEncoder.encode(extra));
        }
        return paramsMap;
    }

    private Callback<JSONObject> responseCallback() {
        return new Callback<JSONObject>() {
            @Override
            public void success(JSONObject json, Response response) {
                renderResult(json, response);
            }

            // Any exception while rendering is logged and ends rendering there, so a failure in
            // toolbar setup also means showTabs is never called.
            public void renderResult(JSONObject json, Response response) {
                if (isDestroyed() || null == json) {
                    return;
                }

                try {
                    // A missing or JSON-null "share" keeps the previous shareId and shareType.
                    // optString yields "" for missing keys, and shareContent treats "" as nothing
                    // to share.
                    if (!json.isNull("share")) {
                        JSONObject shareJson = json.optJSONObject("share");
                        shareId = shareJson.optString("shareID");
                        shareType = shareJson.optString("shareType");
                    }

                    // setupToolbar runs whether or not a toolbar object exists, so the title and
                    // share fields reach the activity either way.
                    JSONObject toolbarJson = json.optJSONObject("toolbar");
                    if (null != toolbarJson) {
                        LightningToolbar toolbar = LightningToolbarProcessor.fromJson(toolbarJson);
                        display.setupToolbar(toolbar, title, shareId, shareType);
                    } else {
                        display.setupToolbar(null, title, shareId, shareType);
                    }
                    display.showTabs(json);
                } catch (Exception e) {
                    Timber.e(e, "render error!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDestroyed()) {
                    return;
                }
                // A failure is only logged; the display is given nothing to show.
                Timber.e(error, "Loading lightning pager tabs data failed.");
            }
        };
    }

    void shareContent() {
        // Does nothing until a page response has supplied both share fields.
        if (TextUtils.isEmpty(shareId) || TextUtils.isEmpty(shareType)) {
            return;
        }

        // shareType must match a ShareTarget constant name exactly, including case, or valueOf
        // throws IllegalArgumentException and nothing is shared.
        final ShareTarget target;
        try {
            target = ShareTarget.valueOf(shareType);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "Unknown share type.");
            return;
        }
        // The cached info is reused whatever the current target, and only the target comes from
        // shareType.
        if (null != shareInfo) {
            launchShare(target);
        } else {
            // target.name() equals shareType here because valueOf accepted it.
            getShareApi().getShareInfo(target.name(), shareId, new MomosoApiCallback(display) {
                @Override
                public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                    // A failed response is dropped, so shareInfo stays null and the next
                    // shareContent call retries.
                    ignoreShareInfo((ShareInfoResp) baseResponse, response);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                    onShareInfoLoaded((ShareInfoResp) baseResponse, response);
                }

                public void onShareInfoLoaded(@NonNull ShareInfoResp resp, Response response) {
                    if (isDestroyed()) {
                        return;
                    }

                    // The info is cached before launching so repeated shares skip the request.
                    shareInfo = resp;
                    launchShare(target);
                }

                public void ignoreShareInfo(@NonNull ShareInfoResp resp, Response response) {
                    // Do nothing
                }

                @Override
                public void onNetworkFailure(RetrofitError error) {
                    if (isDestroyed()) {
                        return;
                    }

                    ToastUtils.showShort(R.string.t_no_connect);
                }
            });
        }
    }

    private ShareAPI getShareApi() {
        // A new repository is created on every call.
        return MomosoApiService.createRepository(ShareAPI.class, TAG).getWrapped();
    }

    /**
     * Callers reach this only once shareInfo is non-null.
     */
    private void launchShare(ShareTarget target) {
        MomosoShareActivity.startWithInfoAndTarget(display, shareInfo, target, shareId);
    }
}
