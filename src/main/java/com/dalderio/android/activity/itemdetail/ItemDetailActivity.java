/*
 * Shows one product's detail page. It fetches the item by the id in the launching intent, parses
 * the response into the shared ItemMisc model, and hands that model to a DetailAdapter in a
 * three-column grid; only a fresh load then requests related items and the first page of item
 * shows. The item field is read by click handlers, parsers and share callbacks alike. A new intent
 * or a Back press replaces it and reloads, and historyIds lets Back revisit earlier items before
 * the page closes. Most requests and Picasso loads share one tag so they can be cancelled
 * together, while share downloads use a separate "share" tag.
 */
package com.dalderio.android.activity.itemdetail;
import com.dalderio.android.share.ShareTarget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.R;
import com.dalderio.android.activity.CartActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.activity.MomosoActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.dataobs.ShoppingCart$OnCartChangedListener;
import com.dalderio.android.fragment.featrue.SharePanelFragment;
import com.dalderio.android.fragment.item.SkuPanelFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.Constants;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.helper.KefuHelper;
import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.misc.ItemMisc;
import com.dalderio.android.misc.MallMisc;
import com.dalderio.android.share.BaseUiListener;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.share.ShareHelper;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.widget.BadgeView;
import com.dalderio.android.widget.sku.SizeLookupTable2;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 商品详情页
 */
