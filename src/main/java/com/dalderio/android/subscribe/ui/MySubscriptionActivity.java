/*
 * Screen that hosts the user's subscription list. start logs where it was opened from and then
 * launches it. onCreate builds a titled toolbar inside the injected main container and places a
 * fresh MySubscriptionFragment. onDestroy releases that toolbar.
 */
package com.dalderio.android.subscribe.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

@ILogElement
public class MySubscriptionActivity extends AbsSwipeBackActivity<ActivityPresenter> {
    private iOSStyleToolbarInjector toolbarInjector;

    @InjectView(R.id.main_container) LinearLayout mMainContainer;

    /**
     * The caller's simple class name is recorded as the analytics source before the activity
     * starts.
     */
    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(MySubscriptionActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, MySubscriptionActivity.class));
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_subscription;
    }

    @Override protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMainContainer must already be bound when super.onCreate returns, since the toolbar is
        // built into it right after.
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.subscription_my_subscription)
                .createIn(mMainContainer);
        // The fragment is created without arguments, so its getArguments() is null and it loads
        // the list from the network itself.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new MySubscriptionFragment())
                .commit();
    }
    
    @Override protected void onDestroy() {
        // Unbinds the toolbar injector created in onCreate, before the superclass teardown runs.
        toolbarInjector.unbind();
        super.onDestroy();
    }
}
