/*
 * Base for presenters bound to a BaseActivity, which registers them with its LifecycleObservable.
 * onLifecycleChanged records each event and routes it to the matching protected hook, passing the
 * saved-state Bundle along on CREATE. On DESTROY the presenter drops its display and repository,
 * so isDestroyed reports true from then on.
 */
package com.dalderio.android.base;

import android.os.Bundle;

import com.dalderio.android.DaldeRio;

public abstract class ActivityPresenter<V extends ActivityDisplay, M extends BaseRepository>
        implements BasePresenter, LifecycleListener<BaseActivity> {
    public V display;
    protected M repository;
    // may be null when not receive any lifecycle event
    protected volatile LifecycleEvent lifecycleEvent;

    public ActivityPresenter(V display, M repository) {
        // Rejects a null display or one whose context is not a BaseActivity; the repository may be
        // null.
        if (null == display) {
            throw new IllegalArgumentException("null display");
        }
        if (!(display.getContext() instanceof BaseActivity)) {
            throw new IllegalArgumentException(display + "'s context is not a activity");
        }
        this.repository = repository;
        this.display = display;
    }

    public boolean isDestroyed() {
        // True once release has nulled display, or once the last event is DESTROY or later in enum
        // order. False before any event arrives.
        return display == null || (lifecycleEvent != null && lifecycleEvent.ordinal() >= LifecycleEvent.DESTROY.ordinal());
    }

    public ActivityPresenter(V display) {
        this(display, null);
    }

    public V getDisplay() {
        return display;
    }

    protected void onCreate(Bundle savedInstanceState) {}

    protected void onStart() {}

    protected void onResume() {}

    protected void onPause() {}

    protected void onStop() {}

    public LifecycleEvent getLifecycleEvent() {
        return lifecycleEvent;
    }

    protected void release() {
        display = null;
        repository = null;
        DaldeRio.watch(this);
    }

    @Override public void onLifecycleChanged(BaseActivity target, LifecycleData data) {
        // Stored before the hook runs, so getLifecycleEvent and isDestroyed called inside a hook
        // already see the current event.
        lifecycleEvent = data.getEvent();
        switch (lifecycleEvent) {
            case CREATE:
                onCreate((Bundle) data.getData());
                break;
            case START:
                onStart();
                break;
            case RESUME:
                onResume();
                break;
            case PAUSE:
                onPause();
                break;
            case STOP:
                onStop();
                break;
            case DESTROY:
                release();
                break;
        }
    }
}
