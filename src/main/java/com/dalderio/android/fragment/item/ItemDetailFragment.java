/*
 * Shows one item's detail screen and lets the user favorite, buy, share or ask about it. On a
 * first start it reads the item id from the arguments and requests the item's detail with Volley.
 * A parse callback fills the shared ItemMisc, then the success callback builds the adapter, which
 * fires a second request for similar items that are added to the list. When the fragment is
 * restored from a saved bundle, no network call is made: the parcelled item is reused and the list
 * scrolls back to the saved position. Sharing either goes straight to qq or downloads the share
 * image first. Requests and Picasso loads carry TAG_TASK so they can all be cancelled when the
 * view is destroyed.
 */
package com.dalderio.android.fragment.item;
import com.dalderio.android.share.ShareTarget;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.R;
import com.dalderio.android.activity.CartActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.api.HomelessAPI.ShareType;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.dataobs.ShoppingCart$OnCartChangedListener;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.fragment.featrue.SharePanelFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.KefuHelper;
import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.helper.WechatHelper.Type;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.misc.ItemMisc;
import com.dalderio.android.misc.MallMisc;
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
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements the cart-change, share-callback and Weibo response interfaces, so the fragment itself
 * receives cart updates, the platform picked in the share panel, and Weibo share results.
 */
