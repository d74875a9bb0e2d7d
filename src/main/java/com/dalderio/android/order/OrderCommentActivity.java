/*
 * Lists the items of one order so each can be commented on. start and startWithEntries put the
 * order id, an optional entry list and a source flag into the intent. onCreate reads them, builds
 * a content/loading/empty/error state controller, the toolbar and the list, then either shows the
 * passed entries directly or asks OrderCommentPresenter to load them. The presenter reports back
 * through showEntries, showEmpty and showError.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.order.data.OrderAPI;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.list_2)
    RecyclerView mRecyclerView;
    @InjectView(R.id.container)
    FrameLayout mContainer;

    private OrderCommentAdapter adapter;
    private LceeController stateController;
    private String orderId;
    private iOSStyleToolbarInjector toolbarInjector;
    /**
     * Read from the "source" extra and passed on to the adapter, which forwards it when launching
     * the item comment screen.
     */
    protected boolean fromSource;
    @Override
    protected ActivityPresenter createPresenter() {
        // Later casts of presenter to OrderCommentPresenter rely on newPresenter returning that
        // type.
        return newPresenter();
    }

    public static void start(Context context, String orderId, boolean isFromSource) {
        Intent starter = new Intent(context, OrderCommentActivity.class);
        starter.putExtra("id", orderId);
        starter.putExtra("source", isFromSource);
        context.startActivity(starter);
    }

    public static void startWithEntries(Context context, String orderId, ArrayList<Entry> entries, boolean isFromSource){
        Intent starter = new Intent(context, OrderCommentActivity.class);
        starter.putExtra("id", orderId);
        // The ArrayList goes in as a Serializable extra, so onCreate reads it back with
        // getSerializableExtra and then skips the network load.
        starter.putExtra("data", entries);
        starter.putExtra("source", isFromSource);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order_comment;
    }

    @SuppressWarnings("unchecked")
    protected OrderCommentPresenter newPresenter() {
        return new OrderCommentPresenter(this, MomosoApiService.createRepository(OrderAPI.class, getClass().getName()));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("id");
        List<Entry> entries = (List<Entry>) getIntent().getSerializableExtra("data");
        fromSource = getIntent().getBooleanExtra("source",false);
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }

        // Builds the controller that switches between the content, loading, empty and error views,
        // all looked up inside contentView.
        stateController = LceeController.builder()
                .setContentView(contentView.findViewById(R.id.vg_content))
                .setLoadingView(contentView.findViewById(R.id.progress))
                .setEmptyView(contentView.findViewById(R.id.vg_empty))
                .setErrorView(contentView.findViewById(R.id.vg_error))
                .build();
        contentView.findViewById(R.id.progress).setVisibility(View.GONE);

        setupToolbar();
        // orderId and fromSource must be read before this, because the adapter receives them; the
        // adapter must exist before showEntries, which otherwise does nothing.
        setupRecyclerView();
        if(entries != null) {
            showEntries(entries);
        } else {
            ((OrderCommentPresenter) presenter).loadComments(orderId);
        }
    }
    public void setupToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.post_comment)
                .createIn(mContainer);
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new OrderCommentAdapter(this, orderId, fromSource);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(createItemDecoration());
    }

    public void showEntries(List<Entry> entries) {
        // Switches to the content view and replaces the adapter's rows; when the adapter is not
        // yet created the call is ignored.
        if (adapter != null) {
            stateController.showContent();
            adapter.setEntries(entries);
        }
    }

    public void showEmpty() {
        stateController.showEmpty();
    }

    public void showError() {
        stateController.showError();
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        // Uses the adapter as color and size provider, so every row gets the same gray_A2 divider
        // of divider_big thickness.
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider(adapter)
                .sizeProvider(adapter)
                .build();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the toolbar made in setupToolbar before the base class tears down.
        toolbarInjector.unbind();
        super.onDestroy();
    }
}
