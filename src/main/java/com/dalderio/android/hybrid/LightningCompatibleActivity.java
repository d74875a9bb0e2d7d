/*
 * A swipe-back activity with layout id 0 and no presenter; it adds nothing beyond these two
 * overrides.
 */
package com.dalderio.android.hybrid;

import android.os.Bundle;

import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;

public class LightningCompatibleActivity extends AbsSwipeBackActivity {



    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

}