public class ItemDetailFragment extends MomosoFragment
    implements ShoppingCart$OnCartChangedListener, ShareCallback, IWeiboHandler.Response {
    /**
     * One tag with three uses: it is the fragment-manager tag of the share panel, the tag on every
     * Volley request sent from here, and the Picasso cancel tag used in releaseResources.
     */
    private static final String TAG_TASK = "^_^ | @_@";

    /**
     * The injected views are bound by ButterKnife.inject in onViewCreated and cleared by
     * ButterKnife.reset in onDestroyView, so they are usable only between those two calls.
     */
    @InjectView(R.id.recycler_view) RecyclerView recyclerView;
    @InjectView(R.id.content) View contentView;
    @InjectView(R.id.reward) TextView rewardText;
    @InjectView(R.id.add_to_cart) TextView addCartButton;
    @InjectView(R.id.cart) ImageView cartIconView;
    @InjectView(R.id.fav) ImageView favoriteIcon;
    @InjectView(R.id.debugMode) View debugPanel;
    @InjectView(android.R.id.home) View mHome;
    @InjectView(R.id.share) View mShare;
    @InjectView(R.id.kefu) View mKefu;
    /**
     * Gets the item id under "iid" once onActivityCreated reads a nonzero id.
     */
    private final Map<String, String> logParams = new HashMap<>();
    /**
     * Created over the cart icon in onViewCreated; onCartChanged sets its text and visibility.
     */
    BadgeView cartBadge;

    /**
     * Shared model for the whole screen. It starts as a fresh ItemMisc holding only the id,
     * parseItemDetail and parseSimilarItems fill it in, and onSaveInstanceState stores it as a
     * parcelable.
     */
    ItemMisc item;
    private GridLayoutManager layoutManager;
    /**
     * Built over item in setupAdapter, replaced on each call, and released in releaseResources.
     */
    ItemDetailFragment$DetailAdapter adapter;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be injected before the badge and grid setup below, which use cartIconView and
        // recyclerView.
        ButterKnife.inject(this, view);

        cartBadge = new BadgeView(getActivity(), cartIconView);
        cartBadge.setBadgeHorizontalMargin(0);
        setupGrid();
        // onActivityCreated runs after this, so item is still null here and favorite and
        // add-to-cart start disabled; setupAdapter calls updateButtons again once the item exists.
        updateButtons();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an "id" argument, the fragment shows the error toast and finishes the host
        // activity.
        if (getArguments() == null || !getArguments().containsKey("id")) {
            Toast.makeText(getActivity(), getString(R.string.error_item_id_required), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    /**
     * Handles clicks on the share, add-to-cart, cart, favorite and customer service buttons.
     * @param v click source
     */
    void handleClick(View v) {
        // Reads item without a null check in every branch except the analytics block, so it
        // expects the item to exist by the time a button is clicked.
        switch (v.getId()) {
            case R.id.fav:
                requestFavoriteToggle(item.isFavored);
                break;
            case R.id.add_to_cart:
                // Opens the SKU panel with request code 1, passing the raw specs JSON and the
                // item. The logged item_info joins fields with slashes: id 42, mall "M", brand "B"
                // and title "T" give "42/M/B/T".
                startActivityForResult(SkuPanelFragment.createIntent(getActivity(), item.specsJson, item), 1);
                if (item != null) {
                    Map<String, String> extra = AnalyticsProxy.newParams();
                    extra.put("item_info", item.id + "/" + item.mall.name + "/" + item.brandName + "/" + item.title);
                    AnalyticsProxy.logEvent(getActivity(), "item_addcart", null, extra);
                    AnalyticsProxy.logEvent(getActivity(), "select_sku", "addcart", extra);
                }
                break;
            case R.id.cart: {
                HashMap<String, String> extra = new HashMap<>();
                // The cart screen gets src "item_view" and the item id inside one map under
                // "mms_log_param".
                extra.put("src", getAnalyticID());
                extra.put("iid", String.valueOf(item.id));

                startActivity(new Intent(getActivity(), CartActivity.class)
                        .putExtra("mms_log_param", extra));
                break;
            }
            case R.id.share:
                // Works as a toggle. If no fragment has TAG_TASK yet, a share panel is added over
                // the activity content with slide animations and put on the back stack. If one is
                // already showing, popping the back stack removes it. The panel calls share() on
                // this fragment and gets the reward in its arguments.
                if (getFragmentManager().findFragmentByTag(TAG_TASK)  == null) {
                    SharePanelFragment shareFragment = SharePanelFragment.newInstance(ShareType.item, item.id);
                    shareFragment.setShareCallback(this);
                    shareFragment.getArguments().putInt("reward", item.reward);
                    getFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(
                                    R.anim.slide_up_in, R.anim.slide_up_out,
                                    R.anim.slide_up_in, R.anim.slide_up_out
                            )
                            .add(android.R.id.content, shareFragment, TAG_TASK)
                            .addToBackStack(null)
                            .commit();
                } else {
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.kefu:
                // KefuHelper builds the link from the item id, and MobileWebActivity opens it
                // under the "link" extra.
                String kefuLink = KefuHelper.getKefuLink(getActivity(), item.id);
                startActivity(new Intent(getActivity(), MobileWebActivity.class).putExtra("link", kefuLink));
                break;
        }
    }

    @Override public String getAnalyticID() {
        return "item_view";
    }

    /**
     * Asks the server to toggle the favorite state of this item.
     * @param isFavorite current favorite state, which picks unfavor or favor
     */
    private void requestFavoriteToggle(boolean isFavorite) {
        // The current state chooses the call: a favored item sends unfavorItem, otherwise
        // favorItem. The local flag changes only when the server replies, in onToggleFavorite.
        VolleyRequest request = new VolleyRequest(getActivity(), isFavorite ? ItemAPI.unfavorItem(item.id) : ItemAPI.favorItem(item.id), null,
                response -> onToggleFavorite((JSONObject) response),
                error -> showErrorToast(error));
        addRequest(request, TAG_TASK);
    }

    /**
     * Flips isFavored only when the fragment is still attached and CommonHelper finds no error in
     * the reply. The event label and the icon both follow the new state.
     */
    final void onToggleFavorite(JSONObject response) {
        if (getActivity() != null && !CommonHelper.hasError(response)) {
            item.isFavored = !item.isFavored;
            AnalyticsProxy.logEvent(getActivity(), "toggle_fav", item.isFavored ? "fav" : "unfav", (Map<String, String>) null);
            favoriteIcon.setImageResource(item.isFavored ? R.drawable.ic_fav_on : R.drawable.ic_fav_off);
        }
    }

    /**
     * Shows the error of the favorite request while the fragment is attached.
     * @param error error
     */
    void showErrorToast(VolleyError error) {
        if (isAdded()) {
            VolleyHelper.errorToast(getActivity(), error);
        }
    }

    private void showItemInfo(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On a restore, the activity's intent goes to the Weibo API with this fragment as
            // handler, so a share that finished while the fragment was recreated still reaches
            // onResponse.
            ShareProvider.getInstance().createWeiboApi(getActivity()).handleWeiboResponse(getActivity().getIntent(), this);
        }

        if (item != null) {
            if (item.reward > 0) {
                String fmt = getResources().getString(R.string.item_reward, item.reward);
                SpannableString ss = new SpannableString(fmt);
                // Looks for the fullwidth yen sign U+FFE5. Say fmt is "Earn ￥12" with the sign at
                // index 5: characters 0–4 get 13sp, 5 to the end get 16sp, and 6 to the end, the
                // number only, are bold. If the sign is absent, only the white color is applied.
                int indexS = fmt.indexOf('\uFFE5');
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, fmt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (indexS != -1) {
                    ss.setSpan(new AbsoluteSizeSpan(13, true), 0, indexS, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(16, true), indexS, fmt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), indexS+1, fmt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                rewardText.setText(ss);
            } else {
                // A reward of zero or less shows the no-reward string, all white at 13sp.
                SpannableString ss = new SpannableString(getResources().getString(R.string.item_reward_no));
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(13, true), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rewardText.setText(ss);
            }

            rewardText.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a first start. An id of 0, whether missing or explicit, only shows a
        // toast, so no request is sent and no adapter is built.
        if (savedInstanceState == null) {
            item = new ItemMisc();
            item.id = getArguments() == null ? 0 : getArguments().getLong("id", 0);
            if (item.id == 0) {
                Toast.makeText(getActivity(), getString(R.string.error_item_id_required), Toast.LENGTH_SHORT).show();
            } else {
                logParams.put("iid", String.valueOf(item.id));
                fetchItem();
            }
        } else if (savedInstanceState.containsKey("item")) {
            item = savedInstanceState.getParcelable("item");
            setupAdapter(savedInstanceState);
        }
    }

    /**
     * Returns false when there is no item or no specs JSON, or when the status is "DEL" in any
     * letter case. Otherwise it returns true as soon as one spec object has "available" true or
     * missing. An empty array gives false. For [{"available":false},{}] the second spec defaults
     * to true, so the result is true. JSON that fails to parse also returns true.
     */
    private boolean hasAvailableSpec() {
        if (item != null && item.specsJson != null) {
            if ("DEL".equalsIgnoreCase(item.status)) {
                return false;
            }
            try {
                JSONArray specs = new JSONArray(item.specsJson);
                int len = specs.length();
                for (int i = 0; i < len; i++) {
                    JSONObject spec = specs.optJSONObject(i);
                    if (spec != null && spec.optBoolean("available", true)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                Timber.d(e, "error when check specs");
                return true;
            }
        }
        return false;
    }

    private void updateButtons() {
        // Favorite is enabled whenever an item exists, but add-to-cart needs at least one
        // available spec as judged by hasAvailableSpec.
        boolean selectable = item != null;
        favoriteIcon.setEnabled(selectable);
        addCartButton.setEnabled(hasAvailableSpec());

        favoriteIcon.setImageResource(selectable && item.isFavored
                ? R.drawable.ic_fav_on
                : R.drawable.ic_fav_off);

        if (GlobalControl.isDebugMode()) {
            debugPanel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the panel's layout space when it is hidden.
            debugPanel.setVisibility(View.INVISIBLE);
        }
    }

    private void setupGrid() {
        // Three-column grid: a span of 3 fills a row, a span of 1 takes one third.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // Position 0, the padding, separator and similar positions, the position at
                // POS_SEPARATOR + SEPARATOR_TAG, and every position below that sum take the full
                // row. Only the remaining later positions are laid out three to a row.
                if (position == 0) {
                    return 3;
                } else if (position == ItemDetailFragment$DetailAdapter.POS_PADDING
                        || position == ItemDetailFragment$DetailAdapter.POS_SEPARATOR + ItemDetailFragment$DetailAdapter.SEPARATOR_TAG) {
                    return 3;
                } else if (position == ItemDetailFragment$DetailAdapter.POS_SEPARATOR
                        || position == ItemDetailFragment$DetailAdapter.POS_SIMILAR
                        || position < ItemDetailFragment$DetailAdapter.POS_SEPARATOR + ItemDetailFragment$DetailAdapter.SEPARATOR_TAG) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void fetchItem() {
        // Indeterminate and not cancelable, so the screen stays blocked until onItemLoaded or
        // onItemError dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.progress_loading), true, false);
        // The parse lambda fills item before the success lambda runs, so onItemLoaded can build
        // the adapter from a complete item.
        final VolleyRequest request = new VolleyRequest(getActivity(), ItemAPI.itemDetail(Long.valueOf(item.id)),
                (context, response) -> parseItemDetail(context, (JSONObject) response),
                o -> onItemLoaded(dialog, (JSONObject) o),
                error -> onItemError(dialog, error));
        addRequest(request, TAG_TASK);
    }

    /**
     * Writes into the existing item, which keeps the id read from the arguments. Scalar fields use
     * opt getters, so missing keys become "", 0 or false, and NaN for weight. The attribute,
     * price, brand and mall objects are used directly, so the response is expected to contain
     * them.
     */
    void parseItemDetail(Context context, JSONObject response) {
        JSONObject itemObj = response.optJSONObject("item");
        item.title = itemObj.optString("title");
        item.source = itemObj.optString("source");
        item.primaryImage = itemObj.optString("primary_image");
        JSONObject size = itemObj.optJSONObject("primary_image_size");
        if (size != null) {
            item.primaryImageWidth = size.optInt("width");
            item.primaryImageHeight = size.optInt("height");
        }
        item.isFavored = itemObj.optBoolean("is_favored");
        item.detail = itemObj.optString("detail");
        item.link = itemObj.optString("link");
        item.status = itemObj.optString("status");
        item.sex = itemObj.optString("sex");
        item.weight = itemObj.optDouble("weight");

        JSONArray attributeList = itemObj.optJSONArray("attribute_list");
        JSONObject attributeDesc = itemObj.optJSONObject("attribute_desc");
        // Names and descriptions are parallel arrays of the same length, and each description is
        // looked up by its attribute name. hasColor becomes true when any name is exactly "color".
        item.attributeNames = new String[attributeList.length()];
        item.attributeDescs = new String[attributeList.length()];
        boolean hasColor = false;
        for (int i = 0; i < attributeList.length(); i++) {
            item.attributeNames[i] = attributeList.optString(i);
            item.attributeDescs[i] = attributeDesc.optString(item.attributeNames[i]);
            hasColor = hasColor || "color".equals(item.attributeNames[i]);
        }

        // The message fields are set only when "message" is present and not JSON null; otherwise
        // they keep their prior values.
        if (!itemObj.isNull("message")) {
            JSONObject message = itemObj.optJSONObject("message");
            item.messageBgColor = CommonHelper.parseHexColor(message.optString("bgcolor"), false);
            item.messageColor = CommonHelper.parseHexColor(message.optString("color"), false);
            item.messageContent = message.optString("content");
            item.messageIcon = message.optString("icon");
        }

        JSONObject price = itemObj.optJSONObject("price");
        item.reward = price.optInt("reward", 0); // reward
        // price and usSale hold the same sale value, and originalPrice equals usRetail. The range
        // starts as the single sale price, gets wider in parseSpecPrices, and only then becomes
        // priceText.
        item.usSale = item.price = price.optInt("us_sale");   // us_sale
        item.usRetail = item.originalPrice = price.optInt("us_retail"); // us_retail
        item.priceRange = new PriceRange(item.usSale, item.usSale);
        item.discount = price.optInt("discount");  // discount
        JSONArray specs = itemObj.optJSONArray("specs");
        boolean diffSpecs = specs != null && specs.length() > 0;
        if (specs != null && specs.length() > 0) {
            parseSpecPrices(specs);
        }
        item.priceText = item.priceRange.toString();
        // Picks the images. If there are color attributes and specs, parseColorSpecs fills the
        // per-color lists and leaves images unset here. If there are specs but no color, the first
        // spec's images are used. With no specs, the primary image is the only one.
        if (hasColor && diffSpecs) {
            parseColorSpecs(itemObj);
        } else if (diffSpecs) {
            JSONArray arr = specs.optJSONObject(0).optJSONArray("images");
            item.images = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                item.images[i] = arr.optString(i);
            }
        } else {
            item.images = new String[] { item.primaryImage };
        }
        // Tags stay unset when the key is missing or JSON null.
        if (!itemObj.isNull("tags")) {
            JSONArray tags = itemObj.optJSONArray("tags");
            item.tags = new String[tags.length()];
            for (int i = 0; i < tags.length(); i++) {
                item.tags[i] = tags.optString(i);
            }
        }
        //noinspection ConstantConditions
        {
            JSONObject brand = itemObj.optJSONObject("brand");
            item.brandName = brand.optString("en");
            item.brandLogo = brand.optString("logo");
            item.brandDescription = brand.optString("description");
        }

        {
            JSONObject mall = itemObj.optJSONObject("mall");
            item.mall = new MallMisc();
            item.mall.url = mall.optString("url");
            item.mall.name = mall.optString("name");
            item.mall.country = mall.optString("country");
            item.mall.categoryDesc = mall.optString("category_desc");
            item.mall.itemCount = mall.optInt("item_count", 0);
            item.mall.logo = mall.optString("logo");

            // The two shipping lines come from the first two entries of us_shipping_desc; an index
            // past the end gives "".
            JSONArray usShippingDesc = mall.optJSONArray("us_shipping_desc");
            item.mall.shippingTimeDesc = mall.optString("shipping_time_desc");
            item.mall.shippingDescLine1 = usShippingDesc.optString(0);
            item.mall.shippingDescLine2 = usShippingDesc.optString(1);
        }

        // size info
        item.sizeLookup = String.valueOf(itemObj.opt("size_lookup"));
        // The field is null only when the key is absent; a JSON null value becomes the text
        // "null".
        item.colorImagesJson = itemObj.has("color_images")? String.valueOf(itemObj.opt("color_images")) : null;
        item.attributeDescJson = attributeDesc == null ? null : attributeDesc.toString();
        item.specsJson = specs == null ? null : specs.toString();
        // A SizeLookupTable2 is built only when lookup_table has at least one key, because names()
        // returns null for an empty object.
        if (!itemObj.isNull("size_lookup")) {
            JSONObject sizeLookupTable = itemObj.optJSONObject("size_lookup").optJSONObject("lookup_table");
            if (sizeLookupTable != null && sizeLookupTable.names() != null) {
                item.sizeLookupTable = new SizeLookupTable2(com.dalderio.android.helper.GsonHelper.fromJson(sizeLookupTable.toString(), com.dalderio.android.item.data.SizeLookupTable.class));
            }
        }

        // logistic_info
        if (!response.isNull("logistic_info")) {
            // Read from the top-level response, not from the item object.
            JSONObject logisticInfo = response.optJSONObject("logistic_info");
            item.shippingPriceDesc = logisticInfo.optString("shipping_price_desc");
            item.shippingPriceStrategy = logisticInfo.optString("shipping_price_stratagy");
        }

        // Logs item_view with brand, title and id on each successful detail parse.
        Map<String, String> extra = AnalyticsProxy.newParams();
        extra.put("brand", item.brandName);
        extra.put("name", item.title);
        extra.put("item_id", String.valueOf(item.id));
        AnalyticsProxy.logEvent(context, "item_view", null, extra);
    }

    void onItemLoaded(ProgressDialog dialog, JSONObject jsonObject) {
        // By now item has been filled by parseItemDetail. A null bundle makes setupAdapter also
        // request similar items.
        setupAdapter(null);
        dialog.dismiss();
    }

    void onItemError(ProgressDialog dialog, VolleyError error) {
        // Only closes the dialog and shows the error. The adapter is never built, so the list
        // stays empty.
        dialog.dismiss();
        VolleyHelper.errorToast(getActivity(), error);
    }

    private void fetchSimilarItems() {
        // Uses the same parse-then-deliver pattern as fetchItem, and the results go to
        // refreshAdapter.
        VolleyRequest request = new VolleyRequest(getActivity(), ItemAPI.itemRecommend(Long.valueOf(item.id)),
                (context, response) -> parseSimilarItems(context, (JSONObject) response),
                o -> refreshAdapter((JSONObject) o),
                error -> showRequestError(error));
        addRequest(request, TAG_TASK);
    }

    private void parseSimilarItems(Context context, JSONObject response) {
        JSONArray itemArray = response.optJSONArray("items");
        // The array has one slot per entry in "items", and each entry is expected to carry a
        // "price" object.
        ItemMisc[] items = new ItemMisc[itemArray.length()];
        JSONObject it;
        JSONObject price;
        for (int i = 0; i < itemArray.length(); i++) {
            it = itemArray.optJSONObject(i);
            ItemMisc misc = new ItemMisc();
            misc.id = it.optLong("id");
            misc.title = it.optString("title");
            misc.primaryImage = it.optString("primary_image", "");

            price = it.optJSONObject("price");
            misc.usSale = price.optInt("us_sale");
            misc.discount = price.optInt("discount");
            misc.usRetail = price.optInt("us_retail");
            items[i] = misc;
        }
        // Both fields point to the same array.
        item.similarItems = item.recommendItems = items;
    }

    private void refreshAdapter(JSONObject response) {
        // The adapter already holds item, so it only needs to be told that the similar items are
        // now there.
        adapter.notifyItemsInserted();
    }

    private void showRequestError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    /**
     * Called on a fresh load with null and on a restore with the saved bundle. A fresh load
     * requests similar items; a restore scrolls to the saved position instead. Both paths refresh
     * the buttons and the reward text.
     */
    private void setupAdapter(Bundle savedInstanceState) {
        adapter = new ItemDetailFragment$DetailAdapter(item);
        recyclerView.setAdapter(adapter);
        updateButtons();
        if (savedInstanceState == null) {
            fetchSimilarItems();
        } else {
            recyclerView.scrollToPosition(savedInstanceState.getInt("last_position"));
        }
        showItemInfo(savedInstanceState);
    }

    /**
     * Parallel lists share objects: colors and palettes are one list, as are colorImages and
     * paletteImages, and colorThumbnails and paletteThumbnails. Each distinct color, in spec
     * order, is handled once, from the first spec that has it. For specs red-S, red-M, blue-S,
     * colors become [red, blue], with images and prices taken from red-S and blue-S.
     */
    void parseColorSpecs(JSONObject itemObj) {
        JSONArray color_images = itemObj.optJSONArray("color_images");
        JSONArray specs = itemObj.optJSONArray("specs");
        item.colors = item.palettes = new ArrayList<>();
        item.colorImages = item.paletteImages = new ArrayList<>();
        item.colorThumbnails = item.paletteThumbnails = new ArrayList<>();
        item.colorSalePrices = new HashMap<>();
        item.colorRetailPrices = new HashMap<>();
        for (int i = 0; i < specs.length(); i++) {
            JSONObject spec_i = specs.optJSONObject(i);
            JSONObject attributes = spec_i.optJSONObject("attributes");
            if (attributes.has("color")) {
                String color = attributes.optString("color");
                if (!item.colors.contains(color)) {
                    item.colors.add(color);   // parse colors
                    JSONArray images = spec_i.optJSONArray("images");
                    // A spec without an images array adds no entry, so colorImages can end up
                    // shorter than colors.
                    if (images != null) {
                        String[] img = new String[images.length()];
                        for (int k = 0; k < img.length; k++) {
                            img[k] = images.optString(k);
                        }
                        item.colorImages.add(img); // parse color images
                    }

                    // The thumbnail is the "value" of the first color_images entry whose "name"
                    // equals the color; when there is no match, nothing is added.
                    for (int j = 0; j < color_images.length(); j++) {  // parse thumbnails
                        JSONObject color_img = color_images.optJSONObject(j);
                        if (color.equals(color_img.optString("name"))) {
                            item.colorThumbnails.add(color_img.optString("value"));
                            break;
                        }
                    }

                    // specs[n].price_details
                    if (!spec_i.isNull("price_details")) {
                        JSONObject pd = spec_i.optJSONObject("price_details");
                        int us_sale = pd.optInt("us_sale");
                        int us_retail = pd.optInt("us_retail");
                        // Only positive prices are stored, so a missing or zero price leaves that
                        // color out of the price maps.
                        if (us_sale > 0)
                            item.colorSalePrices.put(color, us_sale);
                        if (us_retail > 0)
                            item.colorRetailPrices.put(color, us_retail);
                    }
                }
            }
        }
    }

    /**
     * Passes every positive spec sale price to priceRange.include. A spec without price_details,
     * or with a zero price, is skipped.
     */
    private void parseSpecPrices(JSONArray specs) {
        for (int i = 0; i < specs.length(); i++) {
            JSONObject spec_i = specs.optJSONObject(i);
            // specs[n].price_details
            if (!spec_i.isNull("price_details")) {
                JSONObject pd = spec_i.optJSONObject("price_details");
                int us_sale = pd.optInt("us_sale");
                if (us_sale > 0) {
                    item.priceRange.include(us_sale);
                }
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // onActivityCreated and setupAdapter read "item" and "last_position" back from the bundle.
        outState.putParcelable("item", item);
        outState.putInt("last_position", LightningHelper.findVisiblePosition(layoutManager, true));
        super.onSaveInstanceState(outState);
    }

    private void releaseResources() {
        // Cancels pending image loads and requests by tag, so their callbacks do not touch views
        // that are about to be reset.
        Picasso.with(getActivity()).cancelTag((Object) TAG_TASK);
        cancelRequests(TAG_TASK);
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override public void onDestroyView() {
        // Has to run before ButterKnife.reset, because cancelling is what stops callbacks from
        // using the injected views.
        releaseResources();
        ButterKnife.reset(this);
        Timber.v("item detail fragment destroy view");
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onCartChanged(long cartId, List<Mall> mallList, List<Entries> entries) {
        // Adds up the item lists of all entries; a null list of entries or a null item list counts
        // as 0. Entries holding 2 and 3 items show a badge of 5, and a total of 0 hides the badge.
        int count = 0;
        if (entries != null) {
            for (Entries entry : entries) {
                if (entry.items != null) {
                    count += entry.items.size();
                }
            }
        }
        if (count > 0) {
            cartBadge.setBadgeText(count);
            cartBadge.show();
        } else {
            cartBadge.hide();
        }
    }

    @Override public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            // Only errCode 0 reports the share; every other code is ignored.
            case 0: // shared successfully
                ShareProvider.getInstance().reportShare(ShareTarget.item, String.valueOf(item.id), null);
                break;
            default:
                break;
        }
    }

    @Override
    public void share(SharePlatform platform, String title, String description, final String shareImage, String url) {
        // qq gets the image URL directly. Every other platform first downloads the image under a
        // blocking dialog.
        if (platform.equals(SharePlatform.qq)) {
            shareToQq(title, description, url, shareImage);
        } else {
            final ProgressDialog dialog = ProgressDialog.show(
                    getActivity(),
                    null,
                    getString(R.string.progress_loading),
                    true,
                    false);
            // loads the share image, then hands it to the chosen platform
            Request<Bitmap> request = new Request<Bitmap>(Request.Method.GET,
                    shareImage,
                    error -> onShareItemError(dialog, error)) {
                @Override protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // passed on to the share call.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                    return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
                }

                @Override protected void deliverResponse(Bitmap bitmap) {
                    dialog.dismiss();
                    // Platforms not listed here just close the dialog without sharing.
                    switch (platform) {
                        case wechat:
                            shareToWechat(false, title, description, url, bitmap);
                            break;
                        case wechat_moments:
                            shareToWechat(true, title, description, url, bitmap);
                            break;
                        case weibo:
                            shareWeiboMessage(title, description, url, bitmap);
                            break;
                        default:
                            break;
                    }
                }
            };
            addRequest(request, TAG_TASK);
        }
    }

    /**
     * Closes the dialog even when the fragment is detached, but shows a toast only while it is
     * added.
     */
    void onShareItemError(ProgressDialog dialog, VolleyError error) {
        dialog.dismiss();
        if (isAdded()) {
            VolleyHelper.errorToast(getActivity(), error);
        }
    }

    public void shareToQq(String title, final String content, final String url, final String image) {
        Bundle params = ShareHelper.buildQqParams(getActivity(), title, content, image, url);
        ShareProvider.getInstance().getTencent(getActivity()).shareToQQ(getActivity(), params, new IUiListener() {
            @Override public void onCancel() {
            }
            @Override public void onError(UiError error) {
            }
            // Reports the share only on completion with a non-null response while item exists.
            // Cancel and error are ignored.
            @Override public void onComplete(Object response) {
                if (item != null && response != null) {
                    ShareProvider.getInstance().reportShare(ShareTarget.item, String.valueOf(item.id), null);
                }
            }
        });
    }

    void shareWeiboMessage(String title, String description, String url, Bitmap bitmap) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = ShareHelper.buildWeiboMessage(title, description, url, bitmap);
        // Uses the current time in milliseconds as the transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        ShareProvider.getInstance().createWeiboApi(getActivity()).sendRequest(request);
    }

    public void shareToWechat(boolean moment, String title, String description, String url, Bitmap bitmap) {
        // The moment flag decides both how the message is built and which type goes into the
        // transaction JSON.
        Req message = ShareHelper.buildWechatRequest(moment, title, description, url, bitmap);
        JSONObject data = WechatHelper.buildShareJson(ShareTarget.item, item.id, null);
        if (moment) {
            // The transaction is a JSON string holding the share type and data for this item id,
            // built by WechatHelper.
            message.transaction = WechatHelper.buildTypeJson(Type.SHARE2MOMENTS, data);
        } else {
            message.transaction = WechatHelper.buildTypeJson(Type.SHARE2FRIEND, data);
        }
        ShareProvider.getInstance().getWechatApi((Context) getActivity()).sendReq(message);
    }
}
