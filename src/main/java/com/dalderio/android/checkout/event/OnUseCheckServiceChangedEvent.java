/*
 * Immutable event that carries a single boolean, set once at construction.
 */
package com.dalderio.android.checkout.event;

public class OnUseCheckServiceChangedEvent {
    public final boolean enabled;

    public OnUseCheckServiceChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
