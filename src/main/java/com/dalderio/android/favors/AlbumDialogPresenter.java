/*
 * Presenter behind AlbumDialogActivity that issues three FavorsAPI requests, each with its own
 * callback. loadAlbums lists the albums. createAlbum makes a new album, and its callback then
 * calls addToAlbum to put the item into it. Callbacks reach the activity through display.
 */
package com.dalderio.android.favors;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.dalderio.android.R;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.data.FavorsAPI;

public class AlbumDialogPresenter extends ActivityPresenter<AlbumDialogActivity, RetrofitRepoWrapper<FavorsAPI>> {
    public AlbumDialogPresenter(AlbumDialogActivity display, RetrofitRepoWrapper<FavorsAPI> repository) {
        super(display, repository);
    }

    void loadAlbums() {
        repository.getWrapped().getAllAlbums(new AlbumDialogPresenter$1(this));
    }

    void addToAlbum(@NonNull String itemId, @NonNull Album album) {
        repository.getWrapped().addToAlbum(itemId, album.id, new AlbumDialogPresenter$2(this, album));
    }

    void createAlbum(String name, @NonNull String itemId) {
        // TextUtils.isEmpty rejects only null and zero-length names; those get a toast and no
        // request is sent, while a name of spaces passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong(R.string.new_album_name_exception);
        } else {
            // The new album is created with an empty string as its second field, and the callback
            // keeps itemId for the follow-up add.
            repository.getWrapped().addNewAlbum(name, "", new AlbumDialogPresenter$3(this, itemId));
        }
    }

    /**
     * Shows the input dialog, but only while the presenter is not destroyed.
     */
    void dismissView() {
        if (!isDestroyed()) {
            display.showInputDialog();
        }
    }
}
