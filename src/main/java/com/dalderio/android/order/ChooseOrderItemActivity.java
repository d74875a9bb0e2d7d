/*
 * Shows a vertical list of items passed in the starting Intent, with a divider under each row, and
 * lets the user pick one. start stores the ArrayList under "extra_item", and onCreate reads that
 * same key back to build the list. onCreate uses mMainContainer right after super.onCreate, so it
 * depends on the injected views already being bound by then. setupRecyclerView pairs a linear
 * layout manager with one ChooseOrderItemAdapter, and createDivider reuses that adapter as the
 * divider size provider.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import com.dalderio.android.R;

import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Item;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderItemActivity extends AbsSwipeBackActivity<ActivityPresenter> {
    @InjectView(R.id.list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.main_view)
    LinearLayout mMainContainer;

    @Override
    protected int getLayoutId( Bundle savedInstanceState ) {
        return R.layout.activity_album_dialog;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

    /**
     * The list travels as a Serializable extra. The key must match the one read in onCreate;
     * otherwise getSerializableExtra returns null there.
     */
    public static void start( Context context, ArrayList<Item> items ) {
        Intent intent = new Intent( context, ChooseOrderItemActivity.class );
        intent.putExtra( "extra_item", items );
        context.startActivity( intent );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // This has to come after super.onCreate, because the toolbar is added into mMainContainer,
        // which must already be injected.
        new iOSStyleToolbarInjector.Builder().setTitleRes( R.string.choose_item_to_itemshow ).createIn( mMainContainer );

        setupRecyclerView( ( List<Item> ) getIntent().getSerializableExtra( "extra_item" ) );
    }

    private void setupRecyclerView( List<Item> items ) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this );
        mRecyclerView.setLayoutManager( linearLayoutManager );

        ChooseOrderItemAdapter adapter = new ChooseOrderItemAdapter( items );
        mRecyclerView.setAdapter( adapter );
        // The divider decoration receives the same adapter instance set just above, so divider
        // sizes come from the adapter that owns the rows.
        mRecyclerView.addItemDecoration( createDivider( adapter ) );
    }

    private RecyclerView.ItemDecoration createDivider( ChooseOrderItemAdapter adapter ) {
        // Draws a divider under every row, including the last one, in one fixed color. The height
        // of each divider is asked from the adapter's dividerSize.
        return new HorizontalDividerItemDecoration.Builder( getContext() )
                .color( -1513240 )
                .sizeProvider( adapter )
                .showLastDivider()
                .build();
    }
}
