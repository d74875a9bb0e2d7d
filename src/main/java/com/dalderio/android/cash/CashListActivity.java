/*
 * Shows a paged list of the user's cash bills, with a header of totals and a load-more footer.
 * onCreate builds the toolbar, sets up the recycler view with an empty adapter, then asks the
 * presenter for the first page. While the activity is resumed, a scroll listener hands the layout
 * manager to the presenter so it can load more at the end. addBills, setLoadMoreVisible and
 * showToast are the methods that put results on screen.
 */
package com.dalderio.android.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.distribution.data.FansBill;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

@ILogElement
public class CashListActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.cash_list)
    RecyclerView mRecyclerView;

    LinearLayoutManager layoutManager;

    private CashListAdapter adapter;

    /**
     * Runs on every scroll event. The null check covers any scroll before setupRecyclerView has
     * assigned layoutManager.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (layoutManager != null) {
                ((CashListPresenter) presenter).loadMoreIfAtEnd(layoutManager);
            }
        }
    };

    @InjectView(R.id.cash_list_main_container)
    LinearLayout mMainContainer;

    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * Records the launching context's simple class name as the source of this screen before
     * starting it.
     */
    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(CashListActivity.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, CashListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cash_list;
    }

    protected CashListPresenter newPresenter() {
        return new CashListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();

        // The adapter is created here, so this must run before the first page is requested and
        // handed to addBills.
        setupRecyclerView();

        ((CashListPresenter) presenter).loadNextPage();
    }

    @Override
    protected void onPause() {
        // The listener is removed before super.onPause and added after super.onResume, so
        // load-more checks happen only while resumed.
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private void setupToolbar() {

        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.cash_list_toolbar_title)
                .setActionImage(android.R.id.icon, R.drawable.ic_cash_question)
                .setActionClickListener(android.R.id.icon, this::onIconClick)
                .createIn(mMainContainer);
    }

    private void onIconClick(View v) {
        ((CashListPresenter) presenter).openCashRule(getContext());
    }

    /**
     * Has no effect until the adapter has created its footer row.
     */
    public void setLoadMoreVisible(boolean needMore) {
        adapter.setFooterVisible(needMore);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with a new empty list, and addBills appends each page to it.
        adapter = new CashListAdapter(this, new ArrayList<>());

        // Draws a divider of size 1 in opaque light grey between rows.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration
                        .Builder(getContext())
                        .size(1)
                        .color(0xffe5e5e5)
                        .build());

        mRecyclerView.setAdapter(adapter);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void addBills(int earnedTotal, int usedTotal, ArrayList<FansBill> bills) {
        adapter.addBills(earnedTotal, usedTotal, bills);
    }

    @Override
    protected void onDestroy() {
        toolbarInjector.unbind();
        // Cancels Picasso loads tagged with this class name, which is the tag the adapter puts on
        // avatar loads when the row's context is this activity.
        Picasso.with(this).cancelTag(getClass().getName());
        super.onDestroy();
    }
}
