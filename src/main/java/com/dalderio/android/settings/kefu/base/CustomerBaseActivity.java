package com.dalderio.android.settings.kefu.base;

import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.settings.kefu.utils.CustomerServiceHelper;

/**
 * Base of the customer-service screens: while one of them is in front, the chat notifications
 * already posted are cleared.
 */
public abstract class CustomerBaseActivity extends BaseActivity<CustomerBaseActivityPresenter> {

    @Override protected CustomerBaseActivityPresenter createPresenter() {
        return new CustomerBaseActivityPresenter(this, null);
    }

    @Override protected void onResume() {
        super.onResume();
        CustomerServiceHelper.getInstance().getNotifier().cancelNotify();
    }
}
