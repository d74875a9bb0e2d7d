/*
 * Drives a SKU picker screen: it loads an item's detail and then its comments, passes the item to
 * the display and renders the panel with the comment response's hot tag. fillSkuData fills the
 * caller's image maps and binds the attribute handler. Each attribute pick then updates the price,
 * image, size table and cart state through the shared attrStringBuilder and skuAttrHandler.
 * confirmSelection either posts the choice back and closes, or adds it to the cart. In the cart
 * case, closing waits for a cart-changed event, which is only received while registered with
 * EventBus between onStart and onStop.
 */
package com.dalderio.android.item;

import com.dalderio.android.widget.NumberAdjustInput$OnNumberChangedListener;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.item.data.ColorImage;
import com.dalderio.android.item.data.CommentResponse;
import com.dalderio.android.item.data.HotTag;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemAPI;
import com.dalderio.android.item.data.ItemResponse;
import com.dalderio.android.item.data.Specs;
import com.dalderio.android.widget.NumberAdjustInput;
import com.dalderio.android.widget.sku.DefaultSKUAttrHandler;
import com.dalderio.android.widget.sku.SizeLookupTable2;
import com.dalderio.android.widget.sku.SkuAttrsLayout;
import com.dalderio.android.widget.sku.SkuLabel;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkuPanelPresenter extends ActivityPresenter<SkuPanelActivity,
        RetrofitRepoWrapper<ItemAPI>> implements NumberAdjustInput$OnNumberChangedListener,
        SkuAttrsLayout.OnSKUAttrSelectListener {


    /**
     * Registering here means cart-changed events reach onEventMainThread only while the screen is
     * started.
     */
    @Override protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Cancels any pending detail/comment request so its callbacks cannot touch the display after
     * release.
     */
    @Override protected void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.release();
    }

    /**
     * Accumulates the name/value text of the current selection; its build() output is shown in the
     * cart state and returned with the result.
     */
    private final SelectedAttrStringBuilder attrStringBuilder;
    /**
     * Owns the attribute layouts and works out which Sku, if any, the current picks fully match.
     */
    private final DefaultSKUAttrHandler skuAttrHandler;

    private Subscription subscription;

    public SkuPanelPresenter(SkuPanelActivity display) {
        super(display);
        attrStringBuilder = new SelectedAttrStringBuilder(display.getContext());
        skuAttrHandler = new DefaultSKUAttrHandler(display.getContext());
    }

    /**
     * The repository is created lazily on first call and reused after that. The subscription is
     * kept so release() can cancel it.
     */
    @SuppressWarnings("unchecked")
    void loadDetail() {
        if (null == repository) {
            repository = MomosoApiService.createRepository(ItemAPI.class, getClass().getName());
        }
        final String itemId = display.getItemId();
        // The detail response is not delivered downstream. flatMap swaps it for the comment
        // request, so the subscriber only ever sees a CommentResponse.
        subscription = repository.getWrapped().detail(itemId)
                .flatMap(itemResponse -> fetchComments(itemId, itemResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentResponse>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        // The activity may be gone by the time the network answers, so each
                        // callback checks isDestroyed() first.
                        if (isDestroyed()) return;
                        display.showToast(getDisplay().getString(R.string.err_internal));
                    }

                    @Override public void onNext(CommentResponse response) {
                        if (isDestroyed()) return;
                        // A response that is not ok is dropped without any message, unlike a
                        // thrown error, which shows a toast.
                        if (response.isOk()) {
                            display.renderSkuPanel(response.hotTag);
                        }
                    }
                });
    }

    /**
     * This is called inside flatMap, ahead of observeOn, so setItem runs on the thread that
     * delivers the detail response rather than on the main thread.
     */
    private rx.Observable fetchComments(String itemId, ItemResponse response) {
        display.setItem(response.item);
        return repository.getWrapped().getComment(itemId);
    }

    /**
     * Makes this presenter both the attribute-select listener and the quantity listener, so picks
     * reach onAttrSelected and quantity changes reach onNumberChanged.
     */
    public void bindNumberInput(final NumberAdjustInput input) {
        skuAttrHandler.setSelectListener(SkuPanelPresenter.this);
        input.setOnNumberChangedListener(SkuPanelPresenter.this);
    }

    /**
     * The three maps are filled in place for the caller. Attributes are added to the builder in
     * attributeList order, and keys missing from attributes are skipped.
     */
    public void fillSkuData(final HashMap<String, String> colorImageUrls,
            final Item item,
            final HashMap<String, List<String>> specImageUrls,
            final SizeLookupTable2 sizeTable,
            @Nullable final HotTag hotTag) {
        if (item.colorImages != null) {
            for (int i = 0; i < item.colorImages.size(); i++) {
                final ColorImage colorImage = item.colorImages.get(i);
                colorImageUrls.put(colorImage.name, colorImage.imageUrl);
            }
        }
        if (item.attributes != null) {
            for (String key : item.attributeList) {
                if (item.attributes.containsKey(key)) {
                    final String value = item.attributes.get(key);
                    attrStringBuilder.addAttr(value, key, null);
                }
            }
        }
        final List<Specs> specs = item.specs;
        skuAttrHandler.bind(sizeTable, colorImageUrls, specs, hotTag);
        // Only the first spec seen for each color stores its image list. For example, specs
        // [red:A, red:B, blue:C] give red→A's URLs and blue→C's URLs.
        for (int i = 0, size = specs.size(); i < size; i++) {
            final Specs spec = specs.get(i);
            final HashMap<String, String> attributes = spec.attributes;
            if (attributes.containsKey("color")) {
                final String colorName = attributes.get("color");
                if (!specImageUrls.containsKey(colorName)) {
                    specImageUrls.put(colorName, spec.imageUrls);
                }
            }
        }
    }

    public SelectedAttrStringBuilder getAttrStringBuilder() {
        return attrStringBuilder;
    }

    public List<SkuAttrsLayout> getAttrsLayouts() {
        return skuAttrHandler.getLayouts();
    }

    /**
     * Color picks set the spec id. They update the price and image only when the color's first
     * attrValues entry is non-empty. Size picks update or hide the size table, but only if the
     * display has a size lookup.
     */
    @Override public void onAttrSelected(String name, String value, SkuAttrsLayout layout,
            SkuLabel label) {
        if (name.equals("color") && value != null) {
            display.setSelectedSpecId(value);
            final List<String> valuesArray = display.attrValues.get(value);
            if (valuesArray != null && !valuesArray.isEmpty()) {
                if (!TextUtils.isEmpty(valuesArray.get(0))) {
                    display.setPrice(skuAttrHandler.findSelectedColorIndex());
                    display.showAttrImage(value);
                }
            }
        } else if ("size".equals(name)) {
            if (null != display.sizeLookup) {
                if (value == null) {
                    display.hideSizeTable();
                } else {
                    display.updateSizeTable(value);
                }
            }
        }
        // Once the picks resolve to a full Sku, its color image is shown, overriding the image set
        // by the color branch above.
        final Sku sku = skuAttrHandler.getSelectedSku();
        if (sku != null) {
            display.showAttrImage(sku.attributes.get("color"));
        }
        attrStringBuilder.setAttrValue(name, value);
        // The second argument tells the display whether a complete Sku is selected, for example so
        // it can enable adding to the cart.
        display.updateCartState(attrStringBuilder.build(), skuAttrHandler.getSelectedSku() != null);
    }

    @Override public void onNumberChanged(int number) {
        display.setQuantity(number);
    }

    /**
     * Opens the selected spec's images. With no spec id, it falls back to the first spec's images,
     * and opens nothing if that list is null or empty.
     */
    public void openGallery(final HashMap<String, List<String>> specImageUrls, final String specId,
            final Item item) {
        if (specId != null) {
            final ArrayList<String> imageUrls = (ArrayList<String>) specImageUrls.get(specId);
            display.startActivity(GalleryActivity.createIntent(display, imageUrls, item
                    .primaryImageSize));
        } else if (null != item && null != item.specs && item.specs.size() > 0) {
            final List<String> imageUrls = item.specs.get(0).imageUrls;
            if (null != imageUrls && imageUrls.size() > 0) {
                display.startActivity(GalleryActivity.createIntent(display,
                        (ArrayList<String>) imageUrls, item.primaryImageSize));
            }
        }
    }

    public void openSizeChart(final Item item) {
        display.startActivity(SizeChartActivity.createIntent(display, item));
    }

    /**
     * Does nothing until a full Sku is selected. In edit mode the choice goes out as an event and
     * the screen closes straight away. Otherwise the item is added to the cart and the screen
     * stays open until the cart-changed event arrives.
     */
    public void confirmSelection() {
        final Sku sku = skuAttrHandler.getSelectedSku();
        if (sku != null) {
            if (display.isEditMode()) {
                EventBus.getDefault().post(new SKUSelectedEvent(attrStringBuilder.build()
                        .toString(), display.quantity, sku));
                display.finish();
            } else {
                ShoppingCart.getInstance().addItemToCart(sku.itemId, sku.skuId, display.quantity,
                        display.source, display.extra);
                final Item item = display.getItem();
                // Reports the add-to-cart to the analytics library, with the sale price multiplied
                // by 100 and an empty mall code when mall is absent.
                TalkingDataAppCpa.onAddItemToShoppingCart(
                        item.id,
                        item.mall != null ? item.mall.getCodeOrEnName() : "",
                        item.title,
                        item.price.usSale * 100,
                        display.quantity
                );
            }
        }
    }

    /**
     * Called by EventBus on the main thread after a cart change. On success it hands the selection
     * back to the caller, and on error it shows the internal-error toast.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ShoppingCart.CartChangedEvent event) {
        if (isDestroyed()) return;
        if (event.hasError()) {
            display.showToast(getDisplay().getString(R.string.err_internal));
        } else {
            returnSelection();
        }
    }

    /**
     * Returns RESULT_OK with the selection text under "selected_attr" and the Sku under "sku",
     * then finishes. If no full Sku is selected it does nothing.
     */
    private void returnSelection() {
        final Sku sku = skuAttrHandler.getSelectedSku();
        if (sku != null) {
            final Intent intent = new Intent();
            intent.putExtra("selected_attr", attrStringBuilder.build().toString());
            intent.putExtra("sku", sku);
            display.setResult(Activity.RESULT_OK, intent);
            display.finish();
        }
    }
}
