/*
 * Validates the text of phone, password and non-empty input fields for the account screens. Each
 * static method reads an EditText and returns true only when the input passes every check. A
 * boolean argument decides whether a failed check also shows a toast naming the reason, so callers
 * can validate silently or with feedback. Checks run in a fixed order and stop at the first
 * failure, so at most one toast appears per call.
 */
package com.dalderio.android.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;

final class AccountHelper {
    private AccountHelper() {
        // Empty constructor
    }

    public static boolean validatePhoneNumber(
            @NonNull EditText edtPhone,
            boolean showToast
    ) {
        // The empty check runs on the raw text, so "   " passes it and then fails the length check
        // after trimming to length 0.
        String phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            if (showToast) {
                ToastUtils.showLong(R.string.spp_toast_phone_number_should_not_be_empty);
            }

            return false;
        }

        // Length and pattern use the trimmed value, so " 13812345678 " counts as 11 digits and is
        // accepted.
        String value = phone.trim();
        if (value.length() != 11) {
            if (showToast) {
                ToastUtils.showLong(R.string.spp_toast_phone_number_length_error);
            }

            return false;
        }

        // 11 digits starting with 13, 14, 15, 17 or 18
        if (!value.matches("^1[35478]\\d{9}$")) {
            if (showToast) {
                ToastUtils.showShort(R.string.spp_toast_phone_number_format_error);
            }
            return false;
        }

        return true;
    }

    public static boolean validatePassword(
            @NonNull EditText edtPassword,
            boolean isSignUp
    ) {
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            // isSignUp only decides whether a toast is shown; the result is false either way.
            if (isSignUp) {
                ToastUtils.showLong(R.string.spp_toast_password_should_not_be_empty);
            }
            return false;
        }
        // Six characters is the minimum: "abcde" fails, "abcdef" passes.
        if (password.length() < 6) {
            if (isSignUp) {
                ToastUtils.showShortCentered(R.string.spp_toast_password_length_error);
            }
            return false;
        }
        return true;
    }

    public static boolean validateNotEmpty(
            @NonNull EditText edtName,
            boolean showToast
    ) {
        String name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            if (showToast) {
                // Whatever field is passed, the empty case reports the verification-code-empty
                // message.
                ToastUtils.showLong(R.string.spp_toast_verification_code_should_not_be_empty);
            }
            return false;
        }
        return true;
    }
}
