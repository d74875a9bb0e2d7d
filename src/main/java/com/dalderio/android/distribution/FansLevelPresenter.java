/*
 * Presenter for FansLevelActivity that builds a FansAPI repository under its own class name when
 * constructed; onCreate adds nothing to the base behaviour, so the screen's data comes only from
 * its intent.
 */
package com.dalderio.android.distribution;

import android.os.Bundle;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;

public class FansLevelPresenter extends ActivityPresenter<FansLevelActivity, RetrofitRepoWrapper<FansAPI>> {

    private boolean loading = false;
    public FansLevelPresenter(FansLevelActivity display) {
        super(display);
        repository = MomosoApiService.createRepository(FansAPI.class, FansLevelPresenter.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
