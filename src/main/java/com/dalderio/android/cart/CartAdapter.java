/*
 * Backs a shopping-cart RecyclerView. setCart flattens the cart into wrappers, a SparseArray keyed
 * 0..n-1 that holds each mall followed by its entries, each with a checked flag loaded from
 * SharedPreferences. rebuildTypeMapper turns wrappers, discounts, the sign-in hint and recently
 * visited items into a fresh row layout, which getItemViewType, getItemCount, onBindViewHolder and
 * dividerSize all read. Clicks on mall and entry rows toggle check state, keep each mall's flag in
 * step with its entries, and post an OnCartEntriesChangedEvent to the default EventBus that
 * summarises the checked entries as JSON. Refreshes that rebuild rows are posted to a main-thread
 * Handler and so run after the current call returns; cancelCallbacks drops any that are still
 * pending.
 */
package com.dalderio.android.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalderio.android.R;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.cart.data.Cart;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.CartMall;
import com.dalderio.android.cart.data.DiscountMall;
import com.dalderio.android.cart.data.MallDiscount;
import com.dalderio.android.cart.data.MallWithEntry;
import com.dalderio.android.cart.event.OnCartEntriesChangedEvent;
import com.dalderio.android.cart.event.UnLockEvent;
import com.dalderio.android.cart.viewholder.DiscountViewHolder;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.CheckableWrapper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.CartEntryViewHolder;
import com.dalderio.android.widget.CartMallViewHolder;
import com.dalderio.android.widget.DummyViewHolder;
import com.dalderio.android.widget.EmptyViewHolder;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also supplies per-row divider heights to FlexibleDividerDecoration through dividerSize.
 */
public class CartAdapter extends RecyclerView.Adapter implements FlexibleDividerDecoration.SizeProvider {

    /**
     * Holds the check flags, keyed by mall name for malls and by item id for entries, in one
     * shared key space.
     */
    private SharedPreferences checkPrefs;
    /**
     * Main-looper handler that defers list refreshes; cancelCallbacks empties its queue.
     */
    private Handler handler;
    /**
     * Flattened cart, null until setCart: keys run 0..n-1 in display order, and each mall wrapper
     * is directly followed by its entry wrappers. The toggle and layout code relies on every key
     * being equal to its index.
     */
    private SparseArray<CheckableWrapper> wrappers;
    /**
     * Only rebuildTypeMapper assigns this, and it swaps in a completely new mapper each time.
     */
    private CartAdapter$TypeMapper typeMapper;
    private List<ItemWithStrMall> recentItems;
    /**
     * The n-th DiscountMall is shown after the n-th mall by list order; names are compared only in
     * getDiscountTotal.
     */
    private List<DiscountMall> discounts = new ArrayList<>();
    /**
     * When true, a sign-in hint row of type 100 is added at position 0; the value is reset from
     * the login state on each setCart.
     */
    private boolean showLoginHint = false;
    private View.OnClickListener mallClickListener;
    private View.OnClickListener entryClickListener;

