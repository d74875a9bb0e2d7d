/*
 * Base fragment that creates its presenter on attach and forwards each fragment callback to it as
 * a LifecycleEvent through lifecycleObservable, from ATTACH with the host activity through to
 * DETACH. The view from createView gets ButterKnife injection and is passed on with CREATE_VIEW;
 * its bindings are reset after DESTROY_VIEW. PAUSE, STOP, DESTROY_VIEW, DESTROY and DETACH are
 * dispatched before the framework call, the rest after it.
 */
package com.dalderio.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.analytics.AnalyticsProxy;

import timber.log.Timber;

public abstract class BaseFragment<P extends FragmentPresenter> extends Fragment implements FragmentDisplay {

    public P presenter;
    protected LifecycleObservable<BaseFragment> lifecycleObservable;

    @CallSuper @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fresh observable and presenter are made on every attach, since onDetach nulls both.
        // The presenter is registered before ATTACH so that it receives that first event.
        lifecycleObservable = new LifecycleObservable<>();
        presenter = createPresenter();
        lifecycleObservable.addListener(presenter);
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.ATTACH, activity));
    }

    @CallSuper @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("create_activity fragment: %s", getClass().getName());
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.CREATE, savedInstanceState));
    }

    @CallSuper @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // createView may return null; injection is then skipped, but CREATE_VIEW is still sent,
        // with null data.
        if (null != view) {
            ButterKnife.inject(this, view);
        }
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.CREATE_VIEW, view));
        return view;
    }

    @CallSuper @Override public void onStart() {
        super.onStart();
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.START));
    }

    @CallSuper @Override public void onResume() {
        super.onResume();
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.RESUME));
        AnalyticsProxy.getInstance().onFragmentResume(this);
    }

    @CallSuper @Override public void onPause() {
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.PAUSE));
        super.onPause();
        AnalyticsProxy.getInstance().onFragmentPause(this);
    }

    @CallSuper @Override public void onStop() {
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.STOP));
        super.onStop();
    }

    @CallSuper @Override public void onDestroyView() {
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.DESTROY_VIEW));
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @CallSuper @Override public void onDestroy() {
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.DESTROY));
        super.onDestroy();
    }

    @CallSuper @Override public void onDetach() {
        lifecycleObservable.dispatchEvent(this, LifecycleData.of(LifecycleEvent.DETACH));
        // Listeners are cleared only after DETACH is delivered. From then on the observable is
        // null until the next onAttach, so no event may be dispatched in between.
        lifecycleObservable.clear();
        presenter = null;
        lifecycleObservable = null;
        super.onDetach();
        DaldeRio.watch(this);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override public Fragment getFragment() {
        return this;
    }
}
