/*
 * Shows a page described by server JSON inside a fragment. It reads the page's path, HTTP method,
 * title, options, source and extra from arguments, fetches the first page through a dynamic API
 * repository, and gives the display views inflated by a Lightning instance, plus an optional
 * toolbar and share button. onRestoreState saves the response JSON and list position in the bundle
 * and puts the list items in a cross-activity cache keyed by options, path and method.
 * restoreOrLoad rebuilds from these if they were saved within two minutes, and otherwise fetches
 * again. Lifecycle methods start and stop Lightning's pagers and register for EventBus events that
 * scroll, gate refresh or update subscription marks.
 */
package com.dalderio.android.hybrid;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshInterceptLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewParent;

import com.dalderio.android.R;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareAPI;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.subscribe.SubscriptionUtils;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;
import com.dalderio.android.widget.event.BackToTopEvent;
import com.dalderio.android.widget.event.SwipeRefreshEvent;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.velrenex.lightning.hybrid.LightningToolbar;
import org.velrenex.lightning.hybrid.LightningToolbarProcessor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class LightningFragmentPresenter extends FragmentPresenter<LightningFragment, RetrofitRepoWrapper<DynamicAPI>> {

    public static final String TAG = LightningFragmentPresenter.class.getName();

    /**
     * Page request fields. onCreate fills them from fragment arguments and loadArguments fills
     * them from a bundle; path is stored without one leading slash.
     */
    String path;
    String httpMethod;
    String title;
    String source;
    String extra;
    String options;
    /**
     * Text of the last rendered response, set only after a render succeeds; onRestoreState saves
     * nothing while it is empty.
     */
    String cachedJson;
    /**
     * Taken from the response's "share" object. They are not cleared when a later response lacks
     * one, and share() returns early unless both are non-empty.
     */
    String shareId;
    String shareType;

    /**
     * Created in onCreate; lifecycle methods null-check it in case they run earlier.
     */
    Lightning lightning;
    /**
     * Created on first use by getShareApi.
     */
    private RetrofitRepoWrapper<ShareAPI> shareApiRepo;

    /**
     * Share details fetched by share() and reused for later shares; loadArguments resets it so a
     * new page fetches its own.
     */
    ShareInfoResp shareInfo;

    public LightningFragmentPresenter(LightningFragment display) {
        super(display);
        repository = DynamicAPIService.createService(DynamicAPI.class, getClass().getName());
    }

    public String getTitle() {
        return title;
    }

    /**
     * Plain concatenation: options "{\"id\":1}", path "page_view/feed" and method "GET" give
     * "{\"id\":1}page_view/feedGET". A null field adds "null". Save and restore find the same
     * entry only if these fields have not changed in between.
     */
    private String buildCacheKey() {
        return options + path + httpMethod;
    }

    private RetrofitRepoWrapper<ShareAPI> getShareApi() {
        if (shareApiRepo == null) {
            shareApiRepo = MomosoApiService.createRepository(ShareAPI.class, getClass().getName());
        }
        return shareApiRepo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lightning = Lightning.create(display.getActivity()).setTag(getClass().getName());
        if (display.getArguments() != null) {
            path = display.getArguments().getString("path");
            // Bundle.getString with a default returns "GET" when the key is absent or holds null.
            httpMethod = display.getArguments().getString("method", "GET");
            title = display.getArguments().getString("title");
            options = display.getArguments().getString("options");
            source = display.getArguments().getString("source");
            extra = display.getArguments().getString("extra");
        }

        // Removes just one leading slash, so "/page_view/feed" becomes "page_view/feed" before it
        // is used as a request path.
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            path = path.substring(1);
        }
    }

    /**
     * Reads the page arguments from the bundle and loads the page data.
     */
    public void loadArguments(Bundle bundle) {
        path = bundle.getString("path");
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            path = path.substring(1);
        }
        httpMethod = bundle.getString("method", "GET");
        title = bundle.getString("title");

        options = bundle.getString("options");
        source = bundle.getString("source");
        extra = bundle.getString("extra");
        // Drops share info from the previous page; passing null below always triggers a fresh
        // request.
        shareInfo = null;
        restoreOrLoad(null);
    }

    /**
     * Trying to restore my cache if possible.
     */
    void restoreOrLoad(Bundle savedInstanceState) {
        // Without saved JSON there is nothing to restore, so the page is fetched.
        if (savedInstanceState == null || !savedInstanceState.containsKey("json_without_items")) {
            loadData();
            return;
        }

        long lastSaveTs = savedInstanceState.getLong("last_save_time");
        String key = buildCacheKey();
        Timber.d("last save time is %d", System.currentTimeMillis() - lastSaveTs);

        // 1000 * 60 * 2 = 120000 ms. State saved 90 seconds ago whose items are still cached is
        // rebuilt locally; after 150 seconds, or with no cache entry, the entry is dropped and the
        // page is fetched.
        if (System.currentTimeMillis() - lastSaveTs <= 1000 * 60 * 2 && TemporaryCrossActivityCache.contains(key)) {
            bootstrapFromLocal(savedInstanceState);
        } else {
            TemporaryCrossActivityCache.remove(buildCacheKey());
            loadData();
        }
    }

    /**
     * Requests the first page from the server, by POST or GET as configured.
     */
    private void loadData() {

        // Options that are missing or not valid JSON leave this null, and the request then carries
        // only the fields added below.
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(options)) {
                jsonObject = new JSONObject(options);
            }
        } catch (JSONException ignored) {

        }

        Map<String, String> param = LightningHelper.jsonToMap(jsonObject);
        // Captured before page, source and extra are added, so the logs below show only the values
        // from options.
        final String params = String.valueOf(param);
        Timber.d("load data, param string = %s", params);

        // Falls back to an empty map when the helper returns null.
        if (param == null) {
            param = new HashMap<>(1);
        }
        String method = httpMethod;
        // Case-insensitive, so "post" also posts; any other method value is sent as GET.
        boolean post = "POST".equalsIgnoreCase(method);

        // Always asks for the first page, "0".
        param.put("page", "0");

        if (!TextUtils.isEmpty(source)) {
            param.put("source", source);
        }
        if (!TextUtils.isEmpty(extra)) {
            // The one-argument URLEncoder.encode uses the platform default charset.
            param.put("extra", URLEncoder.encode(extra));
        }

        // Each callback below hides this again, but only while the view is still active.
        display.showLoading();

        if (post) {
            repository.getWrapped().dynamicPost(path, param, new Callback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject, Response response) {
                    renderResponse(jsonObject, response);
                }

                // Render steps: read share ids, inflate the content, attach it with or without a
                // toolbar, then keep the JSON for state saving.
                public void renderResponse(JSONObject jsonObject, Response response) {
                    // The response can arrive after the view is gone; then it is dropped.
                    if (isViewActive()) {
                        display.hideLoading();

                        try {

                            // Share ids are read first so the share-button check below sees this
                            // response's values.
                            if (!jsonObject.isNull("share")) {
                                JSONObject shareObj = jsonObject.optJSONObject("share");
                                shareId = shareObj.optString("shareID");
                                shareType = shareObj.optString("shareType");
                            }

                            JSONObject jsonToolbar = jsonObject.optJSONObject("toolbar");
                            // Without a toolbar, no toolbar is set and no share button is shown,
                            // even if share ids exist.
                            if (jsonToolbar == null) {
                                display.attachContent(lightning.inflateView(jsonObject), null);
                            } else {
                                LightningToolbar mToolbar = LightningToolbarProcessor.fromJson(jsonToolbar);
                                display.attachContent(lightning.inflateView(jsonObject), mToolbar);
                                display.setToolbar(mToolbar);

                                // when share data exists in response
                                if (!TextUtils.isEmpty(shareId) && !TextUtils.isEmpty(shareType)) {
                                    display.showShareButton(mToolbar, shareId, shareType);
                                }
                            }
                            // Set only after rendering succeeds; if rendering throws, the previous
                            // JSON is kept.
                            cachedJson = String.valueOf(jsonObject);
                            Timber.d("fragment save = %s, param = %s", path, params);
                        } catch (Exception e) {
                            Timber.e(e, "render error!");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request only hides loading; no error is shown.
                    if (isViewActive()) {
                        display.hideLoading();
                    }
                }
            });
        } else {
            // GET path; its callback renders exactly as the POST one does.
            repository.getWrapped().dynamicGet(path, param, new Callback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject, Response response) {
                    renderResponse(jsonObject, response);
                }

                public void renderResponse(JSONObject jsonObject, Response response) {
                    if (isViewActive()) {
                        display.hideLoading();

                        try {

                            if (!jsonObject.isNull("share")) {
                                JSONObject shareObj = jsonObject.optJSONObject("share");
                                shareId = shareObj.optString("shareID");
                                shareType = shareObj.optString("shareType");
                            }

                            JSONObject jsonToolbar = jsonObject.optJSONObject("toolbar");
                            if (jsonToolbar == null) {
                                display.attachContent(lightning.inflateView(jsonObject), null);
                            } else {
                                LightningToolbar mToolbar = LightningToolbarProcessor.fromJson(jsonToolbar);
                                display.attachContent(lightning.inflateView(jsonObject), mToolbar);
                                display.setToolbar(mToolbar);

                                // when share data exists in response
                                if (!TextUtils.isEmpty(shareId) && !TextUtils.isEmpty(shareType)) {
                                    display.showShareButton(mToolbar, shareId, shareType);
                                }
                            }
                            cachedJson = String.valueOf(jsonObject);
                            Timber.d("fragment save = %s, param = %s", path, params);
                        } catch (Exception e) {
                            Timber.e(e, "render error!");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isViewActive()) {
                        display.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Let's build ui from local. We need to restore listview position and all items.
     */
    private void bootstrapFromLocal(Bundle savedInstanceState) {

        // Defaults to 0 when the key is missing.
        int lastPosition = savedInstanceState.getInt("last_position");
        Timber.d("bootstrapFromLocal, last position = %d", lastPosition);
        // Page JSON saved without list items; the items come from the cache below.
        String json = savedInstanceState.getString("json_without_items");

        if (TextUtils.isEmpty(json)) {
            loadData();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (!jsonObject.isNull("share")) {
                    JSONObject shareObj = jsonObject.optJSONObject("share");
                    shareId = shareObj.optString("shareID");
                    shareType = shareObj.optString("shareType");
                }

                JSONObject jsonToolbar = jsonObject.optJSONObject("toolbar");

                if (jsonToolbar == null) {
                    display.attachContent(lightning.inflateView(jsonObject), null);
                } else {
                    LightningToolbar mToolbar = LightningToolbarProcessor.fromJson(jsonToolbar);
                    display.attachContent(lightning.inflateView(jsonObject), mToolbar);
                    display.setToolbar(mToolbar);

                    if (!TextUtils.isEmpty(shareId) && !TextUtils.isEmpty(shareType)) {
                        display.showShareButton(mToolbar, shareId, shareType);
                    }
                }

                // Items are restored only when the list uses LightningRecyclerAdapter; the array
                // is the one onRestoreState cached under the same key.
                RecyclerView recyclerView = lightning.findRecyclerView(display.container);
                if (recyclerView != null && recyclerView.getAdapter() instanceof LightningRecyclerAdapter) {
                    JSONArray array = (JSONArray) TemporaryCrossActivityCache.take(buildCacheKey());

                    ((LightningRecyclerAdapter) recyclerView.getAdapter()).setItems(array);
                    // A negative saved position skips scrolling, leaving the list at the top.
                    if (lastPosition >= 0 && recyclerView.getLayoutManager() != null) {
                        recyclerView.getLayoutManager().scrollToPosition(lastPosition);
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged; nothing is rendered and nothing is fetched.
                Timber.w(e, "lightning json parsing error.");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lightning != null) {
            // Pagers run only between onResume and onPause.
            lightning.startPagers();
        }
    }

    @Override
    protected void onPause() {
        if (lightning != null) {
            // Pagers stop before the base class pauses, the reverse of onResume's order.
            lightning.stopPagers();
        }
        super.onPause();
    }

    void share() {
        // Nothing to share until a response has supplied both ids.
        if (TextUtils.isEmpty(shareId) || TextUtils.isEmpty(shareType)) {
            return;
        }

        try {
            // valueOf throws for a type name that is not a ShareTarget constant; the catch below
            // then makes share() do nothing.
            final ShareTarget target = ShareTarget.valueOf(shareType);
            // Share info is fetched once and reused for later shares of the same page.
            if (shareInfo == null) {
                getShareApi().getWrapped().getShareInfo(target.name(), shareId, new MomosoApiCallback<ShareInfoResp>(display.getContext()) {
                    @Override
                    public void onFailed(@NonNull ShareInfoResp body, Response response) {
                        // Goes to an empty handler, so an API-level failure shows nothing.
                        ignoreShareInfo(body, response);
                    }

                    @Override
                    public void onSuccess(@NonNull ShareInfoResp body, Response response) {
                        onShareInfoLoaded(body, response);
                    }

                    public void onShareInfoLoaded(@NonNull ShareInfoResp body, Response response) {
                        // Info is kept and the share screen opened only while the view is active.
                        if (isViewActive()) {
                            shareInfo = body;
                            shareTo(target);
                        }
                    }

                    public void ignoreShareInfo(@NonNull ShareInfoResp body, Response response) {
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        if (isViewActive()) {
                            // Only a network failure gets a toast.
                            ToastUtils.showShort(R.string.error_network_failure);
                        }
                    }
                });
            } else {
                shareTo(target);
            }
        } catch (Exception ignored) {

        }
    }

    private void shareTo(ShareTarget target) {
        MomosoShareActivity.startWithInfoAndTarget(display.getActivity(), shareInfo, target, shareId);
    }

    /**
     * Starts or stops the pagers on request, separately from onResume and onPause.
     */
    void setActive(boolean active) {
        if (active) {
            if (lightning != null) {
                lightning.startPagers();
            }
        } else {
            if (lightning != null) {
                lightning.stopPagers();
            }
        }
    }

    public void onEventMainThread(BackToTopEvent event) {
        if (isViewActive()) {
            // Moves the list back to item 0 when the event arrives while the view is active.
            RecyclerView list = lightning.findRecyclerView(display.container);
            if (list != null) {
                list.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered between onStart and onStop, so the onEventMainThread handlers get events only
        // while started; EventBus calls them on the main thread.
        EventBus.getDefault().register(this);

        if (lightning != null) {
            lightning.onResume();
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);

        if (lightning != null) {
            lightning.onPause();
        }
        super.onStop();
    }

    @Override
    public void onRestoreState(Bundle outState) {
        // Writes into the bundle the keys that restoreOrLoad and bootstrapFromLocal read. Nothing
        // is written before a response has rendered or when the list or its layout manager is
        // missing.
        if (outState != null && !TextUtils.isEmpty(cachedJson)) {
            RecyclerView recyclerView = lightning.findRecyclerView(display.container);
            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                // The saved position later goes to scrollToPosition when the page is rebuilt.
                int position = LightningHelper.findVisiblePosition(recyclerView.getLayoutManager(), true);
                outState.putInt("last_position", position);
                outState.putLong("last_save_time", System.currentTimeMillis());
                outState.putString("json_without_items", cachedJson);

                if (recyclerView.getAdapter() instanceof LightningRecyclerAdapter) {
                    // List items go to the cache rather than the bundle. They can be restored only
                    // if options, path and method still build the same key.
                    TemporaryCrossActivityCache.put(buildCacheKey(), ((LightningRecyclerAdapter) recyclerView.getAdapter()).toJsonArray());
                }
            }
        }
        super.onRestoreState(outState);
    }

    public void onEventMainThread(SubscriptionChangedEvent event) {
        // Action 0 marks an item subscribed, 1 unsubscribed, and 2 removes it by serial; other
        // values are ignored. Each acts on views under ll_top_layout.
        switch (event.action) {

            case 0:
                SubscriptionUtils.markSubscribed(display.container.findViewById(R.id.ll_top_layout), event.identifier);
                break;

            case 1:
                SubscriptionUtils.markUnsubscribed(display.container.findViewById(R.id.ll_top_layout), event.identifier);
                break;

            case 2:
                SubscriptionUtils.removeBySerial(display.container.findViewById(R.id.ll_top_layout), event.target);

                // Case 2 on the feed detail page also closes the activity.
                if ("page_view/feed_detail".equalsIgnoreCase(path)) {
                    display.getActivity().finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Turns the list's swipe-refresh parent on or off to match event.refreshing; lists with any
     * other parent are unchanged.
     */
    public void onEventMainThread(SwipeRefreshEvent event) {
        RecyclerView list = lightning.findRecyclerView(display.container);
        if (list != null) {
            ViewParent parent = list.getParent();
            if (parent instanceof SwipeRefreshInterceptLayout) {
                ((SwipeRefreshInterceptLayout)parent).setEnabled(event.refreshing);
            }
        }
    }
}
