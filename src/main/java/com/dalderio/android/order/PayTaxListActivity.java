/*
 * Shows a vertical list of pending tax entries and fills it from its presenter. onCreate builds
 * the toolbar and the list first, then asks the presenter to load, so the adapter exists by the
 * time results arrive. The presenter answers by calling showTaxLogistics with the list or
 * showToast with a message. A new intent delivered to a running instance reloads the list.
 * onDestroy releases the toolbar helper.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.data.TaxLogistic;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class PayTaxListActivity extends AbsSwipeBackActivity {
    @InjectView(R.id.container) LinearLayout mContainer;
    @InjectView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Kept as a field so onDestroy can unbind what createIn attached to the container.
     */
    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * Set in initRecyclerView; showTaxLogistics and createItemDecoration both use it, so neither
     * may run before that method.
     */
    private PayTaxListAdapter adapter;

    /**
     * The presenter comes from newPresenter, so a subclass can supply its own by overriding that
     * method.
     */
    @Override protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Records the caller's simple class name as the source of this screen before building the
     * intent. A call from an activity class named Foo records "Foo".
     */
    public static Intent createIntent(Context context) {
        DaldeRioAnalytics.sourceFor(PayTaxListActivity.class, context.getClass().getSimpleName());
        return new Intent(context, PayTaxListActivity.class);
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_tax_list;
    }

    protected PayTaxListPresenter newPresenter() {
        return new PayTaxListPresenter(this);
    }

    /**
     * Reloads when the running activity receives a new intent. The cast holds because
     * newPresenter, and any override of it, must return a PayTaxListPresenter.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ((PayTaxListPresenter) presenter).loadTaxPending();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Toolbar and list are set up before the load is requested, so a fast response still finds
        // the adapter in place.
        initToolbar();
        initRecyclerView();

        ((PayTaxListPresenter) presenter).loadTaxPending();
    }

    private void initToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.pay_tax_list)
                .createIn(mContainer);
    }

    public void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        // The adapter receives the same presenter instance that loads the data.
        adapter = new PayTaxListAdapter(this, (PayTaxListPresenter) presenter);
        mRecyclerView.setAdapter(adapter);
        // Must come after the adapter is created, because the decoration takes its colors and
        // sizes from the adapter.
        mRecyclerView.addItemDecoration(createItemDecoration());
    }

    /**
     * Uses the long duration, which suits error text from the server.
     */
    public void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_LONG).show();
    }

    /**
     * Called on the presenter's success path with the list from the response.
     */
    public void showTaxLogistics(List<TaxLogistic> taxLogistics) {
        adapter.setTaxLogistics(taxLogistics);
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        // Both casts need the adapter to implement ColorProvider and SizeProvider, or this throws
        // ClassCastException. showLastDivider also draws a divider under the final row.
        return new HorizontalDividerItemDecoration.Builder(getContext())
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .showLastDivider()
                .build();
    }

    @Override protected void onDestroy() {
        // Unbinds the toolbar before the base class tears the activity down.
        toolbarInjector.unbind();
        super.onDestroy();
    }
}
