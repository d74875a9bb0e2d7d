/*
 * Marks an activity-backed display; ActivityPresenter requires one as its view.
 */
package com.dalderio.android.base;

import android.app.Activity;

public interface ActivityDisplay<Act extends Activity> extends LifecycleDisplay<Act> {}
