/*
 * Callback that receives the value after each plus or minus press.
 */
package com.dalderio.android.widget;

public interface NumberAdjustInput$OnNumberChangedListener {

    void onNumberChanged(int newNumber);
}
