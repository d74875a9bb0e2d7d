/*
 * Presenter for CustomerBaseActivity that passes the view and a BaseRepository to the
 * ActivityPresenter base and adds no behaviour of its own.
 */
package com.dalderio.android.settings.kefu.base;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;

public class CustomerBaseActivityPresenter extends ActivityPresenter<CustomerBaseActivity, BaseRepository> {

    public CustomerBaseActivityPresenter(CustomerBaseActivity aView, BaseRepository aRepository) {
        super(aView, aRepository);
    }

}
