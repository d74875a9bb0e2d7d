package com.dalderio.android.base;

/**
 * Presenters compare ordinals, so any new constant must keep the lifecycle order.
 */
public enum LifecycleEvent {
    // fragment attached to activity and context
    ATTACH,
    CREATE,
    // fragment created a view
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    // fragment disconnect from activity and context
    DETACH;
}
