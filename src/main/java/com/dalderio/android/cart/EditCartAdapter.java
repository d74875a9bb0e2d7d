/*
 * Backs the cart's edit screen with a RecyclerView adapter over one flat list of checkable
 * wrappers, in which each mall header is followed by its cart entries. When the user is not logged
 * in, an extra login-hint row sits at adapter position 0, so every position lookup subtracts one
 * before indexing the list. Editing methods (toggle a mall, select all, delete, remove
 * unavailable, update a SKU) change the list or the checked flags and set dataChanged. Most of
 * them also post a redraw to the main looper and broadcast an OnCartEditSelectedEvent over
 * EventBus. The adapter also sizes the dividers so that a wider gap comes before each mall header.
 */
package com.dalderio.android.cart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.CartMall;
import com.dalderio.android.cart.event.OnCartEditSelectedEvent;
import com.dalderio.android.cart.viewholder.EditItemViewHolder;
import com.dalderio.android.common.Constants;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.CheckableWrapper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.widget.CartMallViewHolder;
import com.dalderio.android.widget.DummyViewHolder;
import com.dalderio.android.widget.EmptyViewHolder;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class EditCartAdapter extends RecyclerView.Adapter implements FlexibleDividerDecoration.SizeProvider {

    private static final int PLACE_HOLDER_ID = R.drawable.cart_adapter_b;

    /**
     * Flat list in display order: a CartMall wrapper, then its CartEntry wrappers until the next
     * mall. It is null when built from a null SparseArray, and isListEmpty treats that as empty.
     */
    public ArrayList<CheckableWrapper> items;
    private View.OnClickListener clickListener;
    public Handler mainHandler;
    /**
     * Set by every method that edits entries or the list and cleared only through setDataChanged,
     * so callers can ask whether the cart was edited.
     */
    private boolean dataChanged = false;
    /**
     * Read only at construction and in refreshItems. When true, list index i is shown at adapter
     * position i + 1.
     */
    private boolean showLoginHint = false;

    public EditCartAdapter(SparseArray<CheckableWrapper> items, Context context) {
        // Values are copied in the SparseArray's key order.
        this.items = toList(items);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Given to mall header holders, so a click on a view tagged with a mall wrapper toggles
        // that mall.
        this.clickListener = this::onViewClicked;
        this.showLoginHint = !AccountManager.isLoggedIn();
    }

    /**
     * Ignores views with no wrapper tag and wrappers of entries; only mall headers react here.
     */
    private void onViewClicked(View view) {
        Object data = view.getTag();
        if (!(data instanceof CheckableWrapper)) {
            return;
        }
        CheckableWrapper wrapper = (CheckableWrapper) data;
        if (wrapper.data instanceof CartMall) {
            toggleMall(wrapper);
        }
    }

    /**
     * Finds the first entry whose item id matches sku.itemId, replaces its spec and quantity, and
     * redraws only that row. Entries with a null item are skipped.
     */
    void updateSku(Sku sku, int quantity) {
        if (items == null || sku == null) {
            return;
        }
        int N = items.size();
        for (int i = 0; i < N; ++i) {
            CheckableWrapper wrapper = items.get(i);
            if (wrapper.data instanceof CartEntry) {
                CartEntry entry = (CartEntry) wrapper.data;
                if (entry.item == null) {
                    continue;
                }
                if (TextUtils.equals(sku.itemId, entry.item.id)) {
                    entry.spec = sku.specs;
                    entry.quantity = quantity;
                    dataChanged = true;
                    // Converts the list index to an adapter position; index 3 with the hint shown
                    // becomes position 4.
                    notifyItemChanged(i + (showLoginHint ? 1 : 0));
                    break;
                }
            }
        }
    }

    /**
     * Flips the mall's flag and copies the new value to each following wrapper until the next
     * mall. For [MallA, e1, e2, MallB], toggling MallA sets e1 and e2 and stops at MallB. A
     * wrapper that is not in the list has only its own flag flipped, and nothing is redrawn or
     * posted.
     */
    void toggleMall(CheckableWrapper<CartMall> wrapper) {
        wrapper.checked = !wrapper.checked;
            int pos = items.indexOf(wrapper);
        if (pos != -1) {
            pos++;
            for (int i = pos, N = items.size(); i < N; ++i) {
                CheckableWrapper w = items.get(i);
                if (w.data instanceof CartMall) {
                    break;
                } else {
                    w.checked = wrapper.checked;
                }
            }
            // The redraw is posted to the main looper, but the selection count is computed at once
            // from the list that was just updated.
            mainHandler.post(() -> notifyDataSetChanged());
            EventBus.getDefault().post(createSelectionEvent());
        }
    }

    /**
     * Removes every checked wrapper, mall headers included. It walks backwards so that removing
     * index i does not shift the indices still to be visited.
     */
    void deleteSelected() {
        if (items == null) {
            return;
        }
        boolean deleted = false;
        for (int i = items.size() - 1; i >= 0; --i) {
            if (items.get(i).checked) {
                items.remove(i);
                deleted = true;
                dataChanged = true;
            }
        }
        if (deleted) {
            mainHandler.post(() -> notifyDataSetChanged());
        }
        // A zero count is posted even when nothing was deleted, because no checked wrapper remains
        // in either case.
        EventBus.getDefault().post(new OnCartEditSelectedEvent(0));
    }

    /**
     * A backward pass drops unavailable entries, then drops a mall header whose group has become
     * empty. Because it runs backwards, a mall's entries are handled before the mall itself. For
     * [MallA, e1(unavailable), MallB, e2], e1 goes and MallA then sits before MallB, so it goes
     * too.
     */
    void removeUnavailable() {
        if (items == null) {
            return;
        }
        boolean removed = false;
        for (int i = items.size() - 1; i >= 0; --i) {
            CheckableWrapper wrapper = items.get(i);
            if (wrapper.data instanceof CartEntry) {
                if (((CartEntry) wrapper.data).isUnavailable()) {
                    items.remove(i);
                    dataChanged = true;
                    removed = true;
                }
            } else if (wrapper.data instanceof CartMall) {
                // Read again here because removals later in the list may have shortened it.
                int length = items.size();
                CartMall mall = (CartMall) wrapper.data;
                //删除 购物车mall 如果mall是最后一项，直接删除，或者mall的下一项是mall类型，也直接删除
                boolean canRemove = false;
                if (i == length - 1) {
                    canRemove = true;
                } else if (i + 1 < length) {
                    CheckableWrapper next = items.get(i + 1);
                    if (next.data instanceof CartMall) {
                        canRemove = true;
                    } else if (next.data instanceof CartEntry) {
                        CartEntry nextEntry = (CartEntry) next.data;
                        // The mall is kept only if the next entry's item source matches this
                        // mall's name.
                        canRemove = !TextUtils.equals(nextEntry.item.source, mall.mallName);
                    }
                }

                if (canRemove) {
                    items.remove(i);
                    dataChanged = true;
                    removed = true;
                }
            }
        }
        // One notification, posted to the main thread, after this loop has finished changing the list.
        if (removed) {
            mainHandler.post(() -> notifyDataSetChanged());
        }
        EventBus.getDefault().post(new OnCartEditSelectedEvent(0));
    }

    boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    /**
     * Returns null for null input; the other methods treat a null list as empty.
     */
    private ArrayList<CheckableWrapper> toList(SparseArray<CheckableWrapper> sparseArray) {
        ArrayList<CheckableWrapper> items = null;
        if (sparseArray != null) {
            int length = sparseArray.size();
            items = new ArrayList<>(length);
            for (int i = 0; i < length; ++i) {
                items.add(sparseArray.valueAt(i));
            }
        }
        return items;
    }

    /**
     * Sets every wrapper, headers included. The selection event carries the real entry count when
     * checking and zero when unchecking.
     */
    public void selectAll(boolean checked) {
        if (items == null) {
            return;
        }
        int length = items.size();
        for (int i = 0; i < length; ++i) {
            items.get(i).checked = checked;
        }
        this.mainHandler.post(() -> notifyDataSetChanged());
        if (checked) {
            EventBus.getDefault().post(createSelectionEvent());
        } else {
            EventBus.getDefault().post(new OnCartEditSelectedEvent(0));
        }
    }

    ArrayList<CheckableWrapper> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                viewHolder = new CartMallViewHolder(parent.getContext(), parent, clickListener);
                break;
            case 2: {
                View view = inflater.inflate(R.layout.cart_edit_item, parent, false);
                viewHolder = new EditItemViewHolder(view, this);
            }
            break;
            case 3:
                viewHolder = EmptyViewHolder.create(parent);
                break;
            case 100:
                viewHolder = new CartLoginHintViewHolder(parent);
                break;
            default:
                viewHolder = new DummyViewHolder(parent.getContext());
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is left as is; with the hint shown it holds the hint holder, which matches
        // neither branch below and is not bound.
        if (showLoginHint) {
            if (position > 0) {
                position = position - 1;
            }
        }

        if (holder instanceof CartMallViewHolder) {
            CheckableWrapper wrapper = items.get(position);
            if (wrapper.data instanceof CartMall) {
                // Wrapper<CartMall>
                CartMall mall = (CartMall) wrapper.data;
                CartMallViewHolder childHolder = (CartMallViewHolder) holder;
                childHolder.bind(wrapper.checked, mall, wrapper);
            }
        } else if (holder instanceof EditItemViewHolder) {
            CheckableWrapper wrapper = items.get(position);
            if (wrapper.data instanceof CartEntry) {
                // Wrapper<CartEntry>
                bindEditItem((EditItemViewHolder)holder, wrapper);
            }
        }
    }

    /**
     * The image comes from the spec's first image, or else the item's primary image. Available
     * entries show the quantity stepper, and unavailable ones show the delete button and the
     * unavailable marker. Views that are hidden get a null tag, so a recycled holder keeps no old
     * wrapper on them.
     */
    private void bindEditItem(EditItemViewHolder childHolder, CheckableWrapper<CartEntry> wrapper) {
        childHolder.mCheckbox.setChecked(wrapper.checked);
        childHolder.quantity.setText(String.valueOf(wrapper.data.quantity));
        CartEntry entry = wrapper.data;
        String iconUrl = (entry.spec.imageUrls != null && !entry.spec.imageUrls.isEmpty())
                ? entry.spec.imageUrls.get(0) : entry.item.primaryImageUrl;
        String attrs = buildAttributes(entry);
        if (TextUtils.isEmpty(attrs)) {
            childHolder.attrs.setVisibility(View.GONE);
        } else {
            childHolder.attrs.setVisibility(View.VISIBLE);
            childHolder.attrs.setText(attrs);
        }

        // The minus button is enabled only while the quantity is above 1.
        childHolder.minus.setEnabled(wrapper.data.quantity > 1);
        if (!entry.isUnavailable()) {
            childHolder.available.setVisibility(View.GONE);
            childHolder.delete.setVisibility(View.GONE);

            childHolder.minus.setVisibility(View.VISIBLE);
            childHolder.plus.setVisibility(View.VISIBLE);
            childHolder.quantity.setVisibility(View.VISIBLE);

            setTagToViews(null, childHolder.delete);

            setTagToViews(wrapper, childHolder.mCheckbox, childHolder.minus, childHolder.plus, childHolder.attrs);
        } else {
            childHolder.delete.setVisibility(View.VISIBLE);
            childHolder.available.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the attribute view's space in the layout, unlike GONE.
            childHolder.attrs.setVisibility(View.INVISIBLE);

            childHolder.quantity.setVisibility(View.GONE);
            childHolder.minus.setVisibility(View.GONE);
            childHolder.plus.setVisibility(View.GONE);

            setTagToViews(null, childHolder.minus, childHolder.plus);

            setTagToViews(wrapper, childHolder.mCheckbox, childHolder.delete, childHolder.attrs);
        }

        if (entry.item.hasQuota()) {
            Context context = childHolder.itemView.getContext();
            childHolder.quotaLimit.setText(context.getString(R.string.format_cart_exceed_quota_limit, entry.item.quotaLimit));
            childHolder.quotaLimit.setVisibility(View.VISIBLE);
        } else {
            childHolder.quotaLimit.setVisibility(View.GONE);
        }

        // Picasso shows the placeholder on a load error; an empty URL sets the placeholder
        // directly.
        if (!TextUtils.isEmpty(iconUrl)) {
            Picasso.with(childHolder.itemView.getContext())
                    .load(UIUtils.formatImageUrlSmall(iconUrl))
                    .fit().centerInside().error(PLACE_HOLDER_ID).into(childHolder.mItemImg);
        } else {
            childHolder.mItemImg.setImageResource(PLACE_HOLDER_ID);
        }
    }

    /**
     * Does nothing when no views are passed.
     */
    private void setTagToViews(Object tag, View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View view : views) {
            view.setTag(tag);
        }
    }

    /**
     * Joins the spec's attributes as key:value, using the item's display name for a key when there
     * is one. For spec {c: red} and item attributes {c: Color} it gives "Color:red". It returns an
     * empty string when either map is null.
     */
    private String buildAttributes(CartEntry entry) {
        StringBuilder attrs = new StringBuilder();
        if (entry.spec.attributes != null && entry.item.attributes != null) {
            for (Map.Entry<String, String> attr : entry.spec.attributes.entrySet()) {
                String k = attr.getKey();
                String v = attr.getValue();
                // prefer the item's display name for the attribute key
                String name = entry.item.attributes.get(k);
                if (!TextUtils.isEmpty(name)) {
                    k = name;
                }
                attrs.append(Constants.SEPARATOR).append(k).append(":").append(v);
            }
        }
        // Each pair is written with a separator in front, so the first character is dropped from a
        // non-empty result.
        return attrs.length() > 0 ? attrs.substring(1) : attrs.toString();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // With an empty list the single row is always the placeholder, and the login hint is not
        // shown.
        if (isListEmpty()) {
            type = 3;
        } else  {
            if (showLoginHint) {
                if (position == 0) {
                    return 100;
                }
                position = position - 1;
            }
            CheckableWrapper wrapper = items.get(position);
            if (wrapper.data instanceof CartMall) {
                type = 1;
            } else if (wrapper.data instanceof CartEntry) {
                type = 2;
            } else {
                type = 0;
            }
        }
        return type;
    }

    /**
     * Counts checked entries only; checked mall headers are not counted. For [MallA checked, e1
     * checked, e2] the count is 1.
     */
    public OnCartEditSelectedEvent createSelectionEvent() {
        int length = items.size();
        int t = 0;
        for (int i = 0; i < length; ++i) {
            CheckableWrapper wrapper = items.get(i);
            t = (wrapper.checked && wrapper.data instanceof CartEntry) ? ++t : t;
        }
        return new OnCartEditSelectedEvent(t);
    }

    @Override
    public int getItemCount() {
        // An empty list reports one row, the placeholder.
        return isListEmpty() ? 1 : (items.size() + (showLoginHint ? 1 : 0));
    }

    @Override
    public int dividerSize(int position, RecyclerView recyclerView) {
        if (isListEmpty() || (showLoginHint && position == 0)) {
            return 0;
        }
        if (showLoginHint) {
            position = position - 1;
        }

        // Keeps the index at zero or above before it is used to look into the list.
        position = position < 0 ? 0 : position;
        if (position < items.size() - 1) {
            CheckableWrapper wrapper = items.get(position + 1);
            if (wrapper.data instanceof CartMall) {
                return DeviceInfo.size16Dp;
            } else if (wrapper.data instanceof CartEntry) {
                return DeviceInfo.size1Dp;
            }
        }
        return 0;
    }

    private boolean isListEmpty() {
        return items == null || items.isEmpty();
    }

    public void postSelectionEvent() {
        EventBus.getDefault().post(createSelectionEvent());
    }

    /**
     * Replaces the list and reads the login state again, then redraws at once rather than posting.
     * dataChanged is left untouched.
     */
    public void refreshItems(SparseArray<CheckableWrapper> mItems) {
        this.items = toList(mItems);
        this.showLoginHint = !AccountManager.isLoggedIn();
        this.notifyDataSetChanged();
    }
}
