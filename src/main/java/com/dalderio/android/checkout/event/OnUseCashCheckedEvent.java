/*
 * Carries a single boolean checked state in a public mutable field.
 */
package com.dalderio.android.checkout.event;

public class OnUseCashCheckedEvent {
    public boolean checked;

    public OnUseCashCheckedEvent(boolean checked) {
        this.checked = checked;
    }
}
