/*
 * Shows one catalogue item. It fetches the item by the id in the launching intent, or restores it
 * from saved state, then fills a grid RecyclerView through a detail adapter and sets up the action
 * buttons. setupContent is the common step once the item is known: it hides the spinner, attaches
 * the adapter and refreshes the buttons. It loads the extra detail fields only for freshly fetched
 * data and prepares the share SDKs and reward label. The cart badge follows ShoppingCart between
 * onResume and onStop. Network requests carry a shared tag or the activity itself, so onDestroy
 * can cancel them.
 */
package com.dalderio.android.activity;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.ShareProvider;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.helper.BitmapHelper;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.dataobs.ShoppingCart$OnCartChangedListener;
import com.dalderio.android.fragment.featrue.SharePanelFragment;
import com.dalderio.android.fragment.item.SkuPanelFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.KefuHelper;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.helper.ShareHelper;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.misc.ItemMisc;
import com.dalderio.android.widget.BadgeView;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as its own cart listener, as the share callback for SharePanelFragment, and as the receiver
 * of Weibo share results.
 */
public class ItemDetailActivity extends MomosoActivity
        implements ShoppingCart$OnCartChangedListener, ShareCallback, IWeiboHandler.Response {

    /**
     * These views are filled by the view injector in onCreate. They must not be used before
     * ButterKnife.inject runs.
     */
    ProgressBar progressBar;
    RecyclerView recyclerView;

    View homeView;
    TextView priceView;

    TextView addToCartView;
    BadgeView cartBadge;
    ImageView favIcon;
    View kefuView;

    /**
     * item stays null until onCreate sets it. If the saved state lacks "item", it stays null, and
     * the buttons stay disabled.
     */
    ItemMisc            item;
    /**
     * adapter is null until setupContent runs. The extras listener, onActivityResult and onDestroy
     * all read it.
     */
    ItemDetailActivity$DetailAdapter       adapter;
    private GridLayoutManager layoutManager;

    /**
     * These SDK clients are created only in initShareSdks, which runs at the end of setupContent.
     */
    private Tencent         mTencentApi;
    private IWeiboShareAPI  mWeiboApi;
    private IWXAPI          wxApi;

    /**
     * Every clickable view from the injector routes here, and the case is chosen by view id.
     */
    void handleClick(View view) {
        switch (view.getId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.share:
                // Check if the fragment is added
                // if not, add it to the backstack
                // Otherwise pop the backstack
                if (getSupportFragmentManager().findFragmentByTag("^_^ | @_@") == null){
                    SharePanelFragment panel = SharePanelFragment.newInstance(HomelessAPI.ShareType.item, item.id);
                    panel.setShareCallback(this);
                    // The reward is added to the arguments bundle created by newInstance, before
                    // the fragment is committed.
                    panel.getArguments().putInt("reward", item.reward);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out,
                                    R.anim.push_up_in, R.anim.push_down_out)
                            .add(android.R.id.content, panel, "^_^ | @_@")
                            .addToBackStack(null)
                            .commit();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                break;
            case R.id.add_to_cart:
                // Request code 1 is the one onActivityResult checks to apply the chosen spec and
                // refresh the cart.
                startActivityForResult(SkuPanelFragment.createIntent(this, item.specs, item), 1);
                break;
            case R.id.cart_badge:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.fav:
                // The server decides the new state. The local flag and icon flip only after a
                // response without error.
                toggleFavorite(item.favored);
                break;
            case R.id.kefu:
                // The support chat link is opened inside the app's web view activity, not in an
                // external browser.
                String link = KefuHelper.getKefuLink(this, item.id);
                startActivity(new Intent(this, MobileWebActivity.class).putExtra("link", link));
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // The platform fragment manager's back stack is popped first if it has entries. Otherwise
        // the activity closes as usual.
        if (getFragmentManager().getBackStackEntryCount() > 0){
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the same favour request whatever the current state. On a response without error,
     * item.favored is inverted and the icon is redrawn to match. The shared tag lets onDestroy
     * cancel a pending call.
     */
    private void toggleFavorite(boolean isFavorite) {
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this, ItemAPI.favorItem(item.id), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!CommonHelper.hasError(response)){
                            item.favored = !item.favored;
                            favIcon.setImageResource(item.favored
                                    ? R.drawable.category_item_fav_pressed
                                    : R.drawable.category_item_fav_normal);
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(ItemDetailActivity.this, error);
            }
        })).setTag("^_^ | @_@");
    }

    /**
     * Creates the Weibo, WeChat and QQ clients and then writes the reward label into priceView. It
     * runs after item is loaded, so the label reflects item.reward.
     */
    private void initShareSdks(Bundle savedInstanceState){
        mWeiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // Weibo registration is attempted only when its app is installed. The API object is still
        // created, so later calls have a client.
        if (mWeiboApi.isWeiboAppInstalled()) {
            mWeiboApi.registerApp();
        }

        if (savedInstanceState != null) {
            // When restored from saved state, any Weibo result carried by the current intent is
            // routed to onResponse.
            mWeiboApi.handleWeiboResponse(getIntent(), this);
        }

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        mTencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        if (item != null) {
            final int amount = item.reward;
            if (amount > 0) {
                String text = getResources().getString(R.string.item_detail_fmt, amount);
                SpannableString span = new SpannableString(text);

                // The text is split at the currency sign. For a text such as "Earn ￥12", start is
                // 5. Characters 0 to 5 get 13sp, 5 to 8 get 16sp, and bold covers 6 to 8, which
                // leaves the sign itself unbolded.
                int start = text.indexOf('￥');
                span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Without the sign, the whole text is only coloured white at its default size.
                if (start != -1){
                    span.setSpan(new AbsoluteSizeSpan(13, true), 0, start,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(16, true), start, text.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), start + 1, text.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                priceView.setText(span);
            } else {
                // A reward of zero or less shows a fixed white 13sp message instead of an amount.
                SpannableString span = new SpannableString(getResources().getString(R.string.item_detail_no_detail));
                span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(13, true), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                priceView.setText(span);
            }
            // priceView becomes visible in both branches, but only when item is non-null.
            priceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_item_detail is the current item page's layout, with other views under these ids
        setContentView(R.layout.activity_item_detail_legacy);
        // Views must be injected before initRecyclerView and updateButtons touch them. With item
        // still null, updateButtons disables favourite and add-to-cart.
        ButterKnife.inject(this);
        initRecyclerView();
        updateButtons();
        if (savedInstanceState == null) {
            item = new ItemMisc();
            item.id = getIntent().getLongExtra("id", 0);
            // An id of 0 means the extra was absent. In that case only a toast is shown, and
            // nothing is loaded.
            if (item.id == 0){
                Toast.makeText(this, getString(R.string.item_id_null), Toast.LENGTH_SHORT).show();
            } else {
                loadItemDetail();
            }
        } else if (savedInstanceState.containsKey("item")){
            // On restore the item comes from the parcel, and setupContent rebuilds the screen
            // without refetching.
            item = savedInstanceState.getParcelable("item");
            setupContent(savedInstanceState);
        }
    }

    /**
     * Returns true if the item is not marked "DEL" and at least one spec lacks "available" or has
     * it true. For [{"available":false},{}], the second spec defaults to true, so the result is
     * true. An empty array or null specs gives false. A parse failure gives true, which leaves
     * add-to-cart enabled.
     */
    private boolean hasAvailableSpecs(){
        if (item != null) {
            if (item.specs != null) {
                if (!"DEL".equalsIgnoreCase(item.status)) {
                    try {
                        JSONArray specs = new JSONArray(item.specs);
                        for (int i = 0, size = specs.length(); i < size; ++i){
                            JSONObject spec = specs.optJSONObject(i);
                            if (spec != null && spec.optBoolean("available", true)) return true;
                        }
                    } catch (Exception e) {
                        Timber.d(e, "error when check specs");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Syncs the buttons with item and can be called again after item changes, as setupContent
     * does. Favourite is enabled whenever an item exists. Add-to-cart is enabled only when a spec
     * is available.
     */
    private void updateButtons() {
        boolean hasItem = (item != null);
        favIcon.setEnabled(hasItem);
        addToCartView.setEnabled(hasAvailableSpecs());
        favIcon.setImageResource(hasItem && item.favored
                ? R.drawable.category_item_fav_pressed
                : R.drawable.category_item_fav_normal);
        if (GlobalControl.isKefuEnabled()){
            kefuView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the other buttons do not shift.
            kefuView.setVisibility(View.INVISIBLE);
        }
    }

    private void initRecyclerView() {
        // Three columns. Positions 0 to 4 span all three, and later positions take one each. So
        // position 4 gets 3, position 5 gets 1, and items from 5 on sit three per row.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i > 4 ? 1 : 3;
            }
        });
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The first listener fills item from "item". The second builds the screen and relies on those
     * fields already being set.
     */
    private void loadItemDetail() {
        // The item answer carries "item"; its parser, the content setup and the error toast are
        // ItemDetailActivity$4, $5 and $6.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this, ItemAPI.itemDetail(item.id),
                new ItemDetailActivity$4(this), new ItemDetailActivity$5(this), new ItemDetailActivity$6(this)))
                .setTag("^_^ | @_@");

    }

    /**
     * Fetches the recommendation data after the main detail is shown. The processor copies detail,
     * measurement, tips, models, images, links and similar item ids into item. The listener then
     * refreshes the adapter, so its rows read the new fields.
     */
    private void loadItemExtras(){
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this, ItemAPI.itemRecommend(item.id), new VolleyProcessor<JSONObject>() {
            @Override
            public void asyncProcess(Context context, JSONObject response) {
                if (!CommonHelper.hasError(response)) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        item.detail = data.optString("detail");
                        item.measurement = data.optString("measurement");
                        item.tips = data.optString("tips");
                        item.models = new ArrayList<>();
                        JSONArray models = data.optJSONArray("models");
                        for (int i = 0, size = models.length(); i < size; ++i){
                            item.models.add(models.optString(i));
                        }
                        JSONArray images = data.optJSONArray("images");
                        item.images = new String[images.length()];
                        for (int i = 0, size = images.length(); i < size; ++i) {
                            item.images[i] = images.optString(i);
                        }

                        item.links = new ArrayList<>();
                        JSONArray links = data.optJSONArray("links");
                        for (int i = 0, size = links.length(); i < size; ++i){
                            item.links.add(links.optString(i));
                        }

                        JSONArray like = data.optJSONArray("similar_items");
                        // Each similar item is created with only its id set.
                        item.similarItems = new ItemMisc[like.length()];
                        for (int i = 0, size = like.length(); i < size; ++i) {
                            item.similarItems[i] = new ItemMisc();
                            item.similarItems[i].id = like.optLong(i);
                        }
                    }
                }
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!CommonHelper.hasError(response)) {
                    // adapter exists here because setupContent creates it before calling this
                    // method.
                    adapter.notifyDataSetChanged();
                } else {
                    // On a server error, or a network error below, the spinner is hidden and no
                    // refresh happens.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.INVISIBLE);
                VolleyHelper.errorToast(ItemDetailActivity.this, error);
            }
        })).setTag("^_^ | @_@");
    }

    /**
     * Shared by first load and restore; the order matters. The adapter is attached before
     * updateButtons, and initShareSdks runs last, so priceView uses the loaded item.
     */
    final void setupContent(Bundle savedInstanceState) {
        fadeOutProgress();
        adapter = new ItemDetailActivity$DetailAdapter(item);
        recyclerView.setAdapter(adapter);
        updateButtons();
        if (savedInstanceState == null) {
            loadItemExtras();
        } else {
            // On restore, the view scrolls back to the position saved in onSaveInstanceState
            // instead of reloading the extras.
            recyclerView.scrollToPosition(savedInstanceState.getInt("last_position"));
        }
        initShareSdks(savedInstanceState);
    }

    private void fadeOutProgress() {
        // Fades the spinner's alpha to 0 over the platform's long animation time. It then sets the
        // spinner INVISIBLE, so it stops taking touches and drawing.
        ViewCompat.animate(progressBar)
                .alpha(0.f)
                .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * Builds the per-colour lists and maps from the specs. Only the first spec of each colour
     * counts. For specs red, red, blue, colors becomes [red, blue], and the second red spec is
     * skipped with its images and prices.
     */
    void parseSpecs(JSONObject data){
        JSONArray images = data.optJSONArray("color_images");
        JSONArray specs = data.optJSONArray("specs");

        item.colors = new ArrayList<>();
        item.colorImages = new ArrayList<>();
        // the gallery reads the icons as colorThumbs
        item.colorThumbs = item.colorIcons = new ArrayList<>();
        item.colorSalePrices = new HashMap<>();
        item.colorRetailPrices = new HashMap<>();
        for (int i = 0, size = specs.length(); i < size; ++i){
            JSONObject spec = specs.optJSONObject(i);
            JSONObject attributes = spec.optJSONObject("attributes");
            if (!attributes.has("color")) continue;
            String color = attributes.optString("color");
            if (item.colors.contains(color)) continue;
            item.colors.add(color);

            final JSONArray specImages = spec.optJSONArray("images");
            if (specImages != null){
                String[] colorDetailImages = new String[specImages.length()];
                for (int j = 0, length = colorDetailImages.length; j < length; ++j){
                    colorDetailImages[j] = specImages.optString(j);
                }
                // An entry is added only when the spec has images. colorImages therefore lines up
                // index by index with colors only when every colour has images.
                item.colorImages.add(colorDetailImages);
            }

            for (int j = 0, colorCount = images.length(); j < colorCount; ++j) {
                JSONObject colorIcon = images.optJSONObject(j);
                // The first icon whose "name" equals the colour wins. A colour with no matching
                // icon adds nothing to colorIcons.
                if (color.equals(colorIcon.optString("name"))){
                    item.colorIcons.add(colorIcon.optString("value"));
                    break;
                }
            }


            if (!spec.isNull("price_details")){
                JSONObject priceDetails = spec.optJSONObject("price_details");
                int actual = priceDetails.optInt("us_sale");
                int original = priceDetails.optInt("us_retail");
                // Prices of 0 or less, which includes a missing field, are left out of the maps.
                if (actual > 0 ){
                    item.colorSalePrices.put(color, actual);
                }
                if (original > 0){
                    item.colorRetailPrices.put(color, original);
                }
            }
        }
    }

    /**
     * Appends to the existing item.salePrices list, so it must already be non-null. Every spec
     * with a positive sale price adds one entry, and duplicates are kept.
     */
    void parsePrices(JSONArray specs){
        for (int i = 0, size = specs.length(); i < size; ++i){
            JSONObject spec = specs.optJSONObject(i);
            if (!spec.isNull("price_details")){
                int usPrice = spec.optJSONObject("price_details").optInt("us_sale");
                if (usPrice > 0){
                    item.salePrices.add(usPrice);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        switch (requestCode){
            case 1:
                // Acts only when the sku panel returns RESULT_OK with data. The adapter then shows
                // the chosen spec, and the cart is refreshed so onCartChanged updates the badge.
                if (result == RESULT_OK && data != null){
                    String specJson = data.getStringExtra("selected_attr");
                    Sku sku = data.getParcelableExtra("sku");
                    adapter.updateSelection(specJson, sku);
                    ShoppingCart.getInstance().refresh();
                    Toast.makeText(this, getString(R.string.add_to_cart_successfully), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on resume and removed in onStop. The refresh that follows fires
        // onCartChanged, so the badge is current each time the screen returns.
        ShoppingCart.getInstance().addListener((ShoppingCart$OnCartChangedListener)this);
        ShoppingCart.getInstance().refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShoppingCart.getInstance().removeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        Timber.v("onSaveInstanceState");
        // Both values are read back on restore: "item" in onCreate, and "last_position" in
        // setupContent.
        savedInstanceState.putParcelable("item", item);
        savedInstanceState.putInt("last_position", LightningHelper.findVisiblePosition(layoutManager, true));
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancels image loads, the shared-tag requests and the share image request. This stops
        // their callbacks from touching a destroyed activity.
        Picasso.with(this).cancelTag((Object) "^_^ | @_@");
        // Requests with the shared tag are cancelled here, and so is the share image request,
        // which is tagged with the activity itself.
        DaldeRio.getInstance().getRequestQueue().cancelAll("^_^ | @_@");
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        if (adapter != null){
            // Detaches the adapter's listeners. adapter is null if setupContent never ran.
            adapter.clearListeners();
        }
        if (mTencentApi != null) {
            try {
                // Exceptions from releasing the QQ SDK are swallowed, so super.onDestroy always
                // runs.
                mTencentApi.releaseResource();
            } catch (Exception e) {
                // ignore
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCartChanged(long timestamp, List<Mall> malls, List<Entries> entries) {
        // The badge shows the total number of items across all entry groups, and malls is not
        // used. With two groups of 2 and 3 items, it shows "5". A null or empty list gives 0,
        // which hides the badge.
        int count = 0;

        if (entries != null) {
            for (Entries group : entries) {
                if (group.items != null) {
                    count += group.items.size();
                }
            }
        }

        Timber.v("on cart changed. number is %d", count);
        if (count > 0) {
            cartBadge.setText(String.valueOf(count));
            cartBadge.show();
        } else {
            cartBadge.hide();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo app returns its share result through a new intent, which is handed to
        // onResponse.
        mWeiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only success, code 0, is reported to the share provider. Other codes are ignored.
        switch (baseResponse.errCode) {
            case 0:
                ShareProvider.getInstance().reportShare(ShareTarget.item, String.valueOf(item.id), null);
                break;
        }
    }

    /* QQ shares the image URL; the other platforms need the image downloaded first */
    @Override
    public void share(final SharePlatform platform, final String title, final String content, String image, final String link) {
        if (platform.equals(SharePlatform.qq)) {
            shareToQq(title, content, link, image);
        } else {
            // The dialog is indeterminate and not cancelable. It is dismissed on download error or
            // when the bitmap is ready.
            final ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.share_loading_hint), true, false);

            Request<Bitmap> request = new Request<Bitmap>(Request.Method.GET, image,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            VolleyHelper.errorToast(ItemDetailActivity.this, error);
                        }
                    }) {
                @Override
                protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                    Bitmap bitmap;
                    // Images under 32 KB are decoded directly. For example, 20,000 bytes is below
                    // 32,768, so the full image is decoded. Larger data is decoded through
                    // BitmapHelper with 100 and 100 as arguments.
                    if (response.data.length < 32 * 1024) {
                        bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                    } else {
                        bitmap = BitmapHelper.decodeBitmap(response.data, 100, 100);
                    }

                    return Response.success(bitmap, VolleyHelper.parseCacheHeaders(response));
                }

                protected void onBitmapReady(Bitmap bitmap) {
                    dialog.dismiss();

                    // QQ never reaches here. Any platform other than these three only dismisses
                    // the dialog.
                    switch (platform) {
                        case wechat:
                            shareToWeChat(false, title, content, link, bitmap);
                            break;
                        case wechat_moments:
                            shareToWeChat(true, title, content, link, bitmap);
                            break;
                        case weibo:
                            shareToWeibo(title, content, link, bitmap);
                            break;
                    }
                }

                @Override
                protected void deliverResponse(Bitmap bitmap) {
                    // Volley calls this with the parsed bitmap on its delivery thread, after
                    // parseNetworkResponse has run on a worker thread.
                    onBitmapReady(bitmap);
                }
            };

            // Tagging with the activity lets onDestroy cancel this request by the activity.
            DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
        }
    }

    public void shareToQq(String title, String summary, String url, String image) {
        Bundle params = ShareHelper.buildQqParams(this, title, summary, image, url);

        // The success toast appears only when the SDK reports a JSONObject. Errors toast a
        // failure, and cancel does nothing.
        mTencentApi.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response instanceof JSONObject) {
                    Toast.makeText(ItemDetailActivity.this, getString(R.string.toast_share_2qq_successed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(ItemDetailActivity.this, getString(R.string.toast_share_2qq_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void shareToWeibo(String title, String content, String url, Bitmap bitmap) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = ShareHelper.buildWeiboMessage(title, content, url, bitmap);
        // The current time in milliseconds serves as the transaction id for this request.
        request.transaction = String.valueOf(System.currentTimeMillis());

        mWeiboApi.sendRequest(request);
    }

    public void shareToWeChat(boolean isMoments, String title, String content, String url, Bitmap image) {
        SendMessageToWX.Req req = ShareHelper.buildWechatRequest(isMoments, title, content, url, image);

        // The transaction carries a JSON built from the share target, item id and platform. It is
        // wrapped with a friend or moments type, so the WeChat reply can be matched to this share.
        JSONObject data = WechatHelper.buildShareJson(ShareTarget.item, item.id, isMoments ? SharePlatform.wechat_moments : SharePlatform.wechat);

        if (isMoments) {
            req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2MOMENTS, data);
        } else {
            req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, data);
        }

        wxApi.sendReq(req);
    }
}
