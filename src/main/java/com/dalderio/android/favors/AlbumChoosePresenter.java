/*
 * Presenter for the album-choosing screen. loadAlbums asks the wrapped repository's FavorsAPI for
 * all albums and hands the reply to AlbumChoosePresenter$1, which updates the display.
 */
package com.dalderio.android.favors;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.favors.data.FavorsAPI;

public class AlbumChoosePresenter extends ActivityPresenter<AlbumChooseActivity, RetrofitRepoWrapper<FavorsAPI>> {
    public AlbumChoosePresenter(AlbumChooseActivity display, RetrofitRepoWrapper<FavorsAPI> repository) {
        super(display, repository);
    }

    /**
     * Returns without waiting; the result arrives later through the callback.
     */
    public void loadAlbums() {
        repository.getWrapped().getAllAlbums(new AlbumChoosePresenter$1(this));
    }
}
