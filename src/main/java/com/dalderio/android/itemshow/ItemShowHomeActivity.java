/*
 * Hosts the item-show home screen by placing an ItemShowHomeFragment, with its back arrow shown,
 * into the layout's container when the activity is created. It also offers a static check for
 * whether an activity is exactly this one.
 */
package com.dalderio.android.itemshow;

import android.app.Activity;
import android.os.Bundle;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.log.ILogElement;

@ILogElement
public class ItemShowHomeActivity extends AbsSwipeBackActivity<ActivityPresenter> {
    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_itemshow_home;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, ItemShowHomeFragment.newInstance(this, true))
                .commit();
    }

    /**
     * Compares exact classes, so null or an instance of a subclass gives false.
     */
    public static boolean isItemShowHome(Activity activity) {
        return activity != null && ItemShowHomeActivity.class.equals(activity.getClass());
    }
}
