/*
 * Presenter for CashRecordActivity that only hands the activity and a possibly null repository to
 * ActivityPresenter.
 */
package com.dalderio.android.cash;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;

public class CashRecordActivityPresenter extends ActivityPresenter<CashRecordActivity, BaseRepository> {

    public CashRecordActivityPresenter(CashRecordActivity activity, BaseRepository repository) {
        super(activity, repository);
    }
}
