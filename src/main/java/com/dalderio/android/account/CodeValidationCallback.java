package com.dalderio.android.account;

/**
 * This callback could be implemented by Activity that contains
 * {@link CodeValidationFragment CodeValidationFragment} to callback
 * when user clicks the next button, or resend button.
 *
 * @see CodeValidationFragment
 */
@Deprecated
public interface CodeValidationCallback {
    /**
     * Callback when the next button of {@link CodeValidationFragment CodeValidationFragment} is clicked.
     *
     * @param phone {@link String String} The phone number that verification message has been sended.
     * @param code {@link String String} The verification code that user provided.
     */
    void onCodeVerified(String phone, String code);

    /**
     * Callback when user clicks the resend button of {@link CodeValidationFragment CodeValidationFragment}.
     *
     * @param phone {@link String String} The phone number that verification message has been sended.
     */
    void onResendRequested(String phone);
}
