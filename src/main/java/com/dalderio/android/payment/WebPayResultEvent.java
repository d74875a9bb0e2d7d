/*
 * Carries a single success flag, which is set in the constructor and only read afterwards.
 */
package com.dalderio.android.payment;

public final class WebPayResultEvent {
    private boolean success;
    public WebPayResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
