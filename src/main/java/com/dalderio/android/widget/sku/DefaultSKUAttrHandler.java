/*
 * Turns a list of SKU attribute combinations into one SkuAttrsLayout per attribute and keeps their
 * choices consistent. bind (typed specs) and initAttrs (JSON) each clear the state, collect one
 * attribute map per usable SKU into combinations, and build the layouts, with this handler
 * listening to every layout. On each pick it recomputes which values stay enabled, then forwards
 * the event. getSelectedSku and getStock find the first combination matching all picks and read
 * the spec or JSON entry at that same index.
 */
package com.dalderio.android.widget.sku;

import android.content.Context;

import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.item.data.HotTag;
import com.dalderio.android.item.data.Price;
import com.dalderio.android.item.data.Specs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds one SkuAttrsLayout per SKU attribute (colour first, then size, then any other) from an
 * item's specs, and keeps the choices consistent: after each pick, the values of the other
 * attributes that no available spec combines with the current picks are disabled. Once every
 * attribute has a value, getSelectedSku returns the matching spec as a Sku.
 */
public class DefaultSKUAttrHandler implements SkuAttrsLayout.OnSKUAttrSelectListener {

    private final Context context;
    /**
     * combinations is index-aligned with whichever source filled it: specs after bind, skuJson
     * after initAttrs. The other list stays empty.
     */
    private final List<SkuAttrsLayout> layouts = new ArrayList<>();
    private final List<Map<String, String>> combinations = new ArrayList<>();
    private final List<Specs> specs = new ArrayList<>();
    private final List<JSONObject> skuJson = new ArrayList<>();
    private SkuAttrsLayout.OnSKUAttrSelectListener selectListener;

    public DefaultSKUAttrHandler(Context context) {
        this.context = context;
    }