public class ItemDetailActivity extends MomosoActivity implements
        ShoppingCart$OnCartChangedListener, ShareCallback, IWeiboHandler.Response {
    /**
     * Page views; cartBadge is created in onActivityCreate right after the content view is set,
     * and the rest are read only after that point.
     */
    RecyclerView recyclerView;
    View loadingView;
    TextView rewardText;
    TextView addCartText;
    Button outOfStockButton;
    ImageView cartIcon;
    ImageView favoriteButton;
    View previewView;
    BadgeView cartBadge;
    /**
     * Created in setupRecycler; onSaveInstanceState also reads it to store the last visible
     * position.
     */
    private GridLayoutManager layoutManager;

    /**
     * Null until the first setupAdapter call, then replaced with a new instance each time an item
     * finishes loading or is restored; onPause, the sold-out button and clearResources check it
     * for null.
     */
    DetailAdapter adapter;
    /**
     * The page's single model: parsers write into it, and onNewIntent and onBackPressed replace it
     * with a new instance holding only an id before reloading.
     */
    ItemMisc item; // model instance
    /**
     * Created lazily in onStart, registered there for the "endless_load_more" action, unregistered
     * in onStop and dropped in onDestroy.
     */
    private ItemshowEndlessScrollReceiver endlessScrollReceiver;
    private IntentFilter endlessFilter;

    /**
     * Ids of items left through a "stackable" intent; onBackPressed pops them. Example: viewing
     * item 10, a stackable intent for item 20 pushes 10, and Back then reloads 10 instead of
     * closing the page.
     */
    private Stack<Long> historyIds = new Stack<Long>();

    /**
     * The "id" extra must be non-zero: onActivityCreate and onNewIntent both treat 0 as missing
     * and ignore or reject the intent.
     */
    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(getIntentFlags());
        return intent;
    }

    /**
     * KITKAT alone gets FLAG_ACTIVITY_SINGLE_TOP and every other level gets
     * FLAG_ACTIVITY_REORDER_TO_FRONT; in both cases a repeat launch can reach an existing instance
     * through onNewIntent, which is where item switching happens.
     */
    static int getIntentFlags() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ? Intent.FLAG_ACTIVITY_SINGLE_TOP
                : Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
    }

    /**
     * One handler for the toolbar and bottom-bar buttons, dispatched on the clicked view's id.
     */
    @OnClick({ R.id.share, R.id.add_to_cart, R.id.btn_sold_out, R.id.cart,
            R.id.fav, R.id.kefu, android.R.id.home })
    void handleClick(View view) {
        switch (view.getId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        case R.id.kefu:
            // The customer-service link is built from the current item id and opened in
            // MobileWebActivity through the "link" extra.
            String link = KefuHelper.buildLink(ItemDetailActivity.this, item.id);
            startActivity(new Intent(this, MobileWebActivity.class).putExtra("link", link));
            break;
        case R.id.fav: // favorite
            // requestFavoriteToggle gets the current favored state. True sends a remove request
            // and false sends an add request. The flag itself flips only in toggleFavorite, after
            // the server reports no error.
            requestFavoriteToggle(item.favored);
            break;
        case R.id.btn_sold_out: // scroll to bottom
            if (adapter != null) {
                // Scrolls to the adapter's last position, which is why it needs an adapter.
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
            break;
        case R.id.add_to_cart: // add item to cart
            if (item != null) {
                // item_info joins id, mall name, brand and title with slashes, for example
                // "123/SomeMall/SomeBrand/Coat", and falls back to the bare id "123" when no mall
                // was parsed.
                Map xParams = AnalyticsProxy.newParams();
                String sid = String.valueOf(item.id);
                xParams.put("item_info", (item.mall != null ? (sid + "/" + item.mall.name + "/" + item.brand + "/" + item.title) : sid));
                AnalyticsProxy.logEvent(ItemDetailActivity.this, "item_addcart", null, xParams);
                AnalyticsProxy.logEvent(this, "select_sku", "addcart", xParams);
                // Request code 1 is the one onActivityResult handles, so the SKU choice returns
                // there.
                startActivityForResult(SkuPanelFragment.createIntent(this, item.specsJson, item), 1);
            }
            break;
        case R.id.cart:
            // "src" carries this page's analytic id, "item_view", and "iid" the current item id.
            HashMap<String, String> extra = new HashMap<>();
            extra.put("src", getAnalyticID());
            extra.put("iid", String.valueOf(item.id));
            startActivity(new Intent(this, CartActivity.class).putExtra("mms_log_param", extra)
                    .addFlags(getIntentFlags()));
            break;
        case R.id.share:
            // The share panel works as a toggle: with no fragment under this tag it is added over
            // the content with slide-in/out animations and put on the back stack; otherwise the
            // back stack is popped, which closes it.
            if (getSupportFragmentManager().findFragmentByTag("^_^ | @_@") == null) {
                SharePanelFragment panel = SharePanelFragment.newInstance(HomelessAPI.ShareType.item, Long.valueOf(item.id));
                panel.setShareCallback(this);
                // The reward is written into the panel's arguments bundle before the transaction
                // commits.
                panel.getArguments().putInt("reward", item.reward);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom,
                                R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                        .add(android.R.id.content, panel, "^_^ | @_@")
                        .addToBackStack(null)
                        .commit();
            } else {
                getSupportFragmentManager().popBackStack();
            }
            break;
        }
    }

    /**
     * Called from onStop: drops Picasso cache entries for every per-color picture set and for the
     * main pictures, then cancels any loads still running under the page tag.
     */
    protected void cancelAllImages() {
        if (item != null) {
            if (item.colorPictures != null && item.colorPictures.size() > 0) {
                for (int i = 0, j = item.colorPictures.size(); i < j; i++) {
                    invalidateImageUrls(item.colorPictures.get(i));
                }
            }
            invalidateImageUrls(item.pictures);
        }

        Picasso.with(this).cancelTag((Object) "^_^ | @_@");
    }

    private void invalidateImageUrls(String[] urls) {
        if (urls != null && urls.length > 0) {
            for (String url : urls) {
                // Each URL has Constants.deviceInfoThird appended, so only cache entries keyed by
                // that suffixed URL are invalidated.
                Picasso.with(this).invalidate(url + Constants.deviceInfoThird);
            }
        }
    }

    /**
     * Back works in order: first the fragment back stack (for example the share panel), then items
     * in historyIds, and only then the default finish.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (!historyIds.isEmpty()) {
                // The popped item replaces the current one: its analytics record ends, pending
                // images and adapter content are cleared, and a fresh model carrying only the id
                // is loaded, so onItemLoaded rebuilds the adapter.
                Long id = historyIds.pop();
                DaldeRioAnalytics.getInstance().endRecord(this);
                clearResources();
                item = new ItemMisc();
                item.id = id;
                loadItemFromServer();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public String getAnalyticID() {
        return "item_view";
    }

    /**
     * fav is the current state, so true sends the unfavor request and false the favor request; the
     * flag is not changed here.
     */
    private void requestFavoriteToggle(boolean fav) {
        VolleyAPI request = fav ? ItemAPI.unfavorItem(item.id) : ItemAPI.favorItem(item.id);
        addRequest(new VolleyRequest<JSONObject>(this, request,
                null, json -> toggleFavorite(json), error -> showFavoriteError(error)));
    }

    /**
     * Flips favored only when the response carries no error, then logs "fav" or "unfav" from the
     * new value and swaps the icon to match.
     */
    final void toggleFavorite(JSONObject json) {
        if (!CommonHelper.hasError(json)) {
            item.favored = !item.favored;
            // update UI
            AnalyticsProxy.logEvent(this, "toggle_fav", item.favored ? "fav" : "unfav", (Map) null);
            favoriteButton.setImageResource(item.favored ? R.drawable.ic_press_favorited : R.drawable.ic_press_favorite);
        }
    }

    void showFavoriteError(VolleyError error) {
        // update UI
        VolleyHelper.errorToast(this, error);
    }

    /**
     * When restoring from saved state, it first passes the launching intent to the Weibo API for
     * any pending share response. With an item present, the reward text is then always made
     * visible.
     */
    private void bindReward(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ShareProvider.getInstance().createWeiboApi(this).handleWeiboResponse(getIntent(), this);
        }
        if (item != null) {
            if (item.reward > 0) {
                String data = getResources().getString(R.string.bind_item_reward, item.reward);
                SpannableString span = new SpannableString(data);
                int offset = data.indexOf('\uffe5');
                span.setSpan(new ForegroundColorSpan(Color.WHITE),
                        0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // If the sign is absent, the text stays white at its default size.
                if (offset != -1) {
                    span.setSpan(new AbsoluteSizeSpan(13, true),
                            0, offset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(16, true),
                            offset, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD),
                            offset + 1, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                rewardText.setText(span);
            } else {
                // With no positive reward, the promote text is shown white at a uniform 13sp.
                String data = getResources().getString(R.string.bind_item_promote);
                SpannableString span = new SpannableString(data);
                span.setSpan(new ForegroundColorSpan(Color.WHITE),
                        0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(13, true),
                        0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                rewardText.setText(span);
            }
            rewardText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The page needs a non-zero "id" extra; otherwise it shows the invalid-parameter toast and
        // finishes without building any views.
        if (getIntent() != null && 0 != getIntent().getLongExtra("id", 0)) {
            setContentView(R.layout.activity_item);
            ButterKnife.inject(this);
            // setup views
            cartBadge = new BadgeView(this, cartIcon);
            cartBadge.setBadgeHorizontalMargin(0);

            setupRecycler();
            // Runs before any item exists on a fresh start, so the favorite button starts disabled
            // with the unfavored icon.
            updateActionButtons();

            // A fresh start loads from the server. A restore rebuilds the adapter from the
            // parcelled item with no network call, and if the bundle has no "item" key nothing is
            // loaded.
            if (savedInstanceState == null) {
                item = new ItemMisc();
                item.id = getIntent().getLongExtra("id", 0);
                pageParams.put("iid", String.valueOf(item.id));
                loadItemFromServer();
            } else {
                if (savedInstanceState.containsKey("item")) {
                    item = savedInstanceState.getParcelable("item");
                    setupAdapter(savedInstanceState);
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_invalid_param), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 检查商品是否有可用的sku
     */
    private boolean hasAvailableSku() {
        // Returns true as soon as one spec is available; a spec without an "available" key counts
        // as available. Example: [{"available":false},{}] gives true because of the second entry.
        // Status "DEL" in any case, or null specs, gives false.
        if (item != null && item.specsJson != null && !"DEL".equalsIgnoreCase(item.status)) {
            try {
                JSONArray array = new JSONArray(item.specsJson);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null && object.optBoolean("available", true)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Unparseable specs count as available, so the add-to-cart button stays enabled.
                Timber.d(e, "error when check specs");
                return true;
            }
        }
        return false;
    }

    /**
     * Safe to call before the item loads: the favorite button is enabled only once an item exists.
     * The preview view uses INVISIBLE rather than GONE, so it keeps its space when the global
     * customer-service flag is off.
     */
    private void updateActionButtons() {
        boolean enable = item != null;
        favoriteButton.setEnabled(enable);
        favoriteButton.setImageResource(enable && item.favored
                ? R.drawable.ic_press_favorited : R.drawable.ic_press_favorite);
        previewView.setVisibility(GlobalControl.isKefuEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Exactly one of add-to-cart and the sold-out button is shown; the sold-out button scrolls to
     * the bottom when clicked.
     */
    private void updateCartButtons() {
        if (hasAvailableSku()) {
            addCartText.setEnabled(true);
            addCartText.setVisibility(View.VISIBLE);
            outOfStockButton.setVisibility(View.GONE);
        } else {
            outOfStockButton.setVisibility(View.VISIBLE);
            addCartText.setEnabled(false);
            addCartText.setVisibility(View.INVISIBLE);
        }
    }

    private void setupRecycler() {
        // Three columns: full-width view types span 3, the shipping-price type spans 2, and any
        // other type spans 1, so three such cells fill a row. The lookup reads adapter at layout
        // time.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch(adapter.getItemViewType(position)) {
                case DetailAdapter.ITEM_DETAIL_IMAGE_PAGER:
                case DetailAdapter.ITEM_DETAIL_LOOKUP_TABLE:
                case DetailAdapter.ITEM_DETAIL_LOADED_IMAGE:
                case DetailAdapter.ITEM_DETAIL_TEXT_DESC:
                case DetailAdapter.ITEM_DETAIL_TEXT_WITH_FILE:
                case DetailAdapter.ITEM_DETAIL_TEXT_WITH_TAGS:
                case DetailAdapter.ITEM_DETAIL_TITLE:
                case DetailAdapter.ITEM_DETAIL_VERTICAL_SPACE:
                case DetailAdapter.ITEM_DETAIL_TEXT_WITH_ARROW:
                case DetailAdapter.ITEM_DETAIL_MALL_BRIEF:
                case DetailAdapter.ITEM_DETAIL_LOADING_IMAGE:
                case DetailAdapter.ITEM_DETAIL_RELATED_ITEMS:
                case DetailAdapter.ITEM_DETAIL_MALL_VISIT:
                case DetailAdapter.ITEM_DETAIL_ITEMSHOW:
                    return 3;
                case DetailAdapter.ITEM_DETAIL_SHIPPING_PRICE:
                    return 2;
                }
                return 1;
            }
        });
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadItemFromServer() {
        // The dialog can be cancelled by the user, which cancels every request under the page tag,
        // not only this one.
        final ProgressDialog pd = ProgressDialog.show(this, null, getString(R.string.msg_loading),
                false, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelRequests("^_^ | @_@");
                    }
                });
        // parseItemDetail writes the response into item, and onItemLoaded then builds the adapter
        // from it; on failure the dialog is dismissed and an error toast is shown.
        addRequest(new VolleyRequest<JSONObject>(this, ItemAPI.itemDetail(item.id),
                (context, response) -> parseItemDetail(context, response),
                response -> onItemLoaded(pd, response),
                error -> onItemLoadError(pd, error)), "^_^ | @_@");
    }

    void parseItemDetail(Context context, JSONObject json) {
        // Fills the existing item in place, keeping the id it was created with.
        JSONObject detail = json.optJSONObject("item");
        // basic info
        item.title = detail.optString("title");
        item.source = detail.optString("source");
        // primaryImage and imageUrl receive the same value.
        item.primaryImage = item.imageUrl = detail.optString("primary_image");
        JSONObject imageSize = detail.optJSONObject("primary_image_size");
        if (imageSize != null) {
            item.primaryImageWidth = imageSize.optInt("width");
            item.primaryImageHeight = imageSize.optInt("height");
        }
        item.favored = detail.optBoolean("is_favored");
        item.canNotReturn = detail.optBoolean("can_not_return");
        item.detail = detail.optString("detail");
        item.link = detail.optString("link");
        item.status = detail.optString("status");
        item.sex = detail.optString("sex");
        item.weight = detail.optDouble("weight");

        JSONArray attrList = detail.optJSONArray("attribute_list");
        JSONObject attrDesc = detail.optJSONObject("attribute_desc");
        // attributeNames and attrIds are one shared array, and each description is looked up in
        // attribute_desc by attribute name. hasColor records whether any attribute is named
        // exactly "color", which decides how pictures are parsed.
        item.attributeNames = item.attrIds = new String[attrList.length()];
        item.attributeDescs = new String[attrList.length()];
        boolean hasColor = false;
        for (int i = 0; i < attrList.length(); i++) {
            item.attributeNames[i] = attrList.optString(i);
            item.attributeDescs[i] = attrDesc.optString(item.attributeNames[i]);
            if (!hasColor && "color".equals(item.attributeNames[i])) {
                hasColor = true;
            }
        }

        // message
        if (!detail.isNull("message")) {
            // Colors are parsed from hex strings through CommonHelper.parseHexColor.
            JSONObject message = detail.optJSONObject("message");
            item.messageBgColor = CommonHelper.parseHexColor(message.optString("bgcolor"), false);
            item.messageColor = CommonHelper.parseHexColor(message.optString("color"), false);
            item.messageContent = message.optString("content");
            item.messageIcon = message.optString("icon");
        }

        JSONObject price = detail.optJSONObject("price");
        item.reward = price.optInt("reward", 0);
        item.usSale = price.optInt("us_sale");
        item.usRetail = price.optInt("us_retail");
        // The range starts at the item's own sale price, and parsePriceSpecs then passes each
        // positive per-spec sale price to include.
        item.priceRange = new PriceRange(item.usSale, item.usSale);
        item.discount = price.optInt("discount");
        item.chinaPrice = price.optInt("china_price");

        JSONArray spec = detail.optJSONArray("specs");
        // True only for a non-empty specs array; a missing or empty array leaves priceRange at the
        // single sale price.
        boolean specChanged = spec != null && spec.length() > 0;
        if (specChanged) {
            parsePriceSpecs(spec);
        }
        // There are three picture sources: a color attribute with specs groups pictures per color;
        // specs without color take the first spec's images; no specs fall back to the primary
        // image alone.
        if (hasColor && specChanged) {
            parseColorSpecs(detail);
        } else if (specChanged) {
            JSONArray picArray = spec.optJSONObject(0).optJSONArray("images");
            // pictures and images share one array.
            item.pictures = item.images = new String[picArray.length()];
            for (int i = 0; i < picArray.length(); i++) {
                item.pictures[i] = picArray.optString(i);
            }
        } else {
            item.pictures = item.images = new String[] { item.primaryImage };
        }

        // tags
        if (!detail.isNull("tags")) {
            JSONArray tags = detail.optJSONArray("tags");
            item.tags = new String[tags.length()];
            for (int i = 0; i < tags.length(); i++) {
                item.tags[i] = tags.optString(i);
            }
        }

        // brand
        JSONObject brand = detail.optJSONObject("brand");
        item.brand = brand.optString("en");
        item.brandLogo = brand.optString("logo");
        item.brandDescription = brand.optString("description");

        // mall
        JSONObject mall = detail.optJSONObject("mall");
        item.mall = new MallMisc();
        item.mall.url = mall.optString("url");
        item.mall.name = mall.optString("name");
        item.mall.country = mall.optString("country");
        item.mall.categoryDesc = mall.optString("category_desc");
        item.mall.itemCount = mall.optInt("item_count");
        item.mall.logo = mall.optString("logo");
        JSONArray usShipping = mall.optJSONArray("us_shipping_desc");
        item.mall.shippingTimeDesc = mall.optString("shipping_time_desc");
        item.mall.usShippingDesc = usShipping.optString(0);
        item.mall.usShippingSubDesc = usShipping.optString(1);

        // String.valueOf turns an absent or null size_lookup into the text "null", so sizeInfo
        // substitutes "{}" in that case.
        item.sizeLookupJson = String.valueOf(detail.opt("size_lookup"));
        // the SKU panel reads the size info as JSON, "{}" when there is none
        item.sizeInfo = detail.isNull("size_lookup") ? "{}" : item.sizeLookupJson;
        // Stays null when the key is absent, unlike sizeLookupJson.
        item.colorImagesJson = detail.has("color_images") ? String.valueOf(detail.opt("color_images")) : null;
        // attributeDescJson and skuAttrsJson hold the same text, and specsJson keeps the raw specs
        // for hasAvailableSku and the SKU panel.
        item.attributeDescJson = item.skuAttrsJson = attrDesc == null ? null : attrDesc.toString();
        item.specsJson = spec == null ? null : spec.toString();
        if (!detail.isNull("size_lookup")) {
            // A table is built only when lookup_table has at least one key; names() returns null
            // for an empty object.
            JSONObject table = detail.optJSONObject("size_lookup").optJSONObject("lookup_table");
            if (table != null && table.names() != null) {
                // The JSON is converted with Gson into the data class and then wrapped in
                // SizeLookupTable2.
                item.sizeLookupTable = new SizeLookupTable2(GsonHelper.fromJson(table.toString(), com.dalderio.android.item.data.SizeLookupTable.class));
            }
        }

        if (!json.isNull("logistic_info")) {
            // Logistics come from the top-level response, not from the "item" object.
            JSONObject jsonObject = json.optJSONObject("logistic_info");
            item.shippingPriceDesc = jsonObject.optString("shipping_price_desc");
            item.shippingPriceStrategy = jsonObject.optString("shipping_price_stratagy");
        }

        // analytics
        Map params = AnalyticsProxy.newParams();
        params.put("brand", item.brand);
        params.put("name", item.title);
        params.put("item_id", String.valueOf(item.id));
        AnalyticsProxy.logEvent(context, "item_view", null, params);
    }

    void onItemLoaded(ProgressDialog pd, JSONObject response) {
        // The dialog is dismissed before the adapter is built and any follow-up requests start.
        pd.dismiss();
        setupAdapter(null);
    }

    void onItemLoadError(ProgressDialog pd, VolleyError error) {
        pd.dismiss();
        VolleyHelper.errorToast(this, error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Snapshots are released on every pause, since the adapter may still be absent on the
            // first pause.
            adapter.releaseSnapshots();
        }
    }

    private void loadRelatedItems() {
        // Shares the page tag, so cancelling the loading dialog or clearResources paths also stop
        // this request.
        addRequest(new VolleyRequest<JSONObject>(this, ItemAPI.itemRecommend(item.id),
                (context, response) -> parseItemList(context, response),
                response -> refreshAdapter(response),
                error -> showItemListError(error)), "^_^ | @_@");
    }

    void parseItemList(Context context, JSONObject json) {
        JSONArray itemList = json.optJSONArray("items");
        // The loop's local item shadows the field only inside the loop; after it, item is the page
        // model again. The primary image defaults to "" when absent.
        ItemMisc[] types = new ItemMisc[itemList.length()];
        for (int i = 0; i < itemList.length(); i++) {
            JSONObject espItem = itemList.optJSONObject(i);
            ItemMisc item = new ItemMisc();
            item.id = espItem.optLong("id");
            item.title = espItem.optString("title");
            item.primaryImage = espItem.optString("primary_image", "");
            JSONObject price = espItem.optJSONObject("price");
            item.usSale = price.optInt("us_sale");
            item.discount = price.optInt("discount");
            item.usRetail = price.optInt("us_retail");
            types[i] = item;
        }
        // relatedItems and recommendItems hold the same array, which the adapter is told about in
        // refreshAdapter.
        item.relatedItems = item.recommendItems = types;
    }

    void refreshAdapter(JSONObject response) {
        adapter.notifyRecommendItemsInserted();
    }

    void showItemListError(VolleyError error) {
        VolleyHelper.errorToast(this, error);
    }

    /**
     * Page 0 replaces the item-show list and higher pages append to it; the endless-scroll
     * receiver requests the later pages.
     */
    void loadItemshowPage(final int page) {
        addRequest(new VolleyRequest<JSONObject>(this, ItemAPI.getItemShows(item.id, page),
                (context, response) -> onItemshowPage(page, context, response),
                response -> notifyAdapterChanged(response),
                error -> showError(error)), "^_^ | @_@");
    }

    void onItemshowPage(int page, Context context, JSONObject data) {
        if (!CommonHelper.hasError(data)) {
            ItemshowResponse response = GsonHelper.fromJson(data.toString(), ItemshowResponse.class);
            if (response != null) {
                // Anything at or below zero counts as a first page and clears the list before
                // adding; total always takes the latest response's count.
                if (page <= 0) {
                    adapter.itemShows.clear();
                }
                adapter.itemShows.addAll(response.itemShows);
                adapter.itemShowCount = response.total;
            }
        }
    }

    void notifyAdapterChanged(JSONObject response) {
        // Runs after onItemshowPage has updated the lists, so the adapter redraws the new data.
        adapter.refreshItemShows();
    }

    void showError(VolleyError error) {
        VolleyHelper.errorToast(this, error);
    }

    /**
     * Always builds a new adapter over the current item. A fresh load (null bundle) fetches
     * related items and item-show page 0; a restore scrolls back to the saved position instead.
     * bindReward runs last in both cases.
     */
    private void setupAdapter(Bundle restoredInstanceState) {
        adapter = new DetailAdapter(item);
        recyclerView.setAdapter(adapter);
        updateActionButtons();
        updateCartButtons();

        if (restoredInstanceState == null) {
            // display recommend items
            loadRelatedItems();
            loadItemshowPage(0);
        } else {
            // restore last visible position
            int pos = restoredInstanceState.getInt("last_position");
            recyclerView.scrollToPosition(pos);
        }
        bindReward(restoredInstanceState);
    }

    /**
     * 初始化颜色规格
     */
    private void parseColorSpecs(JSONObject detail) {
        // Collects one entry per distinct color, keeping the first spec seen for each. Example:
        // specs red-S, red-M, blue-S give colors [red, blue], and red's images and prices come
        // from red-S alone.
        JSONArray colorImages = detail.optJSONArray("color_images");
        JSONArray spec = detail.optJSONArray("specs");

        // Each pair of fields is assigned one shared list.
        item.colors = item.palettes = new ArrayList<String>();
        item.colorPictures = item.paletteImages = new ArrayList<String[]>();
        item.colorValues = item.paletteThumbnails = new ArrayList<String>();
        item.colorSalePrices = new HashMap<String, Integer>();
        item.colorRetailPrices = new HashMap<String, Integer>();
        for (int i = 0; i < spec.length(); i++) {
            JSONObject specItem = spec.optJSONObject(i);
            JSONObject attr = specItem.optJSONObject("attributes");
            if (attr.has("color")) {
                String color = attr.optString("color");
                if (!item.colors.contains(color)) {
                    item.colors.add(color);
                    JSONArray images = specItem.optJSONArray("images");
                    if (images != null) {
                        String[] colorPics = new String[images.length()];
                        for (int j = 0; j < colorPics.length; j++) {
                            colorPics[j] = images.optString(j);
                        }
                        item.colorPictures.add(colorPics);
                    }
                    // The color value is taken from the first color_images entry whose name
                    // matches; if none matches, nothing is added for that color.
                    for (int j = 0; j < colorImages.length(); j++) {
                        JSONObject cc = colorImages.optJSONObject(j);
                        if (color.equals(cc.optString("name"))) {
                            item.colorValues.add(cc.optString("value"));
                            break;
                        }
                    }
                    if (!specItem.isNull("price_details")) {
                        JSONObject priceDetails = specItem.optJSONObject("price_details");
                        int sale = priceDetails.optInt("us_sale");
                        int retail = priceDetails.optInt("us_retail");
                        // Only positive prices are stored, so a color with a zero price has no
                        // entry in that map.
                        if (sale > 0) item.colorSalePrices.put(color, sale);
                        if (retail > 0) item.colorRetailPrices.put(color, retail);
                    }
                }
            }
        }
    }

    private void parsePriceSpecs(JSONArray spec) {
        // Specs without price_details, or with a sale price of zero or less, are skipped.
        for (int i = 0; i < spec.length(); i++) {
            JSONObject specItem = spec.optJSONObject(i);
            if (!specItem.isNull("price_details")) {
                JSONObject temp = specItem.optJSONObject("price_details");
                int sale = temp.optInt("us_sale");
                if (sale > 0) {
                    item.priceRange.include(sale);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from the add-to-cart click. A cancelled panel or missing data changes
        // nothing; otherwise the chosen attributes and SKU go to the adapter, the cart refreshes
        // and a toast confirms.
        switch (requestCode) {
        case 1:
            if (resultCode == RESULT_OK && data != null) {
                String selectedAttrs = data.getStringExtra("selected_attr");
                Sku sku = data.getParcelableExtra("sku");
                adapter.setSkuSelection(selectedAttrs, sku);

                ShoppingCart.getInstance().refresh();
                Toast.makeText(ItemDetailActivity.this, getString(R.string.msg_add_cart_toast), Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on each resume and removed in onStop; the refresh right after lets
        // the badge reflect the current cart.
        ShoppingCart.getInstance().addListener((ShoppingCart$OnCartChangedListener) this);
        ShoppingCart.getInstance().refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Receiver and filter are built once and reused across later starts.
        if (endlessScrollReceiver == null) {
            endlessScrollReceiver = new ItemshowEndlessScrollReceiver(this);
        }
        if (endlessFilter == null) {
            endlessFilter = new IntentFilter();
            endlessFilter.addAction("endless_load_more");
        }

        // register broadcast receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(endlessScrollReceiver, endlessFilter);
    }

    @Override
    protected void onStop() {
        // unregister broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(endlessScrollReceiver);
        ShoppingCart.getInstance().removeListener(this);
        // Image cache entries and running loads are dropped whenever the page stops.
        cancelAllImages();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The parcelled item and position are what onActivityCreate and setupAdapter read on
        // restore.
        outState.putParcelable("item", item);
        outState.putInt("last_position", LightningHelper.findVisiblePosition(layoutManager, true));
        super.onSaveInstanceState(outState);
    }

    private void clearResources() {
        // Cancels Picasso loads under the page tag and empties the adapter; used before loading
        // another item and on destroy.
        Picasso.with(this).cancelTag((Object) "^_^ | @_@");
        // reset adapter
        if (adapter != null) {
            adapter.reset();
        }
    }

    @Override
    protected void onDestroy() {
        // onStop has already unregistered the receiver, so here the reference is only dropped.
        endlessScrollReceiver = null;
        clearResources();
        ButterKnife.reset((Object) this);
        super.onDestroy();
    }

    @Override
    public void onCartChanged(long cartId, List<Mall> malls, List<Entries> items) {
        // Sums the item lists across all entries and skips null ones. Example: entries holding 2
        // items, null and 3 items give a badge of 5; a total of 0 hides the badge.
        int count = 0;
        if (items != null) {
            for (Entries entries : items) {
                count = entries.items == null ? count : (count + entries.items.size());
            }
        }
        if (count > 0) {
            cartBadge.setBadgeText(count);
            cartBadge.show();
        } else {
            cartBadge.hide();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Elapsed time is logged in nanoseconds at the end.
        final long start = System.nanoTime();
        super.onNewIntent(intent);

        // Any Weibo share result delivered by this intent is handled first.
        ShareProvider.getInstance().createWeiboApi(this).handleWeiboResponse(intent, this);
        if (intent != null && 0 != intent.getLongExtra("id", 0)) {
            // The current id is pushed before the item is replaced, and only when "stackable" is
            // set, so Back returns to it; without the flag the old item is dropped.
            if (intent.getBooleanExtra("stackable", false)) {
                historyIds.push(item.id);
            }

            item = new ItemMisc();
            item.id = intent.getLongExtra("id", 0);
            HashMap<String, String> extra = new HashMap<String, String>(2);
            extra.put("iid", String.valueOf(item.id));
            extra.put("src", "item_recommend");
            // Each switch sends a view event with the source "item_recommend".
            DaldeRioAnalytics.newElement(getAnalyticID()).setParams(extra).send();

            clearResources();
            loadItemFromServer();
        }

        Timber.v("on new intent time is %d ns", System.nanoTime() - start);
    }

    @Override
    public void onResponse(BaseResponse response) {
        switch (response.errCode) {
        case 0:
            ShareProvider.getInstance().reportShare(ShareTarget.item, String.valueOf(item.id), null);
            break;
        }
    }

    @Override
    public void share(final SharePlatform platform, final String title, final String desc, String cover,
            final String pageUrl) {
        // QQ is given the cover URL directly. Every other platform first downloads the cover as a
        // Bitmap under the "share" tag, behind a cancellable dialog that cancels only share
        // requests.
        if (platform.equals(SharePlatform.qq)) {
            shareToQq(title, desc, pageUrl, cover);
        } else {
            final ProgressDialog pd = ProgressDialog.show(this, null,
                    getString(R.string.msg_loading), true, true,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            cancelRequests("share");
                        }
                    });
            // download the cover image, then share it to the chosen platform
            addRequest(new Request<Bitmap>(Request.Method.GET, cover, error -> onShareError(pd, error)) {
                @Override
                protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                    // Decodes the whole response body into a Bitmap and keeps the cache headers
                    // from the response.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                    return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
                }

                @Override
                protected void deliverResponse(Bitmap bitmap) {
                    pd.dismiss();
                    // Platforms other than wechat, wechat_moments and weibo only dismiss the
                    // dialog, so nothing is shared.
                    switch (platform) {
                    case wechat:
                        shareToWeChat(false, title, desc, pageUrl, bitmap);
                        break;
                    case wechat_moments:
                        shareToWeChat(true, title, desc, pageUrl, bitmap);
                        break;
                    case weibo:
                        shareToWeibo(title, desc, pageUrl, bitmap);
                        break;
                    }
                }
            }, "share");
        }
    }

    void onShareError(ProgressDialog pd, VolleyError error) {
        pd.dismiss();
        VolleyHelper.errorToast(this, error);
    }

    public void shareToQq(String title, String desc, String pageUrl, String cover) {
        final Bundle params = ShareHelper.buildQqParams(this, title, desc, cover, pageUrl);
        // The share is reported only when the listener's doComplete fires.
        ShareProvider.getInstance().getTencent(this).shareToQQ(this, params, new BaseUiListener() {
            @Override
            protected void doComplete(Object values) {
                ShareProvider.getInstance().reportShare(ShareTarget.item, String.valueOf(item.id), null);
            }
        });
    }

    void shareToWeibo(String title, String desc, String pageUrl, Bitmap cover) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = ShareHelper.buildWeiboMessage(title, desc, pageUrl, cover);
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        ShareProvider.getInstance().createWeiboApi(this).sendRequest(request);
    }

    public void shareToWeChat(boolean moment, String title, String desc, String pageUrl, Bitmap cover) {
        SendMessageToWX.Req req = ShareHelper.buildWechatRequest(moment, title, desc, pageUrl, cover);
        JSONObject itemData = WechatHelper.buildShareJson(ShareTarget.item, item.id, null);
        // The transaction is JSON that pairs the share type with the item data; it uses moments or
        // friend depending on the flag.
        if (moment) {
            req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2MOMENTS, itemData);
        } else {
            req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, itemData);
        }
        ShareProvider.getInstance().getWechatApi((Context) this).sendReq(req);
    }
}
