/*
 * Presenter for CashRecordFragment that adds nothing to FragmentPresenter; the display and the
 * repository, which the fragment passes as null, go straight through.
 */
package com.dalderio.android.cash.fragment;

import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.base.FragmentPresenter;

public class CashRecordFragmentPresenter extends FragmentPresenter<CashRecordFragment, BaseRepository> {

    public CashRecordFragmentPresenter(CashRecordFragment display, BaseRepository repository) {
        super(display, repository);
    }
}
