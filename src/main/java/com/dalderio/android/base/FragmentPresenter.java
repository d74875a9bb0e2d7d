/*
 * Base for presenters bound to a BaseFragment, which registers them and feeds them lifecycle
 * events. onLifecycleChanged stores each event and calls the matching protected hook, casting the
 * event data to the host Activity, the saved-state Bundle or the created View. The fragment is
 * read from the display once, in the constructor, and isViewActive uses it to tell whether views
 * can be touched.
 */
package com.dalderio.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class FragmentPresenter<V extends FragmentDisplay, M extends BaseRepository> implements BasePresenter, LifecycleListener<BaseFragment> {
    public V display;
    protected Fragment fragment;
    protected M repository;
    protected LifecycleEvent lifecycleEvent;

    public boolean isViewActive() {
        // True only while the fragment is added and the last event lies from CREATE_VIEW up to,
        // but not including, DESTROY_VIEW: that is CREATE_VIEW, START, RESUME, PAUSE or STOP.
        // Before any event, or after DESTROY_VIEW, it is false.
        return fragment != null && fragment.isAdded()
                && (lifecycleEvent != null
                && (lifecycleEvent.ordinal() >= LifecycleEvent.CREATE_VIEW.ordinal()
                && lifecycleEvent.ordinal() < LifecycleEvent.DESTROY_VIEW.ordinal()));
    }

    public FragmentPresenter(V display, M repository) {
        // A null display also fails this instanceof check, so null and non-BaseFragment displays
        // both throw.
        if (!(display instanceof BaseFragment)) {
            throw new IllegalArgumentException("fragment is not base fragment");
        }
        this.display = display;
        this.repository = repository;
        this.fragment = this.display.getFragment();
    }

    public FragmentPresenter(V display) {
        this(display, null);
    }

    protected void onAttach(Activity activity) {}

    protected void onCreate(Bundle savedInstanceState) {}

    protected void onCreateView(View view) {}

    protected void onStart() {}

    protected void onResume() {}

    protected void onPause() {}

    protected void onStop() {}

    protected void onDestroyView() {}

    protected void onDetach() {}

    public void onRestoreState(Bundle state) {

    }

    public BaseDisplay getBaseDisplay() {
        return display;
    }

    @Override public void onLifecycleChanged(BaseFragment target, LifecycleData data) {
        lifecycleEvent = data.getEvent();
        // DESTROY has no case, so it updates lifecycleEvent without calling any hook.
        switch (lifecycleEvent) {
            case ATTACH:
                onAttach((Activity) data.getData());
                break;
            case CREATE:
                onCreate((Bundle) data.getData());
                break;
            case CREATE_VIEW:
                onCreateView((View) data.getData());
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
            case DESTROY_VIEW:
                onDestroyView();
                break;
            case DETACH:
                onDetach();
                break;
        }
    }
}
