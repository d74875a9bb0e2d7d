/*
 * Empty object with no fields; only its type carries meaning.
 */
package com.dalderio.android.subscribe.data;

public class OnSubWizardFinishEvent {
    public OnSubWizardFinishEvent(){}
}
