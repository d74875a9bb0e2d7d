/*
 * Shows a panel where the user picks an item's attributes (SKU) and quantity, either to add it to
 * the cart or to edit an existing choice. The static intent factories put the Item in the
 * ItemDataHolder enum (add mode) or clear it (edit mode). onCreate then either renders at once or
 * has SkuPanelPresenter load the detail. renderSkuPanel builds the attribute layouts the presenter
 * supplies, plus the quantity input and return warning. The presenter calls back into setPrice,
 * setSelectedSpecId, updateCartState, updateSizeTable and showAttrImage, while clicks go through
 * onClick to the presenter. The state they share is item, attrValues, selectedAttrs, sizeLookup,
 * price and quantity.
 */
package com.dalderio.android.item;

import com.dalderio.android.log.DaldeRioAnalytics$Element;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.item.data.HotTag;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.NumberAdjustInput;
import com.dalderio.android.widget.sku.SizeLookupTable2;
import com.dalderio.android.widget.sku.SkuAttrsLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

@ILogElement
public class SkuPanelActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.main_view)
    LinearLayout mMainContainer;
    @InjectView(R.id.thumb)
    ImageView mThumbImage;
    @InjectView(R.id.close)
    ImageView mClose;
    @InjectView(R.id.blank_view)
    View mBlankView;
    @InjectView(R.id.item_price)
    TextView mPriceText;
    @InjectView(R.id.selected_attr_text)
    TextView mSelectedAttrText;
    @InjectView(R.id.size_ruler)
    TextView mSizeRuler;
    @InjectView(R.id.sku_panel)
    LinearLayout mSkuPanel;
    @InjectView(R.id.add_to_cart)
    TextView mAddToCart;
    @InjectView(R.id.return_warning_txt)
    TextView mReturnWarningTxt;

    private TableLayout sizeTable;
    private TableRow sizeHeaderRow;
    /**
     * Stays null when the item has no size table, so updateSizeTable must only run for items that
     * have one.
     */
    public SizeLookupTable2 sizeLookup;
    /**
     * Filled by the presenter in fillSkuData; showAttrImage uses the first string of a key's list
     * as an image URL, and openGallery receives the whole map.
     */
    public HashMap<String, List<String>> attrValues = new HashMap<>();
    /**
     * Handed to fillSkuData, which the presenter uses to record the attribute values the user has
     * chosen.
     */
    public HashMap<String, String> selectedAttrs = new HashMap<>();
    private String selectedSpecId;
    /**
     * Remains 0 until renderSkuPanel reads item.price or the presenter calls setPrice.
     */
    private int price = 0;
    /**
     * Starts at 1 and only changes through setQuantity when the new value is within the item's
     * quota.
     */
    public int quantity = 1;
    private NumberAdjustInput numberInput;
    private Item item;
    private String itemId;
    String source;
    String extra;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    protected SkuPanelPresenter newPresenter() {
        return new SkuPanelPresenter(this);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_sku_panel;
    }

    /**
     * Add mode (0x2222): the Item travels through the static ItemDataHolder rather than the intent
     * extras, and onCreate reads it back from there.
     */
    public static Intent createAddIntent(Context context, Item item, @Nullable String discountID, String src, String extra) {
        ItemDataHolder.setItem(item);
        Intent intent = new Intent(context, SkuPanelActivity.class);
        intent.putExtra("mode", 0x2222);
        intent.putExtra("extra.src", src);
        intent.putExtra("extra.extra", extra);
        DaldeRioAnalytics$Element element = DaldeRioAnalytics.sourceFor(
                SkuPanelActivity.class,
                context.getClass().getSimpleName())
                .put("item_id", item.id)
                .put("mode", "add");

        // The discount id goes onto the analytics element only when it is non-empty.
        if (!TextUtils.isEmpty(discountID)) {
            element.put("discount_id", discountID);
        }

        return intent;
    }

    /**
     * Edit mode passes only the id and the SKU. It empties ItemDataHolder, so onCreate loads the
     * detail of this item rather than showing the item an earlier panel left there.
     */
    public static Intent createEditIntent(Context context, String itemId, Sku sku) {
        ItemDataHolder.setItem(null);
        Intent intent = new Intent(context, SkuPanelActivity.class);
        intent.putExtra("item_id", itemId);
        intent.putExtra("mode", 0x1111);
        intent.putExtra("specs", sku);
        DaldeRioAnalytics.sourceFor(
                SkuPanelActivity.class,
                context.getClass().getSimpleName())
                .put("item_id", itemId)
                .put("spec_id", sku.skuId)
                .put("mode", "edit");
        return intent;
    }

    void setItem(Item item) {
        this.item = item;
    }

    Item getItem() {
        return this.item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null holder item means add mode; edit mode cleared the holder, so item is null
        // here and the detail must be fetched.
        this.item = ItemDataHolder.hasItem() ? ItemDataHolder.getItem() : null;
        this.itemId = getIntent().getStringExtra("item_id");
        this.source = getIntent().getStringExtra("extra.src");
        this.extra = getIntent().getStringExtra("extra.extra");
        // Created and bound to the presenter before rendering, because renderSkuPanel adds this
        // same view to the panel.
        numberInput = new NumberAdjustInput(this);
        ((SkuPanelPresenter) presenter).bindNumberInput(numberInput);

        // renderSkuPanel dereferences item throughout. When item is null, the presenter's
        // loadDetail fetches it (getItemId supplies the id), and rendering has to wait until
        // setItem has stored a value.
        if (item != null) {
            renderSkuPanel(item.commentInfo != null ? item.commentInfo.hotTag : null);
        } else {
            ((SkuPanelPresenter) presenter).loadDetail();
        }
    }

    boolean isEditMode() {
        // A missing "mode" extra falls back to add mode, so only an intent from createEditIntent
        // turns edit mode on.
        return getIntent().getIntExtra("mode", 0x2222) == 0x1111;
    }

    String getItemId() {
        return itemId;
    }

    Sku getEditingSku() {
        return (Sku) getIntent().getParcelableExtra("specs");
    }

    public void renderSkuPanel(@Nullable HotTag hotTag) {
        // sizeLookup is rebuilt only when the item carries a size table; otherwise it keeps its
        // earlier value and the size ruler is hidden further down.
        if (item.sizeLookup != null && item.sizeLookup.table != null) {
            sizeLookup = new SizeLookupTable2(item.sizeLookup.table);
        }
        ((SkuPanelPresenter) presenter).fillSkuData(selectedAttrs, item, attrValues, sizeLookup, hotTag);

        if (item.price != null) {
            price = item.price.usSale;
        }
        mPriceText.setText(getString(R.string.price_with_count, price, quantity));

        if (!TextUtils.isEmpty(item.primaryImageUrl)) {
            Picasso.with(getApplicationContext())
                    .load(UIUtils.formatImageUrlSmall(item.primaryImageUrl))
                    .centerInside()
                    .tag(getClass().getSimpleName())
                    .fit()
                    .into(mThumbImage);
        }

        if (item.sizeLookup == null || item.sizeLookup.table == null) {
            mSizeRuler.setVisibility(View.GONE);
        }
        // Clearing first lets a second render replace the attribute rows instead of appending
        // duplicates.
        mSkuPanel.removeAllViews();
        Sku editingSku = getEditingSku();
        for (SkuAttrsLayout layout : ((SkuPanelPresenter) presenter).getAttrsLayouts()) {
            mSkuPanel.addView(layout);
            // The size attribute gets a hidden table nested in its own layout; updateSizeTable
            // fills it and shows it once a size is picked.
            if ("size".equals(layout.getAttrId())) {
                sizeTable = new TableLayout(this);
                sizeTable.setDividerDrawable(ContextCompat.getDrawable(this, android.R.drawable.divider_horizontal_dark));
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 10, 0, 0);
                sizeTable.setLayoutParams(params);
                sizeTable.setBackgroundColor(ContextCompat.getColor(this, R.color.black85));
                sizeTable.setVisibility(View.GONE);
                layout.addView(sizeTable);
            }

            if (layout.getAttrCount() == 1) {
                /**
                 *  对于属性只有一个值的情况，默认选中
                 */
                layout.setCheckedPosition(0);
            } else {
                // For attributes with several values, only edit mode preselects one: with editing
                // attributes {"color":"red"}, the "color" layout checks "red", and a layout whose
                // id has no entry stays unchecked.
                if (editingSku != null) {
                    String value = editingSku.attributes.get(layout.getAttrId());
                    if (value != null) {
                        layout.setCheckedByValue(value);
                    }
                }
            }
        }

        LinearLayout number = new LinearLayout(this);
        number.setOrientation(LinearLayout.VERTICAL);
        number.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        int margin15 = getResources().getDimensionPixelSize(R.dimen.medium);
        int margin10 = getResources().getDimensionPixelSize(R.dimen.large);
        number.setPadding(margin10, margin15, margin10, margin15);

        TextView restrictQuantity = new TextView(this);
        restrictQuantity.setTextColor(getResources().getColor(R.color.black20));
        restrictQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // The label shows the quota limit when the item has one, so the user sees the cap before
        // setQuantity enforces it.
        if (item.hasQuota()) {
            restrictQuantity.setText(getString(R.string.count_limit, item.quotaLimit));
        } else {
            restrictQuantity.setText(R.string.count);
        }
        number.addView(restrictQuantity, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = margin15;
        number.addView(numberInput, params);
        mSkuPanel.addView(number, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        if (item.canNotReturn) {
            String mSkuWarningCannotReturn = getResources().getString(R.string.pls_pay_attention);
            String mSkuReturnDetailText = getResources().getString(R.string.no_return);
            // The two strings are joined. The prefix span runs from 0 up to the prefix length, and
            // the rest takes the second colour; for a 5-character prefix, characters 0–4 are
            // orange and 5 to the end are grey.
            SpannableString returnString = new SpannableString(mSkuWarningCannotReturn + mSkuReturnDetailText);
            returnString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_decor_color)), 0,
                    mSkuWarningCannotReturn.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            returnString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black60)), mSkuWarningCannotReturn.length(),
                    returnString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mReturnWarningTxt.setVisibility(View.VISIBLE);
            mReturnWarningTxt.setText(returnString);
        }

        // Shows the presenter's current selection text, which already reflects any values checked
        // in the loop above.
        mSelectedAttrText.setText(((SkuPanelPresenter) presenter).getAttrStringBuilder().build());

        if (isEditMode()) {
            mAddToCart.setText(R.string.ensure);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels image loads tagged with the simple class name, the tag used when the thumbnail
        // is loaded in renderSkuPanel.
        Picasso.with(getApplicationContext()).cancelTag((Object) getClass().getSimpleName());
        super.onDestroy();
    }

    /**
     * The argument is used as a key into attrValues, and the first string in that key's list is
     * loaded into the thumbnail.
     */
    public void showAttrImage(String imageUrl) {
        Picasso.with(getApplicationContext())
                .load(UIUtils.formatImageUrlSmall(
                        attrValues.get(imageUrl).get(0)))
                .centerCrop()
                .fit()
                .tag(getClass().getName())
                .into(mThumbImage);
    }

    /**
     * Only stores the value; the price text changes on the next updateCartState or setQuantity
     * call.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * On the first call, builds a header row from the visible headers and a second row of empty
     * cells with the first cell highlighted. Later calls only rewrite that second row. A size with
     * no lookup values hides the whole table.
     */
    public void updateSizeTable(String size) {
        if (sizeHeaderRow == null) {
            TableRow headerRow = new TableRow(this);
            List<String> headers = sizeLookup.getVisibleHeaders();
            for (String header : headers) {
                TextView cell = createCell(this);
                cell.setText(header);
                cell.setBackgroundColor(getResources().getColor(R.color.card_background));
                headerRow.addView(cell);
            }
            sizeTable.addView(headerRow);

            sizeHeaderRow = new TableRow(this);
            int headerLen = headers.size();
            for (int i = 0; i < headerLen; ++i) {
                TextView cell = createCell(this);
                if (i == 0) {
                    cell.setBackgroundColor(getResources().getColor(R.color.button_normal));
                } else {

                    cell.setBackgroundColor(getResources().getColor(R.color.card_background));
                }
                sizeHeaderRow.addView(cell);
            }
            sizeTable.addView(sizeHeaderRow);
        }

        List<String> values = sizeLookup.getLookupReference(size);
        if (values != null && values.size() != 0) {
            ((TextView) sizeHeaderRow.getChildAt(0)).setText(size);
            int columns = sizeHeaderRow.getChildCount();
            // Cells are written only up to the shorter of the column count and the value list;
            // with 4 columns and 3 values, the fourth cell keeps whatever text it had before.
            for (int i = 0; i < columns; ++i) {
                if (i < values.size()) {
                    ((TextView) sizeHeaderRow.getChildAt(i)).setText(values.get(i));
                }
            }
            sizeTable.setVisibility(View.VISIBLE);
        } else {
            sizeTable.setVisibility(View.GONE);
        }
    }

    public void hideSizeTable() {
        sizeTable.setVisibility(View.GONE);
    }

    /**
     * A weight of 1 gives every column an equal share of the row width, and the 1px bottom margin
     * lets the table's black85 background show as a line between rows.
     */
    private TextView createCell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
        layoutParams.weight = 1.0F;
        layoutParams.setMargins(0, 0, 0, 1);
        cell.setLayoutParams(layoutParams);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        return cell;
    }

    public void setSelectedSpecId(String specId) {
        this.selectedSpecId = specId;
    }

    /**
     * The price text is rebuilt here from the stored price and quantity, which is how a price set
     * through setPrice appears on screen.
     */
    public void updateCartState(CharSequence selected, boolean enableBtn) {
        mSelectedAttrText.setText(selected);
        mAddToCart.setEnabled(enableBtn);
        mPriceText.setText(getString(R.string.price_with_count, price, quantity));
    }

    public void setQuantity(int quantity) {
        // Above the quota, the input is reset to the limit and quantity is left unchanged by this
        // call; with a limit of 3 and a request of 5, the input shows 3 and a toast appears.
        if (item.hasQuota() && quantity > item.quotaLimit) {
            numberInput.setNumberValue(item.quotaLimit);
            ToastUtils.showShort(R.string.toast_item_quota_limit);
        } else {
            this.quantity = quantity;
            mPriceText.setText(getString(R.string.price_with_count, price, this.quantity));
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the blank area outside the panel closes it just as the close button does.
            case R.id.blank_view:
            case R.id.close:
                finish();
                break;
            case R.id.thumb:
                ((SkuPanelPresenter) presenter).openGallery(attrValues, selectedSpecId, item);
                break;
            case R.id.add_to_cart:
                // Ignores rapid repeat taps, and checks the quota again before the presenter
                // confirms the selection.
                if (!ViewDuplicatedClickHelper.isDuplicatedClick(v)) {
                    if (item.hasQuota() && quantity > item.quotaLimit) {
                        ToastUtils.showShort(R.string.toast_item_quota_limit);
                    } else {
                        ((SkuPanelPresenter) presenter).confirmSelection();
                    }
                }
                break;
            case R.id.size_ruler:
                ((SkuPanelPresenter) presenter).openSizeChart(item);
                break;
            default:
                break;
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is given (0), and the panel slides out downward on close.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * A single-instance enum holding the Item handed from createAddIntent to onCreate without
     * putting it in the intent. Reading it does not clear it, which is why createEditIntent sets
     * it to null explicitly.
     */
    enum ItemDataHolder {
        DATA;

        private Item item;

        public static boolean hasItem() {
            return DATA.item != null;
        }

        public static void setItem(@Nullable Item item) {
            DATA.item = item;
        }

        public static Item getItem() {
            return DATA.item;
        }
    }

}
