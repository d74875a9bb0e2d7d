/*
 * Row holder for the cart edit list: it binds its widgets through ButterKnife and turns taps on
 * the checkbox, attrs, plus, minus and delete views into changes to the shared
 * EditCartAdapter.items list. Each clickable view's tag must be a CheckableWrapper holding a
 * CartEntry; anything else makes the tap do nothing. Checkbox taps recompute the enclosing
 * CartMall header's checked flag and post a selection event on EventBus. Quantity and delete edits
 * flag the adapter data as changed, and attrs opens SkuPanelActivity with a Sku built from the
 * entry's spec.
 */
package com.dalderio.android.cart.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.cart.EditCartAdapter;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.CartMall;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.CheckableWrapper;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.item.SkuPanelActivity;
import com.dalderio.android.item.data.Price;
import com.dalderio.android.item.data.Specs;

import de.greenrobot.event.EventBus;

import java.util.Map;

import timber.log.Timber;

public class EditItemViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.checkbox)
    public CheckBox mCheckbox;

    @InjectView(R.id.item_img)
    public ImageView mItemImg;

    @InjectView(R.id.available)
    public ImageView available;

    @InjectView(R.id.quantity)
    public TextView quantity;

    @InjectView(R.id.attrs)
    public TextView attrs;

    @InjectView(R.id.plus)
    public TextView plus;

    @InjectView(R.id.minus)
    public TextView minus;

    @InjectView(R.id.delete)
    public TextView delete;

    @InjectView(R.id.quota_limit)
    public TextView quotaLimit;

    /**
     * Shared owner of the row list; every handler reads and mutates adapter.items directly instead
     * of keeping its own copy.
     */
    private EditCartAdapter adapter;

    public EditItemViewHolder(@NonNull View itemView, @NonNull EditCartAdapter adapter) {
        super(itemView);
        // Injection runs before the adapter is stored and before any click can arrive, so the
        // bound fields are set whenever onClick runs.
        ButterKnife.inject(this, itemView);
        this.adapter = adapter;
    }

    @OnClick({
        R.id.checkbox,
        R.id.attrs,
        R.id.plus,
        R.id.minus,
        R.id.delete
    })
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof CheckableWrapper)) return;

        CheckableWrapper wrapper = (CheckableWrapper) tag;
        if (!(wrapper.data instanceof CartEntry)) return;

        switch (view.getId()) {
            case R.id.checkbox:
                toggleChecked(wrapper);
                break;
            case R.id.plus:
                increaseQuantity(wrapper);
                break;
            case R.id.minus:
                decreaseQuantity(wrapper);
                break;
            case R.id.delete:
                deleteEntry(wrapper);
                break;
            case R.id.attrs:
                showSkuPanel(wrapper);
                break;
            default: break;
        }
    }

    private void toggleChecked(CheckableWrapper<CartEntry> wrapper) {
        EditCartAdapter adapter = this.adapter;
        boolean checked = !wrapper.checked;
        // indexOf relies on the wrapper's equals; when the wrapper is no longer in the list, the
        // flag still flips but no header update, refresh or event follows.
        int index = adapter.items.indexOf(wrapper);
        wrapper.checked = checked;

        // check if group is all checked
        if (index != -1) {
            CheckableWrapper mall = null;
            // Walks upward until the nearest CartMall. The header ends up checked only if this
            // entry and every other entry of its group, above and below, are checked. For example,
            // new state true with entries above true, false gives false. If there is no CartMall
            // above, no header changes.
            int i = index - 1;
            while (i >= 0) {
                CheckableWrapper tmp = adapter.items.get(i);
                if (tmp.data instanceof CartMall) {
                    mall = tmp;
                    break;
                }

                checked = checked && tmp.checked;
                i--;
            }
            // Scans downward to the next header or the end of the list, folding each entry below
            // into the group result.
            for (int j = index + 1; j < adapter.items.size() && !(adapter.items.get(j).data instanceof CartMall); j++) {
                checked = checked && adapter.items.get(j).checked;
            }

            if (mall != null) {
                mall.checked = checked;
            }

            // The header row may have changed as well as this row, so the whole list is refreshed
            // through the adapter's mainHandler.
            adapter.mainHandler.post(adapter::notifyDataSetChanged);

            // Posted after the flags are updated, so the event reflects the new selection.
            EventBus.getDefault().post(adapter.createSelectionEvent());
        }
    }

    /**
     * Quantity never goes below 1: at 1 the tap does nothing, while 3 becomes 2.
     */
    private void decreaseQuantity(CheckableWrapper<CartEntry> wrapper) {
        EditCartAdapter adapter = this.adapter;
        CartEntry entry = wrapper.data;
        if (entry.quantity > 1) {
            entry.quantity -= 1;
            int index = adapter.items.indexOf(wrapper);
            if (-1 != index) {
                // Only this row is redrawn, by its adapter position; setDataChanged(true) records
                // that the cart was edited.
                this.adapter.notifyItemChanged(getAdapterPosition());
                adapter.setDataChanged(true);
            }
        }
    }

    /**
     * When the item has a quota, quantity can reach quotaLimit but not exceed it; with limit 2 and
     * quantity 2 a toast is shown instead. Items without a quota grow without bound.
     */
    private void increaseQuantity(CheckableWrapper<CartEntry> wrapper) {
        EditCartAdapter adapter = this.adapter;
        CartEntry entry = wrapper.data;
        if (entry.item.hasQuota() && entry.quantity >= entry.item.quotaLimit) {
            // 限购
            ToastUtils.showShort(R.string.msg_quota_limit_msg);
        } else {
            entry.quantity += 1;
            int index = adapter.items.indexOf(wrapper);
            if (-1 != index) {
                this.adapter.notifyItemChanged(getAdapterPosition());
                adapter.setDataChanged(true);
            }
        }
    }

    private void deleteEntry(CheckableWrapper<CartEntry> wrapper) {
        EditCartAdapter adapter = this.adapter;
        int index = adapter.items.indexOf(wrapper);
        Timber.d("delete entry, index is %d", index);

        if (-1 != index) {
            // Read before removal, so it can be compared with the row left directly above the
            // deleted one.
            String src = wrapper.data.item.source;
            adapter.items.remove(index);

            if (adapter.items.size() == 1) {
                // only left CartMall
                adapter.items.clear();
            } else {
                // Deleting the last row leaves index at the end of the list, which is treated
                // like a following CartMall header.

                boolean isMallHead = index >= adapter.items.size() || adapter.items.get(index).data instanceof CartMall;
                // The bounds keep index - 1 valid. Example: deleting e1 from [mallA, e1, mallB,
                // e2] leaves mallB at index 1 and mallA at index 0, so mallA is removed, giving
                // [mallB, e2].
                if (index >= 1 && index <= adapter.items.size()) {
                    CheckableWrapper tmp = adapter.items.get(index - 1);
                    if (isMallHead && (
                            tmp.data instanceof CartMall ||
                                    (tmp.data instanceof CartEntry && !((CartEntry) tmp.data).item.source.equals(src)))) {
                        adapter.items.remove(index - 1);
                    }
                }
            }

            // Rows may have been removed and positions shifted, so the whole list is refreshed
            // rather than one item.
            adapter.notifyDataSetChanged();
            adapter.setDataChanged(true);
        }
    }

    /**
     * Opens the SKU panel in edit mode for this item's id, seeded with the entry's current spec.
     */
    private void showSkuPanel(CheckableWrapper<CartEntry> wrapper) {
        CartEntry entry = wrapper.data;
        itemView.getContext().startActivity(SkuPanelActivity.createEditIntent(itemView.getContext(), entry.item.id, buildSku(entry)));
    }

    /**
     * Copies the entry's Specs into a new Sku; spec must be non-null. Prices come from
     * priceDetail's usSale and usRetail when present, otherwise from price and originalPrice cast
     * to int.
     */
    private Sku buildSku(CartEntry entry) {
        Specs spec = entry.spec;

        Sku sku = new Sku();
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

        // A null attribute map leaves sku.attributes as the Sku constructor made it.
        if (spec.attributes != null) {
            for (Map.Entry<String, String> attr : spec.attributes.entrySet()) {
                sku.attributes.put(attr.getKey(), attr.getValue());
            }
        }

        // The first spec image wins; a null or empty image list falls back to the item's primary
        // image, and with no item imageUrl stays unset.
        if (spec.imageUrls != null && spec.imageUrls.size() > 0) {
            String url = spec.imageUrls.get(0);
            sku.imageUrl = url;
        } else if (entry.item != null){
            sku.imageUrl = entry.item.primaryImageUrl;
        }
        return sku;
    }
}
