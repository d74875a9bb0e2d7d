package com.dalderio.android.widget.display;

/**
 * Shows the steps of verifying and binding a phone number.
 */
public interface VerificationDisplay {
    void onActionConfirmed();

    void onNumberStatusZero();

    void onNumberStatusTwo();

    void onMergedToOauth(String phone);
}
