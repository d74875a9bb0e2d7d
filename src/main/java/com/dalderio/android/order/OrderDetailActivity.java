/*
 * Shows one order's details. The intent carries an order id and an optional status ordinal.
 * onCreate asks the presenter to load the order and sets up a RecyclerView whose adapter also
 * supplies divider colors and sizes. updateOrder, updateAddress, updateStatusCount and refresh
 * push data into that adapter. From this screen the user can delete a received order from a
 * toolbar menu, confirm receipt of a mall order, open the showHongbao share dialog, or contact
 * customer service with an order summary.
 */
package com.dalderio.android.order;

import com.dalderio.android.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.address.data.Address;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.distribution.widget.ShareDialog;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.data.DetailOrder;
import com.dalderio.android.order.data.MallOrder;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.settings.kefu.domain.OrderMessageEntity;
import com.dalderio.android.settings.kefu.ui.LoginActivity;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

@ILogElement
public class OrderDetailActivity extends AbsSwipeBackActivity {

    /**
     * Read from the order_id extra in onCreate; the activity finishes when it is empty.
     */
    String orderId;
    /**
     * Decoded from the status ordinal extra; when that extra is absent it becomes values()[0].
     */
    OrderAPI.OrderStatus status;
    @InjectView(R.id.container)
    LinearLayout mContainer;
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.hongbao_row)
    FrameLayout mHongbaoRow;
    @InjectView(R.id.service)
    Button mServiceBtn;
    /**
     * Created only after a non-empty order id is found, so it stays null if onCreate finishes
     * early; most update methods check for that.
     */
    private OrderDetailAdapter adapter;
    private iOSStyleToolbarInjector toolbarInjector;
    /**
     * Holds the most recent receive-confirmation dialog built by showConfirmDialog.
     */
    private AlertDialog dialog;
    /**
     * Latest order passed to updateOrder while the adapter existed; it stays null until then, and
     * customerService handles that case.
     */
    private DetailOrder order;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_detail;
    }

    /**
     * Builds the presenter with an OrderAPI repository tagged with this class's name;
     * createPresenter delegates here, so overriding this method swaps the presenter.
     */
    protected OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter(this, MomosoApiService.createRepository(OrderAPI.class, getClass().getName()));
    }

    /**
     * Analytics source data is recorded only when both id and status are present. The status
     * travels as its enum ordinal, which onCreate maps back through values(). The extra is left
     * out when status is null.
     */
    public static Intent newIntent(Context context, String id, @Nullable OrderAPI.OrderStatus status) {

        if (!TextUtils.isEmpty(id) && status != null) {
            DaldeRioAnalytics.sourceFor(OrderDetailActivity.class, context.getClass().getSimpleName())
                    .put("order_id", id)
                    .put("status", status.name());
        }
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", id);
        if (status != null) {
            intent.putExtra("status", status.ordinal());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status must be set before setupToolbar, which reads it to decide whether to add the menu
        // icon. A missing extra falls back to ordinal 0, so an intent built with a null status
        // yields the first declared status.
        status = OrderAPI.OrderStatus.values()[getIntent().getIntExtra("status", 0)];
        setupToolbar();

        orderId = getIntent().getStringExtra("order_id");

        // Without an order id nothing can be loaded, so the activity closes before the adapter and
        // list are set up.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        ((OrderDetailPresenter) presenter).loadOrderDetail(orderId);
        // The adapter must exist before createItemDecoration, which casts it to the divider color
        // and size providers.
        adapter = new OrderDetailAdapter(this, status, (OrderDetailPresenter) presenter);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.addItemDecoration(createItemDecoration());
        mRecyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.order_detail);
        // Only received orders get the action icon that opens the status menu.
        if (status == OrderAPI.OrderStatus.received) {
            builder.setActionImage(android.R.id.icon, R.drawable.order_detail_activity_set_action_image);
            builder.setActionClickListener(android.R.id.icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatusMenu(v);
                }
            });
        }

        toolbarInjector = builder.createIn(mContainer);
    }


    /**
     * Shows a modal popup of the order_options strings, 180 dp wide and anchored to the toolbar
     * icon; a selection is routed to onStatusMenuItemClick.
     */
    private void showStatusMenu(@NonNull final View anchorView) {
        final String[] options = getResources().getStringArray(R.array.order_options);
        final ListPopupWindow window = new ListPopupWindow(this);
        window.setWidth(UIUtils.dpToPx(getContext(), 180.0F));
        window.setAnchorView(anchorView);
        window.setModal(true);
        window.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1,
                options));
        window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onStatusMenuItemClick(window, parent, view, position, id);
            }
        });
        window.show();
    }

    final void onStatusMenuItemClick(ListPopupWindow window, AdapterView<?> parent, View view, int position, long id) {
        // Only the first option acts: it asks for confirmation before deleting, where cancel just
        // dismisses and confirm calls confirmDelete. Any other position does nothing, but the
        // popup is dismissed in every case.
        switch (position) {
            case 0:
                new AlertDialog.Builder(this)
                        .setTitle("确定删除此订单？")
                        .setMessage("删除之后无法恢复，如有疑问请联系在线客服")
                        .setCancelable(true)
                        .setNegativeButton(R.string.btn_cancel, OrderDetailActivity::dismissDialog)
                        .setPositiveButton(R.string.btn_confirm, this::confirmDelete)
                        .show();
                break;
            default:
                break;
        }
        window.dismiss();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Asks the presenter to hide the current order id, then closes the confirmation dialog.
     */
    final void confirmDelete(DialogInterface dialog, int which) {
        ((OrderDetailPresenter) presenter).hideOrder(orderId);
        dialog.dismiss();
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build();
    }

    @OnClick
    public void showHongbao(View v) {
        ShareDialog.createWithUrl(this, 514, orderId).show();
    }

    @OnClick
    public void customerService(View v) {
        // Stays null when the order hasn't loaded or has no mall orders; the customer service
        // screen is then opened without an order summary.
        OrderMessageEntity message = null;
        if (order != null && order.mallOrders == null) {
        }
        if (order != null && order.mallOrders != null && !order.mallOrders.isEmpty()) {
            // the image of the last entry in the first mall order is used
            String url = null;
            for (Entry entry : order.mallOrders.get(0).entries) {
                // Spec images take priority over the item's primary image; url stays null if the
                // first mall order has no entries.
                url = entry.specs.imageUrls != null && !entry.specs.imageUrls.isEmpty() ? entry.specs.imageUrls.get(0) : entry.item.primaryImageUrl;
            }
            String description = getResources().getString(R.string.order_desc);
            // The title is the order_number text followed directly by shortId, with no separator
            // added here.
            String title = getString(R.string.order_number) + order.shortId;
            message = new OrderMessageEntity(title, order.statusDesc, String.valueOf(order.finalPrice), description, url, null);
            message.setCanNotSend(true);
        }
        startActivity(LoginActivity.newIntentWithOrder(OrderDetailActivity.this, message));
    }

    /**
     * Builds and shows a receive confirmation for one mall order. The index goes back to the
     * presenter along with the order, and the dialog is kept in a field.
     */
    void showConfirmDialog(MallOrder mallOrder, int index) {
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_receive)
                .setMessage(R.string.confirm_receive_hint)
                .setNegativeButton(R.string.close, OrderDetailActivity::cancelDialog)
                .setPositiveButton(R.string.confirm_receive, (dialog, which) -> confirmReceipt(mallOrder, index, dialog, which))
                .create();
        dialog.show();
    }

    static void cancelDialog(DialogInterface dialog, @SuppressWarnings("UnusedParameters") int which) {
        dialog.dismiss();
    }

    /**
     * The dialog is closed before the presenter call, so it is gone whatever the request then
     * does.
     */
    final void confirmReceipt(MallOrder mallOrder, int index, DialogInterface dialog, @SuppressWarnings("UnusedParameters") int which) {
        dialog.dismiss();
        ((OrderDetailPresenter) presenter).confirmReceipt(orderId, mallOrder, index);
    }

    /**
     * The order is cached and handed to the adapter only when the adapter exists, yet the row
     * visibility for showHongbao is updated in either case.
     */
    void updateOrder(@NonNull DetailOrder order) {
        if (adapter != null) {
            this.order = order;
            adapter.setOrder(order);
        }
        updateHongbaoVisibility(order);
    }

    void updateHongbaoVisibility(@NonNull DetailOrder order) {
        // TextUtils.equals treats null as distinct from both strings, so a null paymentStatus
        // leaves the row visible; only unpaid or abnormal hides it.
        if (TextUtils.equals("unpaid", order.paymentStatus) || TextUtils.equals("abnormal", order.paymentStatus)) {
            mHongbaoRow.setVisibility(View.GONE);
        } else {
            mHongbaoRow.setVisibility(View.VISIBLE);
        }
    }

    void refresh() {
        adapter.refresh();
    }

    /**
     * Forwards to the adapter and is ignored when onCreate finished before creating it;
     * updateStatusCount below works the same way.
     */
    void updateAddress(Address address) {
        if (adapter != null)
            adapter.updateAddress(address);
    }

    void updateStatusCount(int position) {
        if (adapter != null)
            adapter.updateStatusCount(position);
    }

    @Override
    protected void onDestroy() {
        // setupToolbar runs before the order id check, so toolbarInjector is set even when the
        // activity finished early in onCreate.
        toolbarInjector.unbind();
        super.onDestroy();
    }
}
