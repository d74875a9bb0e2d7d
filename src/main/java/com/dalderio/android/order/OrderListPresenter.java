/*
 * Loads one status tab's orders page by page through OrderAPI and pushes them into
 * OrderListFragment, and handles row actions: confirmed deletion, paying, logistics, detail,
 * comments and photo posts. The page counter is the shared state: a refresh sets it to 0, a
 * load-more raises it, and a failed load-more rolls it back so the same page is asked for again.
 * Every network callback checks isViewActive before touching the fragment. For unpaid and
 * processing tabs it listens to PaymentManager between onCreateView and onDestroyView and
 * refreshes one second after a payment succeeds, and while resumed it applies sticky
 * AddressChangedEvents.
 */
package com.dalderio.android.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import com.dalderio.android.R;

import com.dalderio.android.address.AddressChangedEvent;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.item.ItemCommentActivity;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.itemshow.post.ItemShowPostActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.data.Order;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.order.data.OrderAPI.OrderStatus;
import com.dalderio.android.order.data.OrdersResponse;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.ui.PayActionActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderListPresenter
        extends FragmentPresenter<OrderListFragment, RetrofitRepoWrapper<OrderAPI>>
        implements PaymentManager.PaymentListener {
    /**
     * Zero-based index of the page last requested.
     */
    private int page = 0;
    /**
     * Bound to the main looper so refreshRunnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private RefreshRunnable refreshRunnable;
    /**
     * Id of the delete in flight; a second request for the same id is dropped until a callback
     * clears it.
     */
    String pendingDeleteId;

    public OrderListPresenter(OrderListFragment fragment) {
        super(fragment);
        this.repository = MomosoApiService.createRepository(OrderAPI.class, getClass().getName());
        // The runnable holds the presenter only weakly, so a pending post does not keep it
        // reachable.
        refreshRunnable = new RefreshRunnable(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // registerSticky delivers the last posted AddressChangedEvent at once, so a change made
        // while paused is applied on resume.
        EventBus.getDefault().registerSticky(this);
    }

    @Override protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override protected void onCreateView(View rootView) {
        // display.status was set in the fragment's onCreate, before its view is created.
        if (OrderStatus.unpaid.equals(display.status)
                || OrderStatus.processing.equals(display.status)) {
            PaymentManager.getInstance(display.getContext()).addListener(this);
        }
    }

    @Override protected void onDestroyView() {
        // Drops a pending post-payment refresh so it cannot fire after the view is gone.
        handler.removeCallbacks(refreshRunnable);
        if (OrderStatus.unpaid.equals(display.status)
                || OrderStatus.processing.equals(display.status)
            ) {
            PaymentManager.getInstance(display.getContext()).removeListener(this);
        }
    }

    public void loadOrders(final boolean isRefreshing, final OrderStatus status) {
        // Refresh, then two load-mores request pages 0, 1 and 2; the next refresh goes back to 0.
        this.page = isRefreshing ? 0 : this.page + 1;
        // Only a refresh hands the callback a context; load-more passes null.
        Context context = isRefreshing ? display.getContext() : null;
        repository.getWrapped().getOrdersV43(status, page, new MomosoApiCallback<OrdersResponse>(context) {
            @Override public void onSuccess(@NonNull OrdersResponse ordersResponse, Response response) {
                handleOrders(ordersResponse, response);
            }

            @Override public void onFailed(@NonNull OrdersResponse ordersResponse, Response response) {
                handleFailure(ordersResponse, response);
            }

            @Override public void onNetworkFailure(RetrofitError error) {
                // If page 2 fails, page drops back to 1 so the next scroll asks for 2 again; a
                // refresh leaves 0 alone.
                if (!isRefreshing && OrderListPresenter.this.page > 0) OrderListPresenter.this.page--;
                if (isViewActive()) {
                    display.finishLoading();
                    display.stopRefreshing();
                    display.showToast(display.getString(R.string.network_error));
                }
            }

            public void handleOrders(
                    @NonNull OrdersResponse ordersResponse,
                    Response response
            ) {
                if (isViewActive()) {

                    display.finishLoading();
                    display.stopRefreshing();
                    int total = ordersResponse.total;

                    // The fragment must be hosted by OrdersPagerActivity, otherwise this cast
                    // throws ClassCastException.
                    OrdersPagerActivity activity = (OrdersPagerActivity) display.getActivity();

                    if (OrderStatus.unpaid.equals(status) || OrderStatus.processing.equals(status)) {
                        // The tab at the status ordinal shows the server's total count of orders
                        // for that status.
                        activity.updateTabTitle(status.ordinal(), total);
                    }

                    // The same isRefreshing flag tells the adapter whether this is page 0 or a
                    // later page.
                    display.addOrders(isRefreshing, ordersResponse.orders);
                }
            }

            public void handleFailure(
                    @NonNull OrdersResponse ordersResponse,
                    Response response
            ) {
                if (!isRefreshing && OrderListPresenter.this.page > 0) OrderListPresenter.this.page--;
                if (isViewActive()) {
                    display.finishLoading();
                    display.stopRefreshing();
                    // Prefers the server's error text and falls back to the generic error string.
                    display.showToast(ordersResponse.hasError()
                                              ? ordersResponse.getError()
                                              : display.getString(R.string.error));
                }
            }
        });
    }

    public void deleteOrder(final String orderId, final OrderStatus status) {
        // Null or empty ids are ignored.
        if (TextUtils.isEmpty(orderId)) return;
        // pendingDeleteId is cleared by each callback below, but only inside its isViewActive
        // branch.
        if (orderId.equals(pendingDeleteId)) return;

        pendingDeleteId = orderId;

        repository.getWrapped().deleteOrder(
                orderId, new MomosoApiCallback<BaseResponse>(display.getContext()) {
                    @Override public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                        if (isViewActive()) {
                            ((OrdersPagerActivity) display.getActivity()).refreshPage(3);
                            display.showToast(display.getString(R.string.ok));
                            // Reloads this list from page 0 so the deleted order disappears.
                            display.onRefresh();
                            // Carries the tab status so other subscribers know which list lost an
                            // order.
                            EventBus.getDefault().post(new OrderDeleteEvent(status));
                            pendingDeleteId = null;
                        }
                    }

                    @Override public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                        if (isViewActive()) {
                            pendingDeleteId = null;
                            ToastUtils.showLong(baseResponse.getErrorOrMessage());
                        }
                    }

                    @Override public void onNetworkFailure(RetrofitError error) {
                        if (isViewActive()) {
                            pendingDeleteId = null;
                            ToastUtils.showLong(R.string.network_exception);
                        }
                    }
                }
        );
    }

    @Override public void onSuccess(PaymentType type, PaymentManager.SupportedPayment payment, String orderId) {
        if (isViewActive()) {
            // Refreshes after one second via the weakly held runnable, which checks isViewActive
            // again when it runs.
            handler.postDelayed(refreshRunnable, 1000L);
        }
    }

    @Override public void onFailure(PaymentType type, PaymentManager.SupportedPayment payment, String error) {

    }

    @Override public void onCancel(PaymentType type, PaymentManager.SupportedPayment payment, String extra) {
    }

    void openLogistics(Context context, String orderId) {
        // Analytics are sent only for a non-empty id, but the logistics screen opens either way.
        if (!TextUtils.isEmpty(orderId)) {
            DaldeRioAnalytics.actionNamed("logistic_click")
                    .put("order_id", orderId)
                    .send();
        }
        display.startActivity(LogisticsStatusActivity.createIntent(context, orderId));
    }

    void openPayTaxList(Context context) {
        display.startActivity(PayTaxListActivity.createIntent(context));
    }

    void pay(Context context, Order order) {
        Intent intent = PayActionActivity.createIntent(
                context, order.id, (int) order.finalPrice, PaymentType.WITHOUT_TAX);
        // CLEAR_TOP with SINGLE_TOP reuses a PayActionActivity already in the task, clearing what
        // is above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    void confirmDelete(Context context, final String orderId, final OrderStatus status) {
        // Only the positive button deletes; cancel just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.confirm_delete_order))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        onDeleteConfirmed(orderId, status, dialog, which);
                    }
                })
                .show();
    }

    /**
     * The analytics event is sent even when deleteOrder returns early for an empty or already
     * pending id.
     */
    final void onDeleteConfirmed(String orderId, OrderStatus status, DialogInterface dialog, int which) {
        deleteOrder(orderId, status);
        DaldeRioAnalytics.actionNamed("Delete")
                .put("order_id", orderId)
                .send();
    }

    void openPhotoPicker(Context context, List<Entry> entries) {
        // Null or empty entries do nothing.
        if (!CollectionUtils.isNullOrEmpty(entries)) {
            ArrayList<Item> items = new ArrayList<>();
            for (Entry entry : entries) {
                // Entries that are null or have no item are skipped.
                if (entry != null && entry.item != null) items.add(entry.item);
            }
            // Zero usable items open the generic post screen, one opens the photo picker for it,
            // and three would open the chooser.
            if (CollectionUtils.isNullOrEmpty(items)) {
                context.startActivity(ItemShowPostActivity.createIntent(context));
            } else if (items.size() == 1) {
                context.startActivity(PickPhotoActivity.postItemIntent(context, items.get(0)));
            } else {
                ChooseOrderItemActivity.start(context, items);
            }
        }
    }

    void openComment(Context context, Order order) {
        List<Entry> entries = order.entries;
        if (entries != null) {
            // Exactly one entry opens the item comment screen; zero or several entries fall
            // through to the order-level comment screen.
            if (entries.size() == 1) {
                Entry entry = entries.get(0);
                if (entry != null) {
                    String imageUrl = null;
                    // Uses the first image of the chosen specs, otherwise the item's primary
                    // image.
                    if (entry.specs != null && entry.specs.imageUrls != null && entry.specs.imageUrls.size() > 0) {
                        imageUrl = entry.specs.imageUrls.get(0);
                    } else if (entry.item != null) {
                        imageUrl = entry.item.primaryImageUrl;
                    }
                    // An entry without an item opens nothing.
                    if (entry.item != null)
                        ItemCommentActivity.launch(context, imageUrl, entry.item.id, order.id, entry.webSku, false);
                }
            } else {
                OrderCommentActivity.start(context, order.id, false);
            }
        }
    }

    void openOrderDetail(Context context, Order order) {
        context.startActivity(
                OrderDetailActivity.newIntent(context, order.id, display.status)
        );
    }

    public void onEventMainThread(AddressChangedEvent event) {
        // Only events with both an action and an address reach the fragment.
        if (!TextUtils.isEmpty(event.action) && event.address != null) {
            display.updateAddress(event.action, event.address);
        }
        // Removing the sticky event keeps it from being delivered again at the next
        // registerSticky.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Static so it holds no hidden reference to the presenter, only the weak one.
     */
    static class RefreshRunnable implements Runnable {
        WeakReference<OrderListPresenter> presenterRef;

        public RefreshRunnable(OrderListPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override public void run() {
            // Refreshes only if the presenter has not been collected and its view is still active.
            if (presenterRef.get() != null && presenterRef.get().isViewActive()) {
                presenterRef.get().display.onRefresh();
            }
        }
    }
}
