/*
 * Loads an album's items page by page through the favors API and reacts to album and item events
 * from EventBus, driving FavAlbumDetailFragment through its package-private methods. The page and
 * loading fields are shared with the fragment. Its scroll listener reads loading to avoid
 * overlapping requests, while page is reset on refresh, advanced for the next page and rolled back
 * on failure. Events arrive only between onResume and onPause, where sticky registration replays
 * the latest event of each type, and the handled set makes sure each one takes effect once.
 */
package com.dalderio.android.favors;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.data.AlbumResponse;
import com.dalderio.android.favors.data.FavorsAPI;
import com.dalderio.android.favors.event.AlbumDeleteEvent;
import com.dalderio.android.favors.event.AlbumModifyEvent;
import com.dalderio.android.favors.event.FavEvent;
import com.dalderio.android.favors.event.UnfavEvent;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FavAlbumFragmentPresenter extends
        FragmentPresenter<FavAlbumDetailFragment, RetrofitRepoWrapper<FavorsAPI>> {

    /**
     * Set at the start of each request and cleared by a callback, but only while the view is
     * active.
     */
    boolean loading;
    /**
     * Zero-based index of the last page requested. 0 means the first page.
     */
    int page = 0;
    /**
     * Sticky events already handled here. registerSticky hands them again on every resume, and
     * they stay sticky for the favors list below this screen.
     */
    private final Set<Object> handled = new HashSet<>();

    public FavAlbumFragmentPresenter(FavAlbumDetailFragment fragment) {
        super(fragment, MomosoApiService.createRepository(FavorsAPI.class,
                "FavAlbumFragmentPresenter"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears sticky events of the four handled types left over from before this screen, so the
        // first registerSticky does not replay them here.
        EventBus.getDefault().removeStickyEvent(AlbumModifyEvent.class);
        EventBus.getDefault().removeStickyEvent(AlbumDeleteEvent.class);
        EventBus.getDefault().removeStickyEvent(FavEvent.class);
        EventBus.getDefault().removeStickyEvent(UnfavEvent.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // registerSticky also hands over, right away, the latest sticky event of each subscribed
        // type.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onPause() {
        // Unregisters before the base pause logic, so no events reach the fragment while it is
        // paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEventMainThread(AlbumModifyEvent event) {
        // add returns false for an event already in the set, so a sticky event replayed on a later
        // resume is not applied twice.
        if (handled.add(event)) {
            display.onAlbumModified(event);
        }
    }

    public void onEventMainThread(AlbumDeleteEvent event) {
        if (handled.add(event)) {
            display.onAlbumDeleted(event.albumId);
        }
    }

    public void onEventMainThread(FavEvent event) {
        if (handled.add(event)) {
            // A newly favorited item makes the album reload from the first page.
            loadAlbum(true, display.album.id);
        }
    }

    public void onEventMainThread(UnfavEvent event) {
        if (handled.add(event)) {
            display.removeItem(event.itemId);
        }
    }

    /**
     * Example: after pages 0 and 1 have loaded, a call with refresh false asks for page 2. If that
     * fails, page goes back to 1, so the next scroll asks for page 2 again. A call with refresh
     * true always asks for page 0.
     */
    void loadAlbum(final boolean refresh, String id) {
        if (refresh) {
            page = 0;
        } else {
            page += 1;
        }

        loading = true;
        // Both result methods cast the response to AlbumResponse, so this endpoint has to answer
        // with that type.
        repository.getWrapped().getAlbum(id, page, new MomosoApiCallback() {
            @Override
            public void onFailed(@NonNull BaseResponse resp, Response response) {
                onAlbumFailed((AlbumResponse) resp, response);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse resp, Response response) {
                onAlbumLoaded((AlbumResponse) resp, response);
            }

            public void onAlbumLoaded(@NonNull AlbumResponse response,
                                      Response rawResponse) {
                // Results that arrive while the view is not active are dropped without touching
                // the fragment.
                if (isViewActive()) {
                    display.stopRefreshing();

                    loading = false;
                    // Page 0 moves from loading to content before the items are set, so that
                    // addItems can still switch to empty.
                    if (page == 0) {
                        display.getLceeController().showContent();
                    }

                    // A response without an album or without items leaves the list unchanged.
                    if (response.album != null && response.album.items != null) {
                        if (refresh) {
                            display.addItems(response.album.items);
                        } else {
                            display.appendItems(response.album.items);
                        }
                    }
                }
            }

            public void onAlbumFailed(@NonNull AlbumResponse response,
                                      Response rawResponse) {
                if (isViewActive()) {
                    // Only a first-page failure shows the error view. A failed later page keeps
                    // the items already shown and only shows a toast.
                    if (page == 0) {
                        display.getLceeController().showError();
                    }
                    // Undoes the increment made in loadAlbum, so the same page is requested next
                    // time.
                    if (!refresh) {
                        page -= 1;
                    }
                    loading = false;
                    display.stopRefreshing();

                    ToastUtils.showLong(response.getErrorOrMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                // Same handling as a failed response, but with a fixed network error message.
                if (isViewActive()) {
                    if (page == 0) {
                        display.getLceeController().showError();
                    }
                    if (!refresh) {
                        page -= 1;
                    }
                    loading = false;
                    display.stopRefreshing();

                    ToastUtils.showLong(R.string.network_exception);
                }
            }
        });
    }

    /**
     * Opens the album editor, started through the fragment.
     */
    void startEdit(Context context, Album album) {
        display.startActivity(AlbumEditActivity.newIntent(context, album));
    }
}
