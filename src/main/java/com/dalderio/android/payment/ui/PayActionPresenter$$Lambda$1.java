/*
 * Wraps a PayActionPresenter in a Runnable that calls dismissAndOpenTaxList. The presenter posts
 * it to its main-looper handler three seconds after a tax payment succeeds.
 */
package com.dalderio.android.payment.ui;

final class PayActionPresenter$$Lambda$1 implements Runnable {
    private final PayActionPresenter presenter;

    private PayActionPresenter$$Lambda$1(PayActionPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(PayActionPresenter presenter) {
        return new PayActionPresenter$$Lambda$1(presenter);
    }

    @Override
    public void run() {
        this.presenter.dismissAndOpenTaxList();
    }
}
