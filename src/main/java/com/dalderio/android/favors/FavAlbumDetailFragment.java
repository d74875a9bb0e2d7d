/*
 * Shows the items of one favorite album in a two-column staggered grid, with pull-to-refresh and
 * paging as the list scrolls, plus a description and edit control in mode 0. onCreate reads the
 * mode and album that newInstance stored in the arguments. onViewCreated sets up the views and a
 * controller that switches between content, loading, empty and error views, then asks the
 * presenter for the first page. The presenter calls back into addItems, appendItems,
 * stopRefreshing and the album event handlers, and its loading flag keeps the scroll listener from
 * asking for pages that overlap. The host activity must implement OnModeActionCallback, which is
 * handed to the adapter.
 */
package com.dalderio.android.favors;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import com.dalderio.android.R;

import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.event.AlbumModifyEvent;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.widget.MomosoEmptyView;
import com.dalderio.android.widget.MomosoErrorView;
import com.dalderio.android.widget.MomosoLoadingView;
import com.dalderio.android.widget.layout.DragTopLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class FavAlbumDetailFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.list_2)
    RecyclerView mRecyclerView;
    @InjectView(R.id.desc)
    TextView mDescTextView;
    @InjectView(R.id.edit)
    TextView mEdit;
    @InjectView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @InjectView(R.id.drag_layout)
    DragTopLayout mDragLayout;
    @InjectView(R.id.loading)
    MomosoLoadingView mLoadingView;
    @InjectView(R.id.error)
    MomosoErrorView mErrorView;
    @InjectView(R.id.empty_view)
    MomosoEmptyView mEmptyView;

    /**
     * Built in onViewCreated. The content view it switches to is the refresh layout that wraps the
     * list.
     */
    private LceeController lceeController;

    /**
     * Mode 0 shows the description and edit control. Any other value hides both.
     */
    int mode;
    /**
     * Taken from the arguments, then updated in place by setAlbum and onAlbumModified. Its id goes
     * into every load request.
     */
    Album album;

    private AlbumAdapter adapter;
    StaggeredGridLayoutManager layoutManager;

    FavAlbumDetailFragment.OnModeActionCallback modeActionCallback;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (layoutManager != null) {
                // With a staggered grid, passing null makes the layout manager allocate an array
                // with one position per span, so here there are two entries, one per column.
                int[] appVisibleItems
                        = layoutManager.findLastCompletelyVisibleItemPositions(null);

                // load the next page when the third-to-last item becomes fully visible
                if (!((FavAlbumFragmentPresenter) presenter).loading) {
                    for (int pos : appVisibleItems) {
                        // Example: with 20 items loaded, the next page is requested as soon as
                        // either column's last fully visible position is 17.
                        if (pos == layoutManager.getItemCount() - 3) {
                            ((FavAlbumFragmentPresenter) presenter).loadAlbum(false, album.id);
                        }
                    }
                }
            }

            // Dragging the top layout is allowed only while the list sits at its top, so dragging
            // down inside a scrolled list scrolls the list instead.
            mDragLayout.setDragEnabled(ViewHelper.isScrolledToTop(recyclerView));
        }
    };

    /**
     * The mode and album go into the arguments under "extra.mode" and "extra.album", which
     * onCreate reads back. Because they live in the arguments, they survive fragment recreation.
     */
    public static FavAlbumDetailFragment newInstance(@FavActionMode$Mode int mode, Album album) {
        FavAlbumDetailFragment fragment = new FavAlbumDetailFragment();
        Bundle args = new Bundle();
        args.putInt("extra.mode", mode);
        args.putParcelable("extra.album", album);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast at attach time if the host cannot take item selections, instead of failing
        // later inside the adapter.
        if (activity instanceof FavAlbumDetailFragment.OnModeActionCallback) {
            modeActionCallback = (FavAlbumDetailFragment.OnModeActionCallback) activity;
        } else {
            throw new IllegalArgumentException(
                    "The Activity contains FavAlbumDetailFragment must implements OnModeActionCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mode = args.getInt("extra.mode");
            album = args.getParcelable("extra.album");
            // An album with no id cannot be loaded, so the user sees a short error toast and the
            // host activity is finished.
            if (album == null || TextUtils.isEmpty(album.id)) {
                ToastUtils.showShort(R.string.error);
                getActivity().finish();
            }
        }
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return newAlbumPresenter();
    }

    /**
     * Protected so that a subclass can supply a different presenter. createPresenter only forwards
     * to it.
     */
    protected FavAlbumFragmentPresenter newAlbumPresenter() {
        return new FavAlbumFragmentPresenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fav_album_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateTitle(album.title);
        updateDescription();

        // The adapter has to exist before the first load, because the presenter's results go to
        // addItems, which calls the adapter.
        setupRecyclerView();

        mErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry(v);
                    }
                });
        lceeController = LceeController.builder()
                .setContentView(mRefresh)
                .setLoadingView(mLoadingView)
                .setEmptyView(mEmptyView)
                .setErrorView(mErrorView).build();

        // Starts in the loading state. The page-0 request that follows switches it to content or
        // error.
        lceeController.showLoading();

        ((FavAlbumFragmentPresenter) presenter).loadAlbum(true, album.id);
    }

    /**
     * Wired to taps on the error view. It repeats the first-page load from the start.
     */
    private void onRetry(View v) {
        lceeController.showLoading();
        ((FavAlbumFragmentPresenter) presenter).loadAlbum(true, album.id);
    }

    /**
     * The title is pushed only when the host is an AlbumActivity. Other hosts are left untouched.
     */
    private void updateTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof AlbumActivity) {
                ((AlbumActivity) activity).setTitle(title);
            }
        }
    }

    private void updateDescription() {
        if (mode == 0) {
            mDescTextView.setVisibility(View.VISIBLE);
            mEdit.setVisibility(View.VISIBLE);
            mDescTextView.setText(album.desc);
        } else {
            mDescTextView.setVisibility(View.GONE);
            mEdit.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        layoutManager
                = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);

        // ARGB color, fully opaque light grey.
        mRecyclerView.setBackgroundColor(0xfff1f2f6);
        // The right padding is 0, while transparent dividers of the same 8dp size (color 0) space
        // out the cells.
        mRecyclerView.setPadding(DeviceInfo.size8Dp, DeviceInfo.size8Dp, 0, DeviceInfo.size8Dp);
        // Lets items scroll through the padding area instead of being clipped at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0)
                .size(DeviceInfo.size8Dp)
                .build());
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                .color(0)
                .size(DeviceInfo.size8Dp)
                .build());

        mRecyclerView.addOnScrollListener(scrollListener);
        // Read from the activity again because onDestroyView clears it, so a recreated view gets a
        // live callback.
        modeActionCallback = (FavAlbumDetailFragment.OnModeActionCallback) getActivity();
        adapter = new AlbumAdapter(getActivity(), modeActionCallback);
        mRecyclerView.setAdapter(adapter);

        mRefresh.setOnRefreshListener(this);
    }

    /**
     * Package-private so the presenter can switch the displayed state.
     */
    LceeController getLceeController() {
        return lceeController;
    }

    /**
     * Only valid after onViewCreated, since it clears the adapter. It reloads from page 0 for the
     * new album, but the title and description are not refreshed here.
     */
    public void setAlbum(@NonNull Album album) {
        adapter.clearItems();
        this.album = album;
        ((FavAlbumFragmentPresenter) presenter).loadAlbum(true, album.id);
    }

    @OnClick
    public void onEditClick(View v) {
        ((FavAlbumFragmentPresenter) presenter).startEdit(v.getContext(), album);
    }

    @Override
    public void onRefresh() {
        ((FavAlbumFragmentPresenter) presenter).loadAlbum(true, album.id);
    }

    /**
     * Hides the pull-to-refresh spinner only if it is showing, so a load that did not come from a
     * pull leaves it as it is.
     */
    void stopRefreshing() {
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }

    /**
     * Replaces the whole list. For page 0, the presenter has already switched to content before
     * calling this, so an empty result then flips the view to the empty state.
     */
    void addItems(List<ItemWithStrMall> items) {
        adapter.setItems(items);
        if (adapter.getItemCount() <= 0) {
            lceeController.showEmpty();
        }
    }

    /**
     * Adds a later page after the existing items. The content, empty and error state stays as it
     * is.
     */
    void appendItems(List<ItemWithStrMall> items) {
        adapter.appendItems(items);
    }

    void onAlbumModified(AlbumModifyEvent event) {
        // Events for other albums are ignored. For this album, both the stored album and the title
        // and description views are updated.
        if (album.id.equals(event.albumId)) {
            album.title = event.title;
            updateTitle(event.title);

            album.desc = event.desc;
            mDescTextView.setText(event.desc);
        }
    }

    void onAlbumDeleted(String id) {
        // Leaves the screen when the album being shown was deleted.
        if (album.id.equals(id)) {
            getActivity().finish();
        }
    }

    void removeItem(String id) {
        // Does nothing if the adapter has not been created yet.
        if (adapter != null) {
            adapter.removeItemById(id);
        }
    }

    /**
     * Callback for actions on the items of the album.
     */
    public interface OnModeActionCallback {

        /**
         * Called when an item has been selected.
         */
        void onItemSelected(ItemWithStrMall item);
    }

    @Override
    public void onDestroyView() {
        // Drops the reference to the activity along with the view. setupRecyclerView sets it again
        // when a new view is made.
        modeActionCallback = null;
        super.onDestroyView();
    }
}
