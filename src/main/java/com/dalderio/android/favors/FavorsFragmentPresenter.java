/*
 * Loads the favorite albums for FavorsFragment through FavorsAPI and keeps the grid in step with
 * album changes that arrive as EventBus events. Registration is tied to resume and pause, and
 * registerSticky delivers any sticky event posted while the screen was paused. Most handlers then
 * remove the sticky event they consumed so it is not delivered again. A load result is applied
 * only while the view is active; it sets the fragment's loading state and stops the refresh
 * spinner.
 */
package com.dalderio.android.favors;

import android.support.annotation.NonNull;
import android.view.View;
import com.dalderio.android.R;

import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.data.AlbumCoverResponse;
import com.dalderio.android.favors.data.FavorsAPI;
import com.dalderio.android.favors.event.AlbumDeleteEvent;
import com.dalderio.android.favors.event.AlbumModifyEvent;
import com.dalderio.android.favors.event.FavEvent;
import com.dalderio.android.favors.event.UnfavEvent;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Use {@link FavorsFragmentPresenter} to implement some logic for {@link FavorsFragment}.
 */
public class FavorsFragmentPresenter extends FragmentPresenter<FavorsFragment,
        RetrofitRepoWrapper<FavorsAPI>> {

    public FavorsFragmentPresenter(FavorsFragment display) {
        super(display, MomosoApiService.createRepository(FavorsAPI.class, "FavorsFragmentPresenter"));
    }

    @Override
    protected void onCreateView(View content) {
        super.onCreateView(content);
        // Drops sticky events posted before this view existed, so the first registerSticky in
        // onResume does not replay them onto a list that is about to be freshly loaded.
        EventBus.getDefault().removeStickyEvent(AlbumModifyEvent.class);
        EventBus.getDefault().removeStickyEvent(AlbumDeleteEvent.class);
        EventBus.getDefault().removeStickyEvent(FavEvent.class);
        EventBus.getDefault().removeStickyEvent(UnfavEvent.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // registerSticky also delivers the latest sticky event of each subscribed type at once.
        // The handlers therefore run on every resume while such an event is still held.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Patches the one album in the adapter instead of reloading, then removes the sticky event so
     * a later resume does not apply it again.
     */
    public void onEventMainThread(AlbumModifyEvent event) {
        display.onAlbumModified(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(AlbumDeleteEvent event) {
        display.removeAlbum(event.albumId);
    }

    /**
     * A fav or unfav event triggers a full reload rather than a local patch.
     */
    public void onEventMainThread(FavEvent event) {
        reloadAlbums();
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(UnfavEvent event) {
        reloadAlbums();
        EventBus.getDefault().removeStickyEvent(event);
    }


    void openEditor(final Album album) {
        display.startActivity(AlbumEditActivity.newIntent(display.getActivity(), album));
    }

    void notifyAlbumSelected(final Album album) {
        display.modeCallback.onAlbumSelected(album);
    }

    /**
     * Switches to the content state before the request is sent. Each callback returns early once
     * the view is no longer active, so a late response never touches a destroyed view.
     */
    void reloadAlbums() {
        display.getLceeController().showContent();
        repository.getWrapped().getAllAlbums(new MomosoApiCallback<AlbumCoverResponse>() {
            @Override
            public void onFailed(@NonNull AlbumCoverResponse album, Response response) {
                if (!isViewActive()) return;
                display.getLceeController().showError();
                display.mRefreshLayout.setRefreshing(false);
                // Shows the error text or message carried in the failed response body.
                ToastUtils.showLong(album.getErrorOrMessage());
            }

            @Override
            public void onSuccess(@NonNull AlbumCoverResponse album, Response response) {
                if (!isViewActive()) return;
                // A null or empty album list selects the empty state, but the list is still passed
                // to showAlbums, which then clears the adapter.
                if (CollectionUtils.isNullOrEmpty(album.albums)) {
                    display.getLceeController().showEmpty();
                } else {
                    display.getLceeController().showContent();
                }
                display.mRefreshLayout.setRefreshing(false);
                display.showAlbums(album.albums);
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isViewActive()) return;
                display.getLceeController().showError();
                display.mRefreshLayout.setRefreshing(false);
                ToastUtils.showLong(R.string.network_exception);
            }
        });
    }

}
