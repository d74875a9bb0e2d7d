/*
 * Pairs a LifecycleEvent with an optional payload, such as the saved-state Bundle for CREATE or
 * the host activity for ATTACH. Both fields are set only in the constructor.
 */
package com.dalderio.android.base;

public final class LifecycleData {
    private Object data;
    private LifecycleEvent event;

    public LifecycleData(Object data, LifecycleEvent life) {
        this.data = data;
        this.event = life;
    }

    public Object getData() {
        return data;
    }

    public LifecycleEvent getEvent() {
        return event;
    }

    public static LifecycleData of(LifecycleEvent life, Object data) {
        // The factories reject a null event; the payload may be null.
        if (life == null) {
            throw new IllegalArgumentException("life is null");
        }
        return new LifecycleData(data, life);
    }

    public static LifecycleData of(LifecycleEvent life) {
        if (life == null) {
            throw new IllegalArgumentException("life is null");
        }
        return new LifecycleData(null, life);
    }

}
