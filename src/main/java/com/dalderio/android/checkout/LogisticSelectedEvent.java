/*
 * Carries the chosen Logistic, which ChooseLogisticPresenter posts as a sticky EventBus event.
 */
package com.dalderio.android.checkout;

import com.dalderio.android.order.data.Logistic;

public class LogisticSelectedEvent {
    public Logistic logistic;

    public LogisticSelectedEvent(Logistic logistic) {
        this.logistic = logistic;
    }
}