    public void setSelectListener(SkuAttrsLayout.OnSKUAttrSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Sets the same field as setSelectListener; either may be used.
     */
    public void setOnSKUAttrSelectListener(SkuAttrsLayout.OnSKUAttrSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Returns the handler's own list, not a copy; getAttrLayouts returns the same list.
     */
    public List<SkuAttrsLayout> getLayouts() {
        return layouts;
    }

    public List<SkuAttrsLayout> getAttrLayouts() {
        return layouts;
    }

    /**
     * Builds the layouts from the item's specs. Colour values show the colour's image.
     */
    public void bind(SizeLookupTable2 sizeTable, Map<String, String> colorImageUrls, List<Specs> specList,
                     HotTag hotTag) {
        clear();
        if (specList != null) {
            for (Specs spec : specList) {
                // Only available specs that have attributes take part, so sold-out combinations
                // never enable a value.
                if (spec != null && spec.attributes != null && spec.isAvailable) {
                    specs.add(spec);
                    combinations.add(spec.attributes);
                }
            }
        }
        buildLayouts(null, colorImageUrls, hotTag);
    }

    /**
     * The older form: skuData is a JSON array of SKUs, each with an "attributes" object;
     * attrNames maps attribute ids to their display names.
     */
    public void initAttrs(SizeLookupTable sizeTable, Map<String, String> attrNames, JSONArray skuData) {
        clear();
        if (skuData != null) {
            for (int i = 0; i < skuData.length(); i++) {
                JSONObject sku = skuData.optJSONObject(i);
                JSONObject attrs = sku == null ? null : sku.optJSONObject("attributes");
                if (attrs == null) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                Iterator<String> keys = attrs.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns any value type into its string form, so numbers are compared
                    // as text.
                    map.put(key, attrs.optString(key));
                }
                skuJson.add(sku);
                combinations.add(map);
            }
        }
        buildLayouts(attrNames, null, null);
    }

    private void clear() {
        layouts.clear();
        combinations.clear();
        specs.clear();
        skuJson.clear();
    }

    private void buildLayouts(Map<String, String> attrNames, Map<String, String> colorImageUrls, HotTag hotTag) {
        // attribute id -> its values in first-seen order
        Map<String, List<String>> values = new LinkedHashMap<>();
        // Reserves the colour and size entries first in the LinkedHashMap, and only if some
        // combination uses them, so those layouts lead the list.
        for (String first : new String[]{"color", "size"}) {
            for (Map<String, String> combination : combinations) {
                if (combination.containsKey(first)) {
                    values.put(first, new ArrayList<String>());
                    break;
                }
            }
        }
        // Example: {color=red, size=M} and {color=blue, size=L, fit=slim} give color [red, blue],
        // size [M, L], fit [slim]. Values keep first-seen order, repeats are dropped, and other
        // attributes follow the iteration order of the combination maps.
        for (Map<String, String> combination : combinations) {
            for (Map.Entry<String, String> e : combination.entrySet()) {
                List<String> list = values.get(e.getKey());
                if (list == null) {
                    list = new ArrayList<>();
                    values.put(e.getKey(), list);
                }
                if (e.getValue() != null && !list.contains(e.getValue())) {
                    list.add(e.getValue());
                }
            }
        }
        for (Map.Entry<String, List<String>> e : values.entrySet()) {
            String attrId = e.getKey();
            SkuAttrsLayout layout = new SkuAttrsLayout(context);
            layout.setAttrId(attrId);
            // The title comes from attrNames when it has the id, otherwise the raw id; bind passes
            // no names, so its titles are the ids.
            String title = attrNames != null && attrNames.containsKey(attrId) ? attrNames.get(attrId) : attrId;
            layout.getSkuAttrTitle().setText(title);
            for (String value : e.getValue()) {
                // Only colour values get an image, and a colour with no entry in the map gets
                // null.
                String image = "color".equals(attrId) && colorImageUrls != null ? colorImageUrls.get(value) : null;
                layout.addAttr(value, image);
            }
            if ("size".equals(attrId) && hotTag != null) {
                layout.setSizeComment(hotTag);
            }
            layout.setOnSkuAttrSelectListener(this);
            layouts.add(layout);
        }
    }

    @Override
    public void onAttrSelected(String attrId, String attrValue, SkuAttrsLayout layout, SkuLabel checkedLabel) {
        // Enabled states are updated before the listener runs, so the listener sees the narrowed
        // choices.
        updateEnabledAttrs();
        if (selectListener != null) {
            selectListener.onAttrSelected(attrId, attrValue, layout, checkedLabel);
        }
    }

    /**
     * For every layout, enables the values that some combination allows together with the picks
     * made in the other layouts.
     */
    private void updateEnabledAttrs() {
        for (SkuAttrsLayout layout : layouts) {
            Set<String> enabled = new HashSet<>();
            for (Map<String, String> combination : combinations) {
                // A layout's own pick is ignored so the user can still switch within it. Example:
                // red-M, red-L, blue-M with red picked: size allows M and L, and color, with size
                // unpicked, allows red and blue. Picking L then leaves color with only red.
                if (matchesOthers(combination, layout)) {
                    String value = combination.get(layout.getAttrId());
                    if (value != null) {
                        enabled.add(value);
                    }
                }
            }
            layout.updateEnabledAttrs(enabled);
        }
    }

    private boolean matchesOthers(Map<String, String> combination, SkuAttrsLayout except) {
        for (SkuAttrsLayout other : layouts) {
            if (other == except || !other.hasCheckedAttr()) {
                continue;
            }
            // A layout with no pick adds no condition. A combination lacking that attribute yields
            // null and fails the match.
            if (!other.getSelectedAttrValue().equals(combination.get(other.getAttrId()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 until every layout has a pick; after that, the index of the first combination
     * matching all picks, or -1 if none does.
     */
    private int findSelectedIndex() {
        for (SkuAttrsLayout layout : layouts) {
            if (!layout.hasCheckedAttr()) {
                return -1;
            }
        }
        for (int i = 0; i < combinations.size(); i++) {
            // A null except makes every picked layout count.
            if (matchesOthers(combinations.get(i), null)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The sale price of the first spec in the picked colour, or -1 when no colour is picked.
     */
    public int findSelectedColorIndex() {
        for (SkuAttrsLayout layout : layouts) {
            if ("color".equals(layout.getAttrId())) {
                String value = layout.getSelectedAttrValue();
                if (value == null) {
                    return -1;
                }
                // specs is filled only by bind, so after initAttrs this finds nothing and -1 comes
                // back. -1 is also returned when no layout is the colour one or no spec has the
                // picked colour.
                for (Specs spec : specs) {
                    if (value.equals(spec.attributes.get("color"))) {
                        // priceDetail's sale price wins; without it, the (int) cast drops any
                        // fraction of price.
                        return spec.priceDetail != null ? spec.priceDetail.usSale : (int) spec.price;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The spec that matches all picks, or null while an attribute has no pick.
     */
    public Sku getSelectedSku() {
        int index = findSelectedIndex();
        if (index < 0) {
            return null;
        }
        Sku sku = new Sku();
        // The same index reads the typed spec when bind filled specs, otherwise the JSON entry
        // from initAttrs.
        if (index < specs.size()) {
            Specs spec = specs.get(index);
            sku.specs = spec;
            sku.available = spec.isAvailable;
            sku.itemId = spec.itemId;
            sku.skuId = spec.sku;
            if (spec.priceDetail != null) {
                Price price = spec.priceDetail;
                sku.salePrice = price.usSale;
                sku.retailPrice = price.usRetail;
            } else {
                sku.salePrice = (int) spec.price;
                sku.retailPrice = (int) spec.originalPrice;
            }
            if (spec.imageUrls != null && !spec.imageUrls.isEmpty()) {
                sku.imageUrl = spec.imageUrls.get(0);
            }
        } else if (index < skuJson.size()) {
            JSONObject json = skuJson.get(index);
            sku.itemId = json.optString("item_id");
            // Missing keys fall back: sku to id, and available to true. Below, a missing price
            // becomes 0 through optInt.
            sku.skuId = json.optString("sku", json.optString("id"));
            sku.available = json.optBoolean("available", true);
            JSONObject price = json.optJSONObject("price_details");
            sku.salePrice = price != null ? price.optInt("us_sale") : json.optInt("price");
            sku.retailPrice = price != null ? price.optInt("us_retail") : json.optInt("original_price");
        }
        // The matched combination's attributes are copied in for either source.
        sku.attributes.putAll(combinations.get(index));
        return sku;
    }

    /**
     * The stock of the spec that matches the picks (from the older JSON form), or 0.
     */
    public int getStock() {
        int index = findSelectedIndex();
        // Only the JSON form carries stock, so a handler built by bind or an incomplete pick gives
        // 0, as does a missing stock key.
        if (index >= 0 && index < skuJson.size()) {
            return skuJson.get(index).optInt("stock");
        }
        return 0;
    }
}
