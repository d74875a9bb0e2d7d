/*
 * Screen where the user picks an item's SKU attributes and a quantity, then adds that SKU to the
 * shopping cart. It is started through createIntent with SKU JSON and an ItemMisc, which onCreate
 * reads along with the initial stock. onViewCreated binds the header views, and onActivityCreated
 * parses the item's JSON into attribute layouts, a size lookup table, a per-color image list and
 * the quantity input. Each selection reaches onAttrSelected, which updates the thumbnail, the size
 * table, the summary text, the add button and the stock/quantity label. While resumed it listens
 * to the cart; any cart change, and also the home button, hands the chosen SKU back as the
 * activity result, and a cart change also finishes the activity.
 */
package com.dalderio.android.fragment.item;

import com.dalderio.android.widget.NumberAdjustInput$OnNumberChangedListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.GalleryActivity;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.dataobs.ShoppingCart$OnCartChangedListener;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.misc.ItemMisc;
import com.dalderio.android.widget.NumberAdjustInput;
import com.dalderio.android.widget.XYFractionFrameLayout;
import com.dalderio.android.widget.sku.DefaultSKUAttrHandler;
import com.dalderio.android.widget.sku.SizeLookupTable;
import com.dalderio.android.widget.sku.SkuAttrsLayout;
import com.dalderio.android.widget.sku.SkuLabel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class SkuPanelFragment extends MomosoFragment
        implements View.OnClickListener, ShoppingCart$OnCartChangedListener,
        NumberAdjustInput$OnNumberChangedListener,
        SkuAttrsLayout.OnSKUAttrSelectListener {


    public static final String TAG = SkuPanelFragment.class.getSimpleName();
    /**
     * The seven package-private view fields are set by the generated injector and are null again
     * after onDestroyView.
     */
    ImageView thumbImage;
    TextView titleText;
    TextView priceText;
    TextView selectedAttrText;
    TextView sizeRuler;
    LinearLayout skuPanel;
    View addToCart;
    /**
     * JSON array text of SKU objects, each with an "attributes" object and optionally an "images"
     * array.
     */
    private String skuJson;
    private ItemMisc item;
    private TableLayout sizeTable;
    private TableRow valueRow;
    private SizeLookupTable sizeLookupTable;
    private DefaultSKUAttrHandler attrHandler;
    private SelectedAttrStringBuilder selectedAttrBuilder;
    private NumberAdjustInput numberInput;

    /**
     * Stays 1 until the NumberAdjustInput reports a change; it is the amount added to the cart.
     */
    private int quantity = 1;
    /**
     * Color text from the latest color selection; while it is null, a tap on the thumbnail does
     * nothing.
     */
    private String selectedColor = null;
    /**
     * Shown in the price/stock label; it starts from the item's data and is replaced only by color
     * selections.
     */
    private int stock = 0;

    /**
     * Attribute name to value, filled from attrsJson and passed to the attribute handler.
     */
    private Map<String, String> attrValues;
    /**
     * Color to image URLs, each URL once, in the order first seen across the SKUs.
     */
    private Map<String, ArrayList<String>> colorImages;
    /**
     * Guards returnResult so the activity result is set once at most.
     */
    private boolean resultSet;

    /**
     * The "data" and "item" keys must match those read in onCreate.
     */
    public static Intent createIntent(Context context, String data, ItemMisc item) {
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putParcelable("item", item);
        return FragmentActivity.createIntent(context, SkuPanelFragment.class, args);
    }

    public SkuPanelFragment() {
        attrValues = new HashMap<String, String>();
        colorImages = new HashMap<String, ArrayList<String>>();
        resultSet = false;
    }


    /*
     ********************************************************************
     ******************** Lifecycle callbacks starts ********************
     ********************************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skuJson = getArguments().getString("data");
        item = getArguments().getParcelable("item");
        attrHandler = new DefaultSKUAttrHandler(getActivity());
        selectedAttrBuilder = new SelectedAttrStringBuilder(getActivity());
        attrHandler.setOnSKUAttrSelectListener(this);

        // selectedKey indexes skuKeys, and that key is looked up in skuStocks; any exception from
        // the lookup, and an empty or null stock map, fall back to item.stock.
        if (item.skuStocks != null && !item.skuStocks.isEmpty()) {
            try {
                stock = item.skuStocks.get(item.skuKeys.get(item.selectedKey));
            } catch (Exception e) {
                stock = item.stock;
            }
        } else {
            stock = item.stock;
        }

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home only records the result here; closing the screen is left to the default handling.
        if (item.getItemId() == android.R.id.home)
            returnResult();
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * XYFractionFrameLayout is used to wrap the root view.
         */
        View root = inflater.inflate(R.layout.item_attr_selector, container, false);
        // The inflated layout is wrapped at full size. The wrapper, not the
        // inflated root, becomes the fragment's view.
        XYFractionFrameLayout layout = new XYFractionFrameLayout(getActivity());
        layout.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any bound field is used below.
        ButterKnife.inject(this, view);

        // Created here but added to the panel only in loadAttributes.
        numberInput = new NumberAdjustInput(getActivity());
        numberInput.setOnNumberChangedListener(this);
        titleText.setText(item.title);
        // The format receives stock and quantity; the same text is rebuilt whenever either
        // changes.
        priceText.setText(getString(R.string.pdp_text_has_stock,
                stock,
                quantity));
        CommonHelper.loadImage(getActivity(),
                item.imageUrl + "!small")
                .centerCrop()
                .tag(this)
                .fit()
                .into(thumbImage);
        sizeRuler.setOnClickListener(this);
        addToCart.setOnClickListener(this);
        thumbImage.setOnClickListener(this);

        // An empty JSON object means no size data, so the ruler is hidden but keeps its space.
        if (item.sizeInfo.equals("{}")) {
            sizeRuler.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so skuPanel and the other bound views already exist.
        loadAttributes();
    }

    /**
     * Builds the whole selection panel from the item's JSON. All steps share one try, so a parse
     * error stops the remaining steps, leaves the panel partly built, logs the error and shows a
     * toast.
     */
    private void loadAttributes() {
        try {
            // item.attrsJson is a JSON array of { name, value } objects
            if (item.attrsJson != null) {
                JSONArray jsonArray = new JSONArray(item.attrsJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject attribute = jsonArray.optJSONObject(i);
                    // optString yields an empty string for a missing key, and a repeated name
                    // keeps its last value.
                    String name = attribute.optString("name");
                    String value = attribute.optString("value");
                    attrValues.put(name, value);
                }
            }

            // item.skuAttrsJson maps attribute ids to attribute names
            if (!TextUtils.isEmpty(item.skuAttrsJson)) {
                // The order of attrIds sets the summary order. Ids missing from skuAttrs are
                // skipped, and each kept attribute starts with no value, so it appears by name in
                // gray.
                String[] attrIds = item.attrIds;
                JSONObject skuAttrs = new JSONObject(item.skuAttrsJson);
                for (String attrId : attrIds) {
                    if (!skuAttrs.has(attrId))
                        continue;
                    String attrValue = skuAttrs.optString(attrId);
                    selectedAttrBuilder.addAttr(attrValue, attrId, null);
                }
            }

            if (!TextUtils.isEmpty(item.sizeInfo)) {
                JSONObject sizeIllustrator = new JSONObject(item.sizeInfo);
                // Without "lookup_table" sizeLookupTable stays null, and onAttrSelected then never
                // builds or shows the size table.
                if (sizeIllustrator.has("lookup_table")) {
                    sizeLookupTable = new SizeLookupTable(sizeIllustrator.getJSONObject("lookup_table"));
                }
            }

            JSONArray skuData = new JSONArray(skuJson);
            // Must follow the two steps above, since it consumes attrValues and sizeLookupTable.
            attrHandler.initAttrs(sizeLookupTable, attrValues, skuData);

            int length = skuData.length();
            for (int i = 0; i < length; i++) {
                JSONObject sku = skuData.getJSONObject(i);
                JSONArray imagesJson = sku.optJSONArray("images");
                // Only SKUs that have images and a "color" attribute contribute. For example, two
                // Red SKUs with images [a, b] and [b, c] give Red: [a, b, c].
                if (imagesJson != null && imagesJson.length() > 0) {
                    // getJSONObject throws when an SKU with images lacks "attributes", which ends
                    // loadAttributes through the catch.
                    JSONObject attributes = sku.getJSONObject("attributes");
                    if (attributes.has("color")) {
                        String color = attributes.getString("color");
                        ArrayList<String> images = colorImages.get(color);
                        if (images == null) {
                            images = new ArrayList<String>();
                            colorImages.put(color, images);
                        }
                        int ic = imagesJson.length();
                        for (int x = 0; x < ic; x++) {
                            String url = imagesJson.getString(x);
                            if (!images.contains(url)) {
                                images.add(url);
                                Timber.v(url);
                            }
                        }
                    }
                }
            }

            final Context context = getActivity();
            List<SkuAttrsLayout> attrs = attrHandler.getAttrLayouts();

            for (SkuAttrsLayout layout : attrs) {
                skuPanel.addView(layout);
                // Only the "size" layout gets a lookup table under its options. It starts hidden,
                // and onAttrSelected fills and shows it.
                if ("size".equals(layout.getAttrId())) {
                    sizeTable = new TableLayout(context);
                    Resources res = context.getResources();
                    sizeTable.setDividerDrawable(res.getDrawable(android.R.drawable.divider_horizontal_dark));
                    TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    sizeTable.setLayoutParams(lp);
                    sizeTable.setBackgroundColor(res.getColor(R.color.ruler_divider_color));
                    sizeTable.setVisibility(View.GONE);
                    layout.addView(sizeTable, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                }
                // An attribute with a single option is checked up front.
                if (layout.getAttrCount() == 1)
                    layout.setCheckedPosition(0);
            }

            // Quantity section: a gray label with the number input below it, spaced by the same
            // vertical margin used as padding.
            LinearLayout en = new LinearLayout(getActivity());
            en.setOrientation(LinearLayout.VERTICAL);
            en.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
            final Resources resources = getResources();
            int verticalPadding = resources.getDimensionPixelSize(R.dimen.vertical_margin);
            int horizontalPadding = resources.getDimensionPixelSize(R.dimen.horizontal_margin);
            en.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            TextView label = new TextView(getActivity());
            label.setTextColor(resources.getColor(R.color.text_gray));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setText(R.string.commodity_panel_number);
            en.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = verticalPadding;
            en.addView(numberInput, lp);

            skuPanel.addView(en, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // At this point every entry shows its name, because only layout checks can have set
            // values.
            selectedAttrText.setText(selectedAttrBuilder.buildText());
        } catch (Exception e) {
            Log.wtf(TAG, e);
            Toast.makeText(getActivity(), getString(R.string.wait_a_minute), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels Picasso loads and request-queue requests tagged with this fragment, then clears
        // the bound views before the superclass tears down the view.
        Picasso.with(getActivity()).cancelTag(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so cart changes made while paused are not delivered;
        // onPause removes the listener.
        ShoppingCart.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShoppingCart.getInstance().removeListener(this);
    }
	/*
     *******************************************************************
	 ******************** Lifecycle callbacks ends ********************
	 *******************************************************************
	 */

    /*
     *******************************************************************
	 ******************** Event listeners starts ********************
	 *******************************************************************
	 */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.size_ruler: {
                // Opens the size chart for this item.
                Intent intent = SizeChartFragment.newIntent(getActivity(), item);
                startActivity(intent);
                break;
            }
            case R.id.add_to_cart: {
                // onAttrSelected disables this button whenever no SKU is selected.
                Sku sku = attrHandler.getSelectedSku();
                // quantity is the latest value reported by onNumberChanged.
                ShoppingCart.getInstance().addItemToCart(sku.itemId,
                        sku.skuId,
                        quantity,
                        null, null);
                break;
            }
            case R.id.thumb: {
                // Opens the gallery at the first image of the selected color. Without a selected
                // color or images for it, the tap does nothing.
                final String color = selectedColor;
                if (color != null) {
                    ArrayList<String> images = colorImages.get(color);
                    if (images != null && !images.isEmpty()) {
                        Image[] imageParcelables = new Image[images.size()];
                        for (int x = 0, length = imageParcelables.length; x < length; x++) {
                            imageParcelables[x] = new Image();
                            imageParcelables[x].url = images.get(x);
                        }
                        Intent intent = new Intent(getActivity(), GalleryActivity.class);
                        intent.putExtra("image_parcelables", imageParcelables);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                    }
                }
                break;
            }
            default: break;
        }
    }

    /**
     * Called by the attribute handler on each selection change; attrText is null when an option is
     * cleared.
     */
    @Override
    public void onAttrSelected(String attrId, String attrText, SkuAttrsLayout attrLayout, SkuLabel label) {
        // The thumbnail switches to the color's first image, and stock is refreshed only when that
        // URL is non-empty; clearing the color leaves selectedColor as it was.
        if ("color".equals(attrId) && attrText != null) {
            selectedColor = attrText;
            ArrayList<String> images = colorImages.get(attrText);
            if (images != null && !images.isEmpty()) {
                String url = images.get(0);
                if (!TextUtils.isEmpty(url)) {
                    CommonHelper.loadImage(getActivity(), url + "!small").centerCrop().fit().into(thumbImage);
                    stock = attrHandler.getStock();
                }
            }
        }
        else if ("size".equals(attrId) && sizeLookupTable != null) {
            // A cleared size hides the table.
            if (attrText == null) {
                sizeTable.setVisibility(View.GONE);
            }
            else {
                // The head and value rows are built on the first size selection and reused
                // afterwards. Both have one cell per header; the first value cell uses the key
                // color and the rest the head color.
                if (valueRow == null) {
                    Context ctx = getActivity();
                    TableRow headRow = new TableRow(ctx);
                    List<String> headers = sizeLookupTable.getHeaders();
                    Timber.v("table header = %s", headers);
                    for (String header : headers) {
                        TextView t = createValueView(ctx);
                        t.setText(header);
                        t.setBackgroundColor(ctx.getResources().getColor(R.color.ruler_cell_head_color));
                        headRow.addView(t);
                    }
                    sizeTable.addView(headRow);

                    valueRow = new TableRow(ctx);
                    for (int i = 0, s = headers.size(); i < s; i++) {
                        TextView t = createValueView(ctx);
                        if (i == 0) {
                            t.setBackgroundColor(ctx.getResources().getColor(R.color.ruler_cell_key_color));
                        }
                        else {
                            t.setBackgroundColor(ctx.getResources().getColor(R.color.ruler_cell_head_color));
                        }
                        valueRow.addView(t);
                    }
                    sizeTable.addView(valueRow);
                }

                // Cell i of the value row shows values.get(i), so values must have at least as
                // many entries as headers. For example, headers [Size, Chest, Length] and values
                // [M, 96, 70] give the row M | 96 | 70. A size with no entry hides the table.
                List<String> values = sizeLookupTable.getLookupRef(attrText);
                Timber.v("table values = %s", values);

                if (values != null) {
                    TextView keyText = (TextView) valueRow.getChildAt(0);
                    keyText.setText(attrText);

                    for (int i = 0, s = valueRow.getChildCount(); i < s; i++) {
                        TextView t = (TextView) valueRow.getChildAt(i);
                        t.setText(values.get(i));
                    }

                    sizeTable.setVisibility(View.VISIBLE);
                }
                else {
                    sizeTable.setVisibility(View.GONE);
                }
            }
        }

        // Runs for every attribute id, including cleared ones, which go back to their gray name in
        // the summary.
        selectedAttrBuilder.updateAttrValue(attrId, attrText);
        selectedAttrText.setText(selectedAttrBuilder.buildText());
        // Enabled only when the handler resolves a complete SKU, which the add-to-cart click
        // relies on.
        addToCart.setEnabled(attrHandler.getSelectedSku() != null);
        priceText.setText(getString(R.string.pdp_text_has_stock,
                stock,
                quantity));
    }

    /**
     * Makes one table cell: equal weight spreads cells evenly across the row, and the 1-pixel
     * bottom margin lets the table's background color show as a line under each row.
     */
    private TextView createValueView(Context ctx) {
        TextView t = new TextView(ctx);
        t.setGravity(Gravity.CENTER);
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        lp.weight = 1;
        lp.setMargins(0, 0, 0, 1);
        t.setLayoutParams(lp);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        t.setTextColor(ctx.getResources().getColor(R.color.sku__size_font_black));
        return t;
    }



    /*
     ****************************************************************
     ******************** Event listeners ends ********************
     ****************************************************************
     */

    @Override
    public void onNumberChanged(int v) {
        // Stores the new quantity for add-to-cart and refreshes the label with it.
        quantity = v;
        priceText.setText(getString(R.string.pdp_text_has_stock,
                stock,
                quantity));
    }

    @Override
    public void onCartChanged(long cartId, List<Mall> malls, List<Entries> entries) {
        // Cart changed: return the selection and close the activity.
        returnResult();

        // Just finish activity.
        finishActivity();
    }



    /**
     * Sets RESULT_OK once, only while attached and only when a complete SKU is selected; otherwise
     * nothing is set. "selected_attr" carries the summary as plain text, with its colors dropped
     * by toString, and "sku" carries the chosen Sku.
     */
    private void returnResult() {
        if (!resultSet) {
            Activity ctx = getActivity();
            if (ctx != null) {
                Sku sku = attrHandler.getSelectedSku();
                if (sku != null) {
                    Intent intent = new Intent();
                    intent.putExtra("selected_attr", selectedAttrBuilder.buildText().toString());
                    intent.putExtra("sku", sku);
                    ctx.setResult(Activity.RESULT_OK, intent);
                    resultSet = true;
                }
            }
        }
    }

    /**
     * getActivity is null once the fragment is detached, in which case there is nothing to finish.
     */
    private void finishActivity() {
        final Activity activity = getActivity();
        if (activity !=  null) {
            activity.finish();
        }
    }
}
