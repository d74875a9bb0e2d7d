/*
 * Shows albums in a two-column grid. onCreate sets the background and builds the toolbar and the
 * RecyclerView with its adapter, and only then asks the presenter, which is built on a FavorsAPI
 * repository, to load albums. setAlbums passes a list on to the adapter and does nothing if the
 * adapter has not yet been created.
 */
package com.dalderio.android.favors;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.data.FavorsAPI;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class AlbumChooseActivity extends AbsSwipeBackActivity {
    private AlbumChooseAdapter adapter;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.main_container)
    LinearLayout mMainContainer;

    @Override
    protected AlbumChoosePresenter createPresenter() {
        return new AlbumChoosePresenter(this, MomosoApiService.createRepository(FavorsAPI.class, getClass().getName()));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_album_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // contentView is the inherited root view, and it is given the light grey background behind
        // the grid's padding and gaps.
        contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_lightest));
        setupToolbar();
        setupRecyclerView();

        // The cast relies on createPresenter returning an AlbumChoosePresenter, and
        // setupRecyclerView runs before this so the adapter already exists when results arrive.
        AlbumChoosePresenter presenter = (AlbumChoosePresenter) this.presenter;
        presenter.loadAlbums();
    }

    private void setupToolbar() {
        new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.tab_title_favors)
                .createIn(mMainContainer);
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AlbumChooseAdapter();
        mRecyclerView.setAdapter(adapter);


        // Padding is 8dp on the left, top and bottom and none on the right. With clipToPadding
        // off, items scroll through the padding area instead of being cut at its edge.
        mRecyclerView.setPadding(DeviceInfo.size8Dp,DeviceInfo.size8Dp, 0, DeviceInfo.size8Dp);
        mRecyclerView.setClipToPadding(false);
        // Both dividers use colour 0, which is fully transparent in ARGB, so they act only as 8dp
        // gaps between rows and columns.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0)
                .size(DeviceInfo.size8Dp)
                .build()
                );
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(0)
                .size(DeviceInfo.size8Dp)
                .build());
    }

    /**
     * The null check covers a call made before setupRecyclerView has created the adapter.
     */
    public void setAlbums(List<Album> albums) {
        if (adapter != null) {
            adapter.setAlbums(albums);
        }
    }
}
