/*
 * Presenter bound to PhotoOperationActivity with a BaseRepository. It passes null to the base
 * constructor and adds nothing beyond the base onCreate and release.
 */
package com.dalderio.android.camera;

import android.os.Bundle;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;

public class PhotoOperationPresenter extends ActivityPresenter<PhotoOperationActivity, BaseRepository> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void release() {
        super.release();
    }

    protected PhotoOperationPresenter() {
        super(null);
    }
}
