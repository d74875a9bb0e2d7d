/*
 * Shows the screen after an order is paid: a toolbar over a vertical list whose rows come from the
 * adapter, plus a blocking progress dialog for the first three seconds. The activity holds the
 * order read from its intent, and the adapter and presenter both read it through getOrder. The
 * presenter fetches notices and pushes them into the adapter it gets from getAdapter. Pressing
 * back opens the orders pager for this order, and onDestroy cancels the pending dismissal and
 * unbinds the toolbar.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.order.data.Order;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 支付结果页面
 */
@ILogElement
public class OrderPayResultActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.main_container)
    LinearLayout mainContainer;

    @InjectView(R.id.main_view)
    RecyclerView mainView;

    private OrderPayResultActivity$OrderPayResultAdapter adapter;
    private Order order;

    private MomosoProgressDialog progressDialog;
    private Handler handler;

    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * 支付成功之后的显示页
     */
    public static Intent createIntent(Context context, Order order) {
        // Before building the intent, records the calling screen's class name, together with the
        // order id, as a source for the orders pager.
        DaldeRioAnalytics.sourceFor(OrdersPagerActivity.class, context.getClass().getSimpleName())
                        .put("order_id", order.id);

        Intent i = new Intent(context, OrderPayResultActivity.class);
        i.putExtra("order", order);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getOrder already has a value for anything that runs
        // during it.
        order = getIntent().getParcelableExtra("order");
        super.onCreate(savedInstanceState);
        initToolbar();
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lm.setSmoothScrollbarEnabled(true);
        mainView.setLayoutManager(lm);
        // The adapter reads getOrder and the presenter field in its constructor, so both must be
        // set before this line.
        adapter = new OrderPayResultActivity$OrderPayResultAdapter(this);
        mainView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).colorProvider(adapter)
                        .sizeProvider(adapter).build());
        // No item animator, so rows change without animation when notices arrive and the whole
        // list refreshes.
        mainView.setItemAnimator(null);
        mainView.setAdapter(adapter);
        progressDialog = new MomosoProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper; after 3000 ms, dismissProgressDialog closes the
        // non-cancelable dialog if it is still showing.
        handler.postDelayed(this::dismissProgressDialog, 3000);
    }

    final void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initToolbar() {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.activity_label_order_pay_notice);
        toolbarInjector = builder.createIn(mainContainer);
    }

    Order getOrder() {
        return order;
    }

    OrderPayResultActivity$OrderPayResultAdapter getAdapter() {
        return adapter;
    }

    /**
     * 返回时再跳到订单页面
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, opens the orders pager with this order's id and the
        // "show_hongbao" extra.
        startActivity(OrdersPagerActivity.newIntentWithExtras(this, null, order.id, "show_hongbao"));
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing all callbacks keeps the delayed dismissal from running after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        toolbarInjector.unbind();
        super.onDestroy();
    }


    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    protected OrderPayResultPresenter newPresenter() {
        return new OrderPayResultPresenter(this);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_pay_result;
    }
}
