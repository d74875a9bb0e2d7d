/*
 * Shows the shopping cart in a RecyclerView with a checkout footer, and switches between a normal
 * mode backed by CartAdapter and an edit mode backed by an EditCartAdapter built from a clone of
 * the cart's wrappers. onViewCreated sets up the list and toolbar, registers with EventBus, then
 * either shows the cart cached in ShoppingCart or asks CartPresenter to refresh. The presenter
 * reports back through showCart, showItems, updateSummary, startCountDown and updateSku. The
 * editing flag decides which adapter, footer, toolbar action and back behaviour are active.
 * Leaving edit mode restores the normal adapter and, if the edit adapter reports changes, sends
 * the edited entries to ShoppingCart as JSON.
 */
package com.dalderio.android.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.cart.data.Cart;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.cart.data.DiscountMall;
import com.dalderio.android.cart.event.OnCartEditSelectedEvent;
import com.dalderio.android.checkout.CheckOutV38Activity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.helper.CheckableWrapper;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.main.OnMainTabTapedEvent;
import com.dalderio.android.mall.preferential.PreferentialCountDownView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Pull-to-refresh calls onRefresh only between onStart and onStop, because that is when this
 * fragment is set as the refresh listener.
 */
public class CartFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.back)
    ImageView mBackView;
    @InjectView(R.id.title)
    TextView mTitleView;
    @InjectView(R.id.action)
    TextView mActionView;
    @InjectView(android.R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @InjectView(R.id.checkout)
    LinearLayout mCheckout;
    @InjectView(R.id.checkoutText)
    TextView mCheckoutText;
    @InjectView(R.id.total_price)
    TextView mTotalPrice;
    @InjectView(R.id.select_all)
    TextView mSelectAll;
    @InjectView(R.id.cart_fragment_footer)
    RelativeLayout mCartFooterBar;
    @InjectView(R.id.cart_edit_footer)
    LinearLayout mEditCartFooter;
    @InjectView(R.id.delete_select)
    TextView mDeleteSelect;
    @InjectView(R.id.edit_select_all)
    TextView mEditSelectAll;
    @InjectView(R.id.expired_count_down)
    PreferentialCountDownView mExpiredCountDown;

    /**
     * Normal-mode adapter, created in onViewCreated; presenter callbacks null-check it because
     * they may run before the view exists.
     */
    CartAdapter adapter;
    // whether is in edit mode
    private boolean editing = false;

    /**
     * Kept so enterEditMode can read the first visible position.
     */
    private LinearLayoutManager layoutManager;
    /**
     * A value of -1 means no position is saved; enterEditMode sets it, and the next showCart with
     * an adapter resets it to -1.
     */
    private int savedPosition = -1;
    /**
     * Non-null only while editing: enterEditMode creates it and exitEditMode clears it, which
     * makes the edit-only callbacks no-ops outside edit mode.
     */
    private EditCartAdapter editAdapter;
    /**
     * The current divider is held so it can be removed before a divider for the other adapter is
     * added; otherwise dividers would pile up on each mode switch.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * When the countdown finishes, the timer is hidden and the adapter is told to lock its
     * discounts.
     */
    private PreferentialCountDownView.OnCountDownListener countDownListener
            = new PreferentialCountDownView.OnCountDownListener() {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            mExpiredCountDown.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.lockDiscounts();
            }
        }
    };

    @Override
    protected FragmentPresenter createPresenter() {
        // Routed through createCartPresenter so a subclass can supply a different CartPresenter.
        return createCartPresenter();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CartAdapter(view.getContext());
        layoutManager = new LinearLayoutManager(view.getContext());
        mList.setLayoutManager(layoutManager);
        itemDecoration = createDivider(adapter);
        mList.addItemDecoration(itemDecoration);
        mList.setItemAnimator(null);
        mList.setAdapter(adapter);
        setupToolbar();
        // Registration enables onEvent and onEventMainThread; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        Cart cart = ShoppingCart.getInstance().getCart();

        // A cart already cached in ShoppingCart is shown at once; otherwise a refresh is started
        // and its result arrives through showCart.
        if (cart != null) {
            showCart(cart);
        } else {
            ((CartPresenter) presenter).refreshCart();
        }
    }

    private boolean isMainActivity() {
        // Compares exact classes, so a subclass of MainActivity counts as not being the main
        // screen.
        return MainActivity.class.equals(getActivity().getClass());
    }

    private void setupToolbar() {
        // The back arrow is hidden when the main screen hosts the cart and shown when any other
        // activity does.
        mBackView.setVisibility(isMainActivity() ? View.GONE : View.VISIBLE);
        mTitleView.setText(R.string.my_cart);
        mActionView.setText(R.string.edit);
        mActionView.setOnClickListener(this::onActionViewClicked);
        mToolbar.setContentInsetsAbsolute(0, 0 /* right */);
    }

    /**
     * Edit the entire shopping cart.
     */
    final void onActionViewClicked(View v) {
        enterEditMode();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.restoreChecked();
        ((CartPresenter) presenter).loadRecentlyVisited();
    }

    @Override
    public void onStart() {
        super.onStart();
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onStop() {
        mRefresh.setOnRefreshListener(null);
        super.onStop();
    }

    @Override
    public void onPause() {
        adapter.saveCheckStatus();
        super.onPause();
    }

    protected CartPresenter createCartPresenter() {
        return new CartPresenter(this);
    }

    void showItems(List<ItemWithStrMall> items) {
        if (adapter != null) {
            adapter.setRecentItems(items);
        }
    }

    void showCart(Cart cart) {
        if (cart == null) {
            return;
        }

        // hasEntry is false for a null or empty entry list; it decides whether the edit action and
        // the checkout footer are shown.
        boolean hasEntry = cart != null && cart.entryList != null && !cart.entryList.isEmpty();
        mRefresh.setRefreshing(false);
        // INVISIBLE, not GONE, keeps the edit action's space in the toolbar when the cart is
        // empty.
        mActionView.setVisibility(hasEntry ? View.VISIBLE : View.INVISIBLE);

        if (adapter != null) {
            adapter.setCart(cart);
            mSelectAll.setEnabled(true);
            if (savedPosition != -1) {
                savedPosition = -1;
            }
        }

        // In edit mode the footer stays hidden, and the edit adapter is refreshed from the normal
        // adapter's wrappers.
        if (!editing) {
            mCartFooterBar.setVisibility(hasEntry ? View.VISIBLE : View.GONE);
        } else {
            editAdapter.refreshItems(adapter == null ? null : adapter.getWrappers());
        }

        // Passing position 0 resets the delete button to its label without a count.
        onEventMainThread(new OnCartEditSelectedEvent(0));
    }

    public void startCountDown(long expiredAt) {
        mExpiredCountDown.setVisibility(View.VISIBLE);
        PreferentialCountDownView.Configs configs = new PreferentialCountDownView.Configs("%02d:%02d");
        configs.setEnabled(false);
        mExpiredCountDown.setConfigs(configs);
        mExpiredCountDown.setTimerCallback(countDownListener);
        // expiredAt is in seconds while the timer takes remaining milliseconds; for expiredAt 1000
        // and a current time of 999400 ms the timer gets 600 ms. A past expiry yields a negative
        // duration.
        mExpiredCountDown.startTimer((expiredAt * 1000) - System.currentTimeMillis());
    }

    public void hideCountDown() {
        mExpiredCountDown.setVisibility(View.GONE);
    }

    /**
     * The adapter passed in acts as the SizeProvider, so each adapter sets divider sizes per
     * position; showLastDivider also draws one after the final item.
     */
    private RecyclerView.ItemDecoration createDivider(FlexibleDividerDecoration.SizeProvider sp) {
        return new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0).sizeProvider(sp).showLastDivider().build();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Pending adapter callbacks are cancelled while the views still exist, before the base
        // class tears the view down.
        adapter.cancelCallbacks();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        ((CartPresenter) presenter).refreshCart();
    }

    /**
     * Creates the edit mode adapter from a copy of the cart's wrappers.
     */
    private EditCartAdapter createEditAdapter() {
        // The clone is a new SparseArray that holds the same wrapper objects, so adding or
        // removing keys in edit mode does not change the normal adapter's array.
        SparseArray<CheckableWrapper> wrappers = adapter.getWrappers().clone();
        return new EditCartAdapter(wrappers, getContext());
    }

    private void enterEditMode() {

        // With no wrappers the cart has not loaded yet, so edit mode is not entered.
        if (adapter.getWrappers() == null) {
            return;
        }

        editing = true;

        mBackView.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.editing_shopping_cart);

        mActionView.setVisibility(View.VISIBLE);
        mActionView.setText(R.string.finish);
        mActionView.setTextColor(0xffff3355);
        // While editing, the toolbar action finishes editing instead of starting it.
        mActionView.setOnClickListener(this::onCancelEditClicked);

        editAdapter = createEditAdapter();
        // The normal select-all is shown unchecked, so its tag reads false when the user returns
        // to normal mode.
        setUnchecked(mSelectAll);
        mCartFooterBar.setVisibility(View.GONE);

        // remember the scroll position
        savedPosition = layoutManager.findFirstVisibleItemPosition();

        // begin edit
        setUnchecked(mEditSelectAll);
        mDeleteSelect.setText(getString(R.string.delete_select));

        mEditCartFooter.setVisibility(View.VISIBLE);
        // The divider is rebuilt so that editAdapter, not the normal adapter, supplies its sizes.
        mList.removeItemDecoration(itemDecoration);
        itemDecoration = createDivider(editAdapter);
        mList.addItemDecoration(itemDecoration);
        mList.setAdapter(editAdapter);

        editAdapter.postSelectionEvent();

        DaldeRioAnalytics.actionNamed("Edit")
               .send();
    }

    final void onCancelEditClicked(View v) {
        exitEditMode();
    }



    /**
     * exit from edit toolbar.
     */
    private void exitEditMode() {
        // Restores the normal toolbar, divider, adapter and footer, and points the action at
        // onEditClicked.
        mBackView.setVisibility(View.GONE);
        mTitleView.setText(R.string.my_cart);

        mActionView.setVisibility(View.VISIBLE);
        mActionView.setText(R.string.edit);
        mActionView.setTextColor(0xff4d4d4d);
        mActionView.setOnClickListener(this::onEditClicked);

        mList.removeItemDecoration(itemDecoration);
        itemDecoration = createDivider(adapter);
        mList.addItemDecoration(itemDecoration);
        mList.setAdapter(adapter);
        mCartFooterBar.setVisibility(View.VISIBLE);
        mEditCartFooter.setVisibility(View.GONE);
        mCartFooterBar.setVisibility(View.VISIBLE);

        // modification exists
        if (editAdapter != null && editAdapter.isDataChanged()) {
            JSONArray json = buildCartJson(editAdapter.getItems());
            ShoppingCart.getInstance().updateCart(json);
        }

        // The normal adapter announces its entries after it is back on the list.
        adapter.postEntriesChanged();
        // Clearing the edit adapter and the flag last means the steps above still see edit mode.
        editAdapter = null;
        editing = false;
    }

    final void onEditClicked(View v) {
        enterEditMode();
    }

    /**
     * Json build for update cart, format
     * <code>
     * [{"spec_id": "12", "quantity": 3}, ...]
     * </code>
     */
    private JSONArray buildCartJson(ArrayList<CheckableWrapper> items) {
        // A null list gives an empty array, and wrappers whose data is not a CartEntry are
        // skipped. An entry that throws while being written is logged and left out while the rest
        // continue; two entries with skus 12 and 7 and quantities 3 and 1 give two objects in that
        // order.
        JSONArray json = new JSONArray();

        if (items != null) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                CheckableWrapper wrapper = items.get(i);
                if (wrapper.data instanceof CartEntry) {
                    JSONObject param = new JSONObject();
                    try {
                        param.put("spec_id", ((CartEntry) wrapper.data).spec.sku);
                        param.put("quantity", ((CartEntry) wrapper.data).quantity);
                        json.put(param);
                    } catch (Throwable e) {
                        Timber.e(e, "error when build cart json");
                    }
                }
            }
        }
        return json;
    }

    public void updateSummary(int discountTotal, int checkedEntries, int total, boolean checkAll, @Nullable List<DiscountMall> discounts) {
        // The total line shows the checked-entry count, not a price.
        mTotalPrice.setText(getString(R.string.acct_total, checkedEntries));
        if (checkAll) {
            setChecked(mSelectAll);
        } else {
            setUnchecked(mSelectAll);
        }

        // Checkout is enabled only when discountTotal is positive; for 2 the label is formatted
        // with the count 2, and for 0 the plain checkout label is shown.
        mCheckout.setEnabled(discountTotal > 0);
        if (discountTotal > 0) {
            mCheckoutText.setText(getString(R.string.checkout_with_count, discountTotal));
        } else {
            mCheckoutText.setText(getString(R.string.checkout));
        }

        if (adapter != null) {
            adapter.setDiscounts(discounts);
        }
    }


    public void onEvent(OnMainTabTapedEvent event) {
        // Tapping any main tab other than position 3 while editing leaves edit mode.
        if (event.position != 3 && editing) {
            exitEditMode();
        }
    }

    void updateSku(Sku sku, int quantity) {
        // Sku updates apply only to the edit adapter, so outside edit mode they are ignored.
        if (editAdapter != null) {
            editAdapter.updateSku(sku, quantity);
        }
    }

    public void postCartEvent() {
        if (adapter != null) {
            EventBus.getDefault().post(adapter.createEntriesChangedEvent());
        }
    }

    public void onEventMainThread(OnCartEditSelectedEvent event) {
        // Guards against the event arriving after the injected fields have been cleared.
        if (mDeleteSelect != null) {
            // Position 0 means nothing is selected and shows the plain label; 4, for example,
            // shows the count label with 4.
            if (event.position != 0) {
                mDeleteSelect.setText(getString(R.string.delete_select_count, event.position));
            } else {
                mDeleteSelect.setText(getString(R.string.delete_select));
            }
        }
    }


    /**
     * Toggles select-all for the normal or the edit list.
     */
    @OnClick({R.id.select_all, R.id.edit_select_all})
    public void onCheckClicked(View v) {
        // The tag holds the current state written by setChecked and setUnchecked, and the new
        // state is its inverse. A missing tag counts as unchecked, so the first click selects all;
        // a tag of true gives selectAll(false).
        boolean isChecked = true;
        if (v.getTag(R.id.view_cart_fragment) != null) {
            isChecked = (boolean) v.getTag(R.id.view_cart_fragment);
            isChecked = !isChecked;
        }

        switch (v.getId()) {
            case R.id.select_all:
                DaldeRioAnalytics.actionNamed("Edit")
                       .put("normal_mode_select_all", isChecked)
                       .send();
                if (adapter != null) {
                    adapter.selectAll(isChecked);
                }
                break;
            case R.id.edit_select_all:
                DaldeRioAnalytics.actionNamed("Edit")
                       .put("edit_mode_select_all", isChecked)
                       .send();
                if (editAdapter != null) {
                    editAdapter.selectAll(isChecked);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.checkout, R.id.back, R.id.delete_select, R.id.sell_out_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkout:
                // A signed-out user gets a hint and the sign-in screen instead of checkout.
                if (!AccountManager.isLoggedIn()) {
                    ToastUtils.showLong(R.string.sign_in_hint);
                    SignInActivity.start(getActivity(), "checkout", null);
                } else {
                    ArrayList<CartEntry> items = adapter.getCheckedEntries();
                    // The discount total is computed from the same checked entries that are passed
                    // to checkout.
                    int total = adapter.getDiscountTotal(items);
                    // When hasUnavailableEntry reports true, a toast is shown and checkout does not
                    // start. An empty selection does nothing.
                    if (((CartPresenter) presenter).hasUnavailableEntry(items)) {
                        ToastUtils.showShort("\u90e8\u5206\u5546\u54c1\u5df2\u552e\u5149");
                    } else if (items != null && items.size() > 0) {
                        startActivityForResult(CheckOutV38Activity.createIntent(getActivity(), items, total),
                                4096);
                    }
                }
                break;
            case R.id.back:
                // While editing, back leaves edit mode rather than the screen.
                if (editing) {
                    exitEditMode();
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.delete_select:
                // editAdapter exists only while editing, since enterEditMode creates it and
                // exitEditMode clears it.
                editAdapter.deleteSelected();
                DaldeRioAnalytics.actionNamed("delete_selected")
                       .send();
                break;
            case R.id.sell_out_delete:
                editAdapter.removeUnavailable();
                DaldeRioAnalytics.actionNamed("delete_sold_out")
                       .send();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when it left edit mode, so the host activity handles back in every other
     * case.
     */
    public boolean handleBackPressed() {
        boolean isConsumed = false;
        if (editing) {
            exitEditMode();
            isConsumed = true;
        }

        return isConsumed;
    }

    /**
     * The tag written here is the state onCheckClicked reads; the drawable goes on the left side
     * and the other three sides are cleared.
     */
    private void setUnchecked(TextView tv) {
        tv.setTag(R.id.view_cart_fragment, false);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkable_default, 0, 0, 0);
    }

    private void setChecked(TextView tv) {
        tv.setTag(R.id.view_cart_fragment, true);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bl_ic_checked_78_78, 0, 0, 0);
    }
}
