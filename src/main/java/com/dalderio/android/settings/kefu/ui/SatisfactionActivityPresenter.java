/*
 * Presenter bound to SatisfactionActivity that adds nothing beyond the ActivityPresenter base.
 */
package com.dalderio.android.settings.kefu.ui;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;

public class SatisfactionActivityPresenter extends ActivityPresenter<SatisfactionActivity, BaseRepository> {
    public SatisfactionActivityPresenter(SatisfactionActivity display, BaseRepository repository) {
        super(display, repository);
    }
}
