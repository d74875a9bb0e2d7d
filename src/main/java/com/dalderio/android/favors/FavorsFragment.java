/*
 * Hosts the favorite-album grid. The mode argument, fixed at creation, decides whether a toolbar
 * is added, the grid's top padding and whether cells can be edited. An LceeController switches the
 * view between loading, content, error and empty states. A FavorsFragmentPresenter does the
 * loading and calls back into showAlbums, onAlbumModified and removeAlbum, which pass straight
 * through to the adapter. Swipe-to-refresh and the retry view both trigger a reload, and the
 * hosting activity receives selections through OnModeActionCallback.
 */
package com.dalderio.android.favors;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.event.AlbumModifyEvent;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class FavorsFragment extends BaseFragment<FavorsFragmentPresenter> {

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    private LceeController lceeController;

    private FavorsAdapter adapter;

    /**
     * Set in onAttach and cleared in onDetach; the presenter calls it when a cell is selected.
     */
    OnModeActionCallback modeCallback;

    /**
     * Read from the "extra.mode" argument in onCreate. Mode 0 adds a toolbar, and mode 1 makes the
     * adapter read-only and reduces the top padding.
     */
    @FavActionMode$Mode
    int mode;

    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * The mode goes into the arguments Bundle so onCreate can read it again when the framework
     * re-creates the fragment.
     */
    public static FavorsFragment newInstance(@FavActionMode$Mode int mode) {
        FavorsFragment fragment = new FavorsFragment();
        Bundle args = new Bundle();
        args.putInt("extra.mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FavorsFragmentPresenter createPresenter() {
        return new FavorsFragmentPresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, so later selections can call modeCallback without a type check.
        if (!(activity instanceof OnModeActionCallback)) {
            throw new IllegalArgumentException("The Activity contains FavorsFragment must implements OnModeActionCallback.");
        }
        this.modeCallback = (OnModeActionCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt("extra.mode");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_favors_content, container, false);
        // Only mode 0 gets the toolbar, placed in the layout's container frame. In other modes
        // toolbarInjector stays null, which onDestroyView checks.
        if (mode == 0) {
            toolbarInjector = new iOSStyleToolbarInjector
                    .Builder()
                    .setTitleRes(R.string.title_fav_album)
                    .createIn((FrameLayout) content.findViewById(R.id.container));
        }
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        onRetryClick(v);
                    }
                });
        // Maps the four states to views of this layout; the retry view is also the error state, so
        // tapping it reloads.
        lceeController = LceeController
                .builder()
                .setLoadingView(view.findViewById(R.id.loading))
                .setContentView(mRefreshLayout)
                .setErrorView(view.findViewById(R.id.retry))
                .setEmptyView(view.findViewById(R.id.empty))
                .build();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadAlbums();
            }
        });
        // The LceeController must be built before this call, because presenter.reloadAlbums calls
        // getLceeController().showContent() straight away. The adapter from setupRecyclerView must
        // exist before any response reaches showAlbums.
        presenter.reloadAlbums();
    }

    private void onRetryClick(View v) {
        presenter.reloadAlbums();
    }

    final void reloadAlbums() {
        presenter.reloadAlbums();
    }

    private void setupRecyclerView() {
        // Two columns.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(lm);

        mRecyclerView.setHasFixedSize(true);
        // Top padding is DeviceInfo.size8Dp in mode 1 and seven times that in other modes. With
        // clipToPadding false, cells scroll through the padding instead of being cut off at its
        // edge.
        int paddingTop = mode == 1 ? DeviceInfo.size8Dp : DeviceInfo.size8Dp * 7;
        mRecyclerView.setPadding(DeviceInfo.size8Dp, paddingTop, 0, DeviceInfo.size8Dp);
        mRecyclerView.setClipToPadding(false);

        // Transparent dividers one 8dp unit wide in both directions act only as spacing between
        // cells.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0).size(DeviceInfo.size8Dp).build());
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                .color(0).size(DeviceInfo.size8Dp).build());

        adapter = new FavorsAdapter(getActivity(), presenter, mode);
        mRecyclerView.setAdapter(adapter);
    }

    LceeController getLceeController() {
        return lceeController;
    }

    void showAlbums(List<Album> albums) {
        adapter.setAlbums(albums);
    }

    void onAlbumModified(AlbumModifyEvent event) {
        adapter.updateAlbum(event.albumId, event.title, event.desc);
    }

    void removeAlbum(String albumId) {
        adapter.removeAlbum(albumId);
    }

    /**
     * Unbinds the toolbar added in createView, if there is one, before the base class tears down
     * the view.
     */
    @Override
    public void onDestroyView() {
        if (toolbarInjector != null) {
            toolbarInjector.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        modeCallback = null;
        super.onDetach();
    }

    public interface OnModeActionCallback {
        void onAlbumSelected(final Album album);
    }
}
