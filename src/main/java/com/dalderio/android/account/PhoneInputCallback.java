package com.dalderio.android.account;

/**
 * This callback could be implemented by Activity that contains
 * {@link PhoneInputFragment PhoneInputFragment} to callback
 * when user clicks the next button.
 *
 * @see PhoneInputFragment
 */
@Deprecated
public interface PhoneInputCallback {
    /**
     * Callback when the next button of {@link PhoneInputFragment PhoneInputFragment}
     * is clicked.
     *
     * @param phone {@link String String} The phone number that user provided.
     */
    void onPhoneSubmitted(String phone);
}
