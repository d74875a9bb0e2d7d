/*
 * Callback fired once per touch gesture when a horizontal drag passes the touch slop.
 */
package com.dalderio.android.widget;

public abstract class ObservableHorizontalScrollView$OnScrollStartedListener {
    public abstract void onScrollStarted();
}
