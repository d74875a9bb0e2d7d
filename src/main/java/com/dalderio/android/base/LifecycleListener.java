/*
 * Callback that LifecycleObservable calls with the dispatching object and the event data.
 */
package com.dalderio.android.base;

public interface LifecycleListener<T> {
    void onLifecycleChanged(T target, LifecycleData data);
}
