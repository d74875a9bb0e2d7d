/*
 * Lets the presenter reach the send-code button and reset the code input state.
 */
package com.dalderio.android.account;

import android.widget.Button;

public interface SignInFragmentPresenter$SignInCodeAction {
        Button getSendCodeButton();
        void resetCodeState();
    }