    public CartAdapter(Context context) {
        checkPrefs = context.getSharedPreferences("check_status", Context.MODE_PRIVATE);
        handler = new Handler(Looper.getMainLooper());
        // Mall rows carry their wrapper as the view tag, and only CartMall wrappers are toggled;
        // entry rows do the same with CartEntry below.
        mallClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Object tag = v.getTag();

                if (tag instanceof CheckableWrapper) {
                    final CheckableWrapper wrapper = (CheckableWrapper) tag;

                    if (wrapper.data instanceof CartMall) {
                        toggleMall((CheckableWrapper<CartMall>) wrapper);
                    }
                }
            }
        };
        entryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Object tag = v.getTag();

                if (tag instanceof CheckableWrapper) {
                    final CheckableWrapper wrapper = (CheckableWrapper) tag;

                    if (wrapper.data instanceof CartEntry) {
                        toggleEntry((CheckableWrapper<CartEntry>) wrapper);
                    }
                }
            }
        };
        // Builds an initial layout so that getItemCount works before setCart; with no wrappers the
        // layout holds a single empty row.
        rebuildTypeMapper();
    }

    SparseArray<CheckableWrapper> getWrappers() {
        return wrappers;
    }

    /**
     * Walks wrappers in key order, so entries come out in display order; mall wrappers are skipped
     * even when checked.
     */
    public ArrayList<CartEntry> getCheckedEntries() {
        final ArrayList<CartEntry> entries = new ArrayList<>();

        for (int i = 0, size = wrappers.size(); i < size; i += 1) {
            final CheckableWrapper wrapper = wrappers.valueAt(i);

            if (wrapper.checked && wrapper.data instanceof CartEntry) {
                final CartEntry entry = (CartEntry) wrapper.data;
                entries.add(entry);
            }
        }

        return entries;
    }

    /**
     * Sums the values of the usable, unexpired discounts of the malls
     * that the given entries come from.
     */
    public int getDiscountTotal(List<CartEntry> checkedEntries) {
        // If either list is null, the result is 0.
        if (checkedEntries != null && discounts != null) {
            // Collects the distinct item sources of the entries, each of which is later compared
            // with DiscountMall.name.
            List<String> sources = new ArrayList<String>();
            for (int index = 0; index < checkedEntries.size(); index++) {
                CartEntry cartEntry = checkedEntries.get(index);
                if (cartEntry != null && cartEntry.item != null &&
                        !sources.contains(cartEntry.item.source)) {
                    sources.add(cartEntry.item.source);
                }
            }
            int total = 0;
            for (int discountMallCounter = 0; discountMallCounter < discounts.size(); discountMallCounter++) {
                DiscountMall mall = discounts.get(discountMallCounter);
                if (mall != null && sources.contains(mall.name) && mall.mallDiscounts != null) {
                    for (int mallDiscountCounter = 0; mallDiscountCounter < mall.mallDiscounts.size(); mallDiscountCounter++) {
                        MallDiscount mallDiscount = mall.mallDiscounts.get(mallDiscountCounter);
                        // Example: for source X with discounts of value 5 (status OK,
                        // expiredSeconds 100) and value 3 (UNSATISFIED), the total is 5; a
                        // discount with expiredSeconds 0 is skipped as well.
                        if (mallDiscount != null &&
                                mallDiscount.status != MallDiscount.Status.UNSATISFIED &&
                                mallDiscount.expiredSeconds > 0) {
                            total += mallDiscount.value;
                        }
                    }
                }
            }
            return total;
        }
        return 0;
    }

    /**
     * Drops every pending posted refresh, so the queued rebuilds and notifyDataSetChanged calls
     * from setCart, selectAll and the toggles do not run.
     */
    public void cancelCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setCart(Cart cart) {
        // Example: mall A with entries a1 and a2, and mall B with b1, become keys 0 A, 1 a1, 2 a2,
        // 3 B, 4 b1.
        final ArrayList<MallWithEntry> records = MallWithEntry.groupByMall(cart);

        // A new array replaces the old one, so wrappers from a previous cart no longer match
        // toggles, and checked flags come only from preferences.
        wrappers = new SparseArray<>();

        if (records != null) {
            int position = 0;

            for (MallWithEntry record : records) {
                // A null mall causes its entries to be skipped too, which keeps every entry behind
                // its own mall.
                if (record != null && record.mall != null) {
                    final CheckableWrapper<CartMall> mall = new CheckableWrapper<>(record.mall);
                    mall.checked = checkPrefs.getBoolean(record.mall.mallName, false);
                    wrappers.put(position, mall);
                    position += 1;

                    for (CartEntry entry : record.getEntries()) {
                        if (entry != null && entry.item != null) {
                            final CheckableWrapper<CartEntry> item = new CheckableWrapper<>(entry);
                            item.checked = checkPrefs.getBoolean(entry.item.id, false);
                            wrappers.put(position, item);
                            position += 1;
                        }
                    }
                }
            }
        }

        showLoginHint = !AccountManager.isLoggedIn();

        // The row rebuild is deferred to the main looper, while the changed event below is posted
        // before that rebuild runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshItems();
            }
        });

        EventBus.getDefault().post(createEntriesChangedEvent());
    }

    /**
     * Rebuilds the layout before notifying, so the RecyclerView reads counts and types that match
     * the current wrappers.
     */
    final void refreshItems() {
        rebuildTypeMapper();
        notifyDataSetChanged();
    }

    public void postEntriesChanged() {
        EventBus.getDefault().post(createEntriesChangedEvent());
    }

    /**
     * Reloads every flag from preferences and discards unsaved toggles; the layout is not rebuilt
     * because the rows are unchanged. Nothing happens when there is no cart.
     */
    public void restoreChecked() {
        if (wrappers != null && !isEmpty()) {
            for (int index = 0, size = wrappers.size(); index < size; index += 1) {
                final CheckableWrapper wrapper = wrappers.valueAt(index);

                if (wrapper.data instanceof CartMall) {
                    wrapper.checked = checkPrefs.getBoolean(((CartMall) wrapper.data).mallName, false);
                } else if (wrapper.data instanceof CartEntry) {
                    wrapper.checked = checkPrefs.getBoolean(((CartEntry) wrapper.data).item.id, false);
                }
            }

            notifyDataSetChanged();
            EventBus.getDefault().post(createEntriesChangedEvent());
        }
    }

    /**
     * Any non-null list, even an empty one, adds the recently visited row at the end.
     */
    public void setRecentItems(List<ItemWithStrMall> items) {
        recentItems = items;

        rebuildTypeMapper();
        notifyDataSetChanged();
    }

    /**
     * Both branches post the changed event at once and then defer persistAndRefresh. Unchecking
     * also clears all saved preferences, after which persistAndRefresh writes every current flag
     * back as false.
     */
    public void selectAll(boolean check) {
        if (wrappers != null) {
            if (!check) {
                for (int index = 0, size = wrappers.size(); index < size; index += 1) {
                    final CheckableWrapper wrapper = wrappers.valueAt(index);
                    wrapper.checked = false;
                    checkPrefs.edit().clear().apply();
                }
                EventBus.getDefault().post(createEntriesChangedEvent());
            } else {
                for (int index = wrappers.size() - 1; index >= 0; index -= 1) {
                    final CheckableWrapper wrapper = wrappers.valueAt(index);
                    wrapper.checked = true;
                }
                EventBus.getDefault().post(createEntriesChangedEvent());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    persistAndRefresh();
                }
            });
        }
    }

    /**
     * Saves the flags, then rebuilds the rows and redraws; it runs from the handler after
     * selectAll.
     */
    final void persistAndRefresh() {
        saveCheckStatus();
        rebuildTypeMapper();
        notifyDataSetChanged();
    }

    /**
     * Writes each mall flag under its name and each entry flag under its item id through one
     * editor, which apply commits asynchronously.
     */
    public void saveCheckStatus() {
        if (wrappers != null) {
            final SharedPreferences.Editor editor = checkPrefs.edit();

            for (int index = 0; index < wrappers.size(); index += 1) {
                final CheckableWrapper wrapper = wrappers.valueAt(index);

                if (wrapper.data instanceof CartMall) {
                    editor.putBoolean(((CartMall) wrapper.data).mallName, wrapper.checked);
                } else if (wrapper.data instanceof CartEntry) {
                    editor.putBoolean(((CartEntry) wrapper.data).item.id, wrapper.checked);
                }
            }

            editor.apply();
        }
    }

    /**
     * Builds {"malls":[{"name":...,"entries":[{"item_id","sku","quantity"}]}]} with one object per
     * mall in key order, listing only checked entries that have an item; sku is left out when spec
     * is null.
     */
    public OnCartEntriesChangedEvent createEntriesChangedEvent() {
        int entryCount = 0;
        // checkedAll is the AND of the mall flags only, and stays true when there are no malls;
        // entryCount counts only checked entries that have an item.
        boolean checkedAll = true;
        String entriesJson = "";

        // With no cart yet, the event carries zero entries, empty JSON text and checkedAll false.
        if (wrappers == null) {
            return new OnCartEntriesChangedEvent(0, "", false);
        }

        try {
            final JSONObject root = new JSONObject();
            final JSONArray malls = new JSONArray();
            JSONArray entriesInMallArray = null;
            JSONObject mallObject;

            for (int index = 0, indexMax = wrappers.size(); index < indexMax; index += 1) {
                final CheckableWrapper wrapper = wrappers.valueAt(index);

                if (wrapper.data instanceof CartMall) {
                    checkedAll = checkedAll && wrapper.checked;
                    mallObject = new JSONObject();
                    entriesInMallArray = new JSONArray();
                    mallObject.put("name", ((CartMall) wrapper.data).mallName);
                    // The entries array is attached before it is filled; later puts into
                    // entriesInMallArray still appear in this mall object because the object holds
                    // that same array.
                    mallObject.put("entries", entriesInMallArray);
                    malls.put(mallObject);
                }

                if (wrapper.data instanceof CartEntry && wrapper.checked) {
                    final CartEntry entry = (CartEntry) wrapper.data;

                    if (entry.item != null) {
                        entryCount += 1;
                        JSONObject entryObject = new JSONObject();
                        entryObject.put("item_id", entry.item.id);
                        if (entry.spec != null) {
                            entryObject.put("sku", entry.spec.sku);
                        }
                        entryObject.put("quantity", entry.quantity);
                        // An entry goes into the array of the most recent mall; before any mall
                        // there is no array, so the entry is counted but not listed.
                        if (entriesInMallArray != null) {
                            entriesInMallArray.put(entryObject);
                        }
                    }
                }
            }

            root.put("malls", malls);
            entriesJson = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            checkedAll = false;
        }

        return new OnCartEntriesChangedEvent(entryCount, entriesJson, checkedAll);
    }

    /**
     * Sets the mall, and each entry after it up to the next mall, to the opposite of the mall's
     * current flag; it then defers a redraw and posts the changed event at once.
     */
    void toggleMall(CheckableWrapper<CartMall> mallWrapper) {
        final boolean newState = !mallWrapper.checked;
        // A wrapper that is not in the current array, such as one from a previous cart, gives -1
        // and nothing changes.
        final int mallIndex = wrappers.indexOfValue(mallWrapper);

        if (mallIndex == -1) {
            return;
        }

        // Because keys equal indexes, get(index) walks the wrappers that follow the mall in
        // display order.
        for (int index = mallIndex + 1, size = wrappers.size(); index < size; index += 1) {
            final CheckableWrapper wrapper = wrappers.get(index);

            if (wrapper.data instanceof CartMall) {
                break;
            }

            wrapper.checked = newState;
        }

        mallWrapper.checked = newState;

        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshAfterToggle();
            }
        });

        EventBus.getDefault().post(createEntriesChangedEvent());
    }

    final void refreshAfterToggle() {
        rebuildTypeMapper();
        notifyDataSetChanged();
    }

    /**
     * Flips the entry, then sets its mall to true only when this entry and every other entry of
     * that mall are checked.
     */
    void toggleEntry(CheckableWrapper<CartEntry> currentItemWrapper) {
        boolean newState = !currentItemWrapper.checked;
        final int currentItemPos = wrappers.indexOfValue(currentItemWrapper);

        // The flag changes before the lookup, so an entry missing from the array is still flipped,
        // but no mall is updated, no refresh is posted and no event is sent.
        currentItemWrapper.checked = newState;

        if (currentItemPos == -1) {
            return;
        }

        // the mall stays checked only while every entry of it is checked
        if (newState && currentItemPos < wrappers.size() - 1) {
            // The forward scan stops at the next mall and is skipped when unchecking, because the
            // result is already false.
            for (int index = currentItemPos + 1; index < wrappers.size(); index += 1) {
                final CheckableWrapper nextWrapper = wrappers.get(index);

                if (nextWrapper.data instanceof CartMall) {
                    break;
                } else if (nextWrapper.data instanceof CartEntry) {
                    newState = newState && nextWrapper.checked;
                    if (!newState) {
                        break;
                    }
                }
            }
        }

        // Example: mall M has e1 checked and e2 unchecked. Toggling e2 gives true, the forward
        // scan finds nothing, and the backward scan sees e1 checked and stops at M, so M becomes
        // checked. Unchecking any entry unchecks M.
        CheckableWrapper mallWrapper = null;

        // Walks back to the owning mall, folding in the flags of the earlier entries.
        for (int index = currentItemPos - 1; index >= 0; index -= 1) {
            final CheckableWrapper wrapper = wrappers.get(index);
            if (wrapper.data instanceof CartMall) {
                mallWrapper = wrapper;
                break;
            } else {
                newState = newState && wrapper.checked;
            }
        }

        // A redraw is posted only when a mall was found, but the changed event below is always
        // sent.
        if (mallWrapper != null) {
            mallWrapper.checked = newState;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshAfterToggle();
                }
            });
        }

        EventBus.getDefault().post(createEntriesChangedEvent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1:
                holder = new CartMallViewHolder(parent.getContext(), parent, mallClickListener);
                break;
            case 2:
                holder = new CartEntryViewHolder(parent.getContext(), parent, entryClickListener);
                break;
            case 3:
                holder = EmptyViewHolder.create(parent);
                break;
            case 5:
                holder = new DiscountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cart_adapter, parent, false));
                break;
            case 4:
                holder = new CartAdapter$CartRecentVisitedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cart_adapter_2, parent, false));
                break;
            case 100:
                holder = new CartLoginHintViewHolder(parent);
                break;
            default:
                holder = new DummyViewHolder(parent.getContext());
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (typeMapper != null && position < typeMapper.itemCount) {
            return typeMapper.getViewType(position);
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CartMallViewHolder) {
            if (typeMapper != null && typeMapper.positionToIndex != null && typeMapper.positionToIndex.get(i) != null) {
                int position = typeMapper.positionToIndex.get(i);
                if (position < wrappers.size()) {
                    CheckableWrapper wrapper = wrappers.get(position);
                    if (wrapper.data instanceof CartMall) {
                        CartMallViewHolder mallHolder = (CartMallViewHolder) viewHolder;
                        mallHolder.bind(wrapper.checked, (CartMall) wrapper.data, wrapper);
                    }
                }
            }
        } else if (viewHolder instanceof CartEntryViewHolder) {
            if (typeMapper != null && typeMapper.positionToIndex != null && typeMapper.positionToIndex.get(i) != null) {
                int position = typeMapper.positionToIndex.get(i);
                if (position < wrappers.size()) {
                    CheckableWrapper wrapper = wrappers.get(position);
                    if (wrapper.data instanceof CartEntry) {
                        CartEntryViewHolder entryHolder = (CartEntryViewHolder) viewHolder;
                        entryHolder.bind(wrapper.checked, (CartEntry) wrapper.data, wrapper);
                    }
                }
            }
        } else if (viewHolder instanceof DiscountViewHolder) {
            bindDiscount((DiscountViewHolder) viewHolder, i);
        } else if (viewHolder instanceof CartAdapter$CartRecentVisitedViewHolder) {
            bindRecentVisited((CartAdapter$CartRecentVisitedViewHolder) viewHolder);
        }
    }

    /**
     * A recycled holder keeps its earlier discount views, so every child after the first is
     * removed before rebinding; a row with no mapping is hidden.
     */
    private void bindDiscount(DiscountViewHolder discountHolder, int i) {
        if (discounts != null && typeMapper != null && typeMapper.positionToIndex != null && typeMapper.positionToIndex.get(i) != null) {
            discountHolder.itemView.setVisibility(View.VISIBLE);
            discountHolder.container.removeViews(1, discountHolder.container.getChildCount() - 1);
            int position = typeMapper.positionToIndex.get(i);
            discountHolder.bindMallDiscounts(discounts, position, i);
        } else {
            discountHolder.itemView.setVisibility(View.GONE);
            discountHolder.container.setVisibility(View.GONE);
        }
    }

    /**
     * Unlock buttons carry the mall name as a String tag. Signed-out users get a toast and the
     * sign-in screen; signed-in users trigger an UnLockEvent plus two analytics events.
     */
    private View.OnClickListener unlockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof String) {
                if (!AccountManager.isLoggedIn()) {
                    ToastUtils.showLong(R.string.login_first);
                    SignInActivity.start(v.getContext(), "unlock", null);
                } else {
                    final String mallName = (String) v.getTag();
                    EventBus.getDefault().post(new UnLockEvent(mallName, v.getContext().toString()));
                    DaldeRioAnalytics.actionNamed("cart_unlock").send();
                    AnalyticsProxy.newEvent()
                            .setCategory("mall")
                            .setAction("Share")
                            .addLabel("cart_unlock")
                            .track();
                }
            }
        }
    };

    /**
     * Rebuilds all cells on every bind, because recycled rows would otherwise keep the cells from
     * earlier binds.
     */
    private void bindRecentVisited(CartAdapter$CartRecentVisitedViewHolder recentVisitedViewHolder) {
        final LinearLayout[] rows = recentVisitedViewHolder.rows;

        for (LinearLayout row : rows) {
            clearRow(row);
        }

        if (recentItems != null) {
            final Context context = recentVisitedViewHolder.itemView.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);

            int offset = recentItems.size();
            int rowLen = recentVisitedViewHolder.rows.length;

            final View.OnClickListener historyClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecentVisitedClick(v);
                }
            };

            // cells are spread over the rows in turn
            for (int index = 0; index < offset; index += 1) {
                // Example: with 3 rows, items 0 to 4 go to rows 0, 1, 2, 0, 1.
                final LinearLayout row = recentVisitedViewHolder.rows[index % rowLen];
                final View container = inflater.inflate(R.layout.layout_cart_adapter_container, row, false);

                final ImageView picture = (ImageView) container.findViewById(R.id.item_image);
                final TextView price = (TextView) container.findViewById(R.id.item_price);
                final ItemWithStrMall item = recentItems.get(index);

                ((TextView) container.findViewById(R.id.title)).setText(item.title);
                price.setText(context.getResources().getString(R.string.price, item.price.usSale));

                Picasso.with(context)
                        .load(UIUtils.formatImageUrlMedium(item.primaryImage))
                        .placeholder(R.drawable.cart_adapter_a)
                        .fit()
                        .centerInside()
                        .error(R.drawable.cart_adapter_b)
                        .into(picture);

                // onRecentVisitedClick reads this item id tag to open the item.
                container.setTag(item.id);
                container.setOnClickListener(historyClickListener);
                row.addView(container);
            }
        }
    }

    /**
     * Ignores views without a String tag; otherwise it logs the visit to both analytics paths and
     * opens the item detail screen with source cart_history.
     */
    private static void onRecentVisitedClick(View v) {
        Object tag = v.getTag();
        Context context = v.getContext();

        if (tag instanceof String) {
            AnalyticsProxy.newEvent()
                    .setCategory("Cart")
                    .setAction("RecentlyVisited")
                    .addLabel((String) tag)
                    .track();

            DaldeRioAnalytics.actionNamed("RecentlyVisited")
                    .put("item_id", (String) tag)
                    .send();
            ItemDetailActivity.startWithSource(context, (String) tag, "cart_history", null);
        }
    }

    private void clearRow(LinearLayout row) {
        if (row.getChildCount() > 0) {
            row.removeAllViews();
        }
    }

    /**
     * Replacing the list can add or remove discount rows, so the layout is rebuilt.
     */
    public void setDiscounts(List<DiscountMall> discounts) {
        this.discounts = discounts;
        rebuildTypeMapper();
        notifyDataSetChanged();
    }

    /**
     * Marks each OK, unexpired discount as LOCKED in place; only the rendering changes, so the
     * layout is not rebuilt. getDiscountTotal still counts LOCKED discounts, since it excludes
     * only UNSATISFIED ones.
     */
    public void lockDiscounts() {
        if (discounts != null) {
            for (DiscountMall discountMall : discounts) {
                if (discountMall.mallDiscounts != null) {
                    for (MallDiscount mallDiscount : discountMall.mallDiscounts) {
                        if (mallDiscount.status == MallDiscount.Status.OK &&
                                mallDiscount.expiredSeconds > 0) {
                            mallDiscount.status = MallDiscount.Status.LOCKED;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * True before setCart and for a cart with no malls; it drives the empty row and zero-size
     * dividers.
     */
    private boolean isEmpty() {
        return wrappers == null || wrappers.size() == 0;
    }

    @Override
    public int getItemCount() {
        return ((typeMapper != null) ? typeMapper.itemCount : 0);
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        if (isEmpty()) {
            return 0;
        }
        // default divider; a wider one before a mall row and none before a discount row
        int dividerSize = DeviceInfo.size1Dp;
        // The size is for the gap after a position, so it checks the type of the next row, and the
        // last row keeps the default. Example: a hint at 0 and a mall at 1 gives 16dp after
        // position 0.
        if (typeMapper != null && position < typeMapper.itemCount - 1) {
            final int viewType = typeMapper.getViewType(position + 1);

            if (viewType == 1) {
                dividerSize = DeviceInfo.size16Dp;
            } else if (viewType == 5) {
                dividerSize = 0;
            }
        }
        return dividerSize;
    }

    // view types: 1 mall, 2 entry, 3 empty, 4 recently visited, 5 discount, 100 sign-in hint
    private void rebuildTypeMapper() {
        // Builds a new mapper and swaps it in at the end. Row order is the optional sign-in hint,
        // then either the empty row or each mall with its entries, with each mall's discount row
        // placed just before the next mall and the last one after the loop, then the recently
        // visited row.
        final CartAdapter$TypeMapper mapper = new CartAdapter$TypeMapper();
        int position = 0;
        if (showLoginHint) {
            mapper.putType(position, 100);
            position += 1;
        }
        if (isEmpty()) {
            mapper.putType(position, 3);
            position += 1;
        } else if (wrappers != null) {
            int entryCount = 0;
            int discountCount = 0;
            boolean firstMall = true;

            // For mall and entry rows, positionToIndex stores entryCount, which counts both malls
            // and entries and therefore equals the wrapper key.
            for (int index = 0; index < wrappers.size(); index += 1) {
                final CheckableWrapper wrapper = wrappers.get(index);

                if (wrapper.data instanceof CartMall) {
                    // the discount row of the previous mall comes before the next mall
                    if (firstMall) {
                        firstMall = false;
                    } else {
                        if (discounts != null && discountCount < discounts.size() &&
                                discounts.get(discountCount).mallDiscounts != null &&
                                discounts.get(discountCount).mallDiscounts.size() > 0) {
                            mapper.positionToIndex.put(position, discountCount);
                            mapper.putType(position, 5);
                            position += 1;
                        }
                        // discountCount advances for each mall after the first even when no row is
                        // added, which keeps discounts paired with malls by order.
                        discountCount += 1;
                    }
                    mapper.putType(position, 1);
                    mapper.positionToIndex.put(position, entryCount);
                    position += 1;

                    entryCount += 1;
                } else if (wrapper.data instanceof CartEntry) {
                    mapper.putType(position, 2);
                    mapper.positionToIndex.put(position, entryCount);
                    position += 1;
                    entryCount += 1;
                }
            }
            // Adds the discount row of the last mall. Example: malls A (2 entries) and B (1 entry)
            // with both discount lists non-empty, plus the hint and recent items, give 0 hint, 1
            // A, 2-3 entries, 4 discount 0, 5 B, 6 entry, 7 discount 1, 8 recent, and itemCount 9.
            if (wrappers.size() != 0 && discounts != null && discountCount < discounts.size() &&
                    discounts.get(discountCount).mallDiscounts != null &&
                    discounts.get(discountCount).mallDiscounts.size() > 0) {
                mapper.putType(position, 5);
                mapper.positionToIndex.put(position, discountCount);
                position += 1;
            }
        }
        if (recentItems != null) {
            mapper.putType(position, 4);
            position += 1;
        }

        // Positions were assigned contiguously from 0, so the next free position is the row count.
        mapper.itemCount = position;

        typeMapper = mapper;
    }
}
