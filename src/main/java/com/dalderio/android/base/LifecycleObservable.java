/*
 * Keeps an ordered list of lifecycle listeners, held through weak references, and delivers events
 * in registration order. Cleared references are pruned whenever the list is scanned, so a listener
 * stays registered only while something else holds it strongly. BaseActivity and BaseFragment do
 * this through their presenter field. The list is created lazily on the first add.
 */
package com.dalderio.android.base;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class LifecycleObservable<T> {
    private ArrayList<WeakReference<LifecycleListener<T>>> listeners;

    public void addListener(LifecycleListener<T> listener) {
        if (listener == null) {
            return;
        }
        ensureListeners();
        boolean exist = false;
        // Stops at the first equal listener, so duplicates are not added; cleared entries found
        // before the match are pruned.
        for (Iterator<WeakReference<LifecycleListener<T>>> it = listeners.iterator(); it.hasNext(); ) {
            LifecycleListener<T> registerredListener = it.next().get();
            if (registerredListener == null) {
                it.remove();
            } else if (registerredListener.equals(listener)) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeListener(LifecycleListener<T> listener) {
        if (listeners == null || listener == null) {
            return;
        }
        for (Iterator<WeakReference<LifecycleListener<T>>> it = listeners.iterator(); it.hasNext(); ) {
            LifecycleListener<T> registerredListener = it.next().get();
            if (registerredListener == null) {
                it.remove();
            } else if (registerredListener.equals(listener)) {
                it.remove();
                break;
            }
        }
    }

    public void clear() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void dispatchEvent(T target, LifecycleData data) {
        if (listeners != null) {
            // Listeners must not add or remove listeners inside onLifecycleChanged, because this
            // ArrayList iterator would then throw ConcurrentModificationException.
            for (Iterator<WeakReference<LifecycleListener<T>>> it = listeners.iterator(); it.hasNext(); ) {
                LifecycleListener<T> listener = it.next().get();
                if (listener != null) {
                    listener.onLifecycleChanged(target, data);
                } else {
                    it.remove();
                }
            }
        }
    }

    private void ensureListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }
}
