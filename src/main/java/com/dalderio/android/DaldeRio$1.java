package com.dalderio.android;

import android.app.Activity;
import android.os.Bundle;

import com.dalderio.android.helper.SimpleActivityLifecycleCallbacks;
import com.dalderio.android.log.DaldeRioAnalytics;

/**
 * Records a source when an annotated activity is created and ends that record when it is
 * destroyed.
 */
class DaldeRio$1 extends SimpleActivityLifecycleCallbacks {
    final DaldeRio app;

    DaldeRio$1(DaldeRio app) {
        super();
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Both callbacks use the same cached check, so every record that starts is later ended.
        if (app.shouldLogActivity(activity)) {
            DaldeRioAnalytics.takeSource(activity).sendIfNamed();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (app.shouldLogActivity(activity)) {
            DaldeRioAnalytics.getInstance().endRecord(activity);
        }
    }
}
