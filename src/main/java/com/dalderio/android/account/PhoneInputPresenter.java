/*
 * Handles phone submission for PhoneInputFragment. When the fragment reports a non-empty number,
 * the number goes to the host activity's onPhoneSubmitted; an empty field stops at the fragment's
 * toast.
 */
package com.dalderio.android.account;

import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.user.UserAPI;

/**
 * The presenter will present the {@link PhoneInputFragment PhoneInputFragment}.
 */
@Deprecated
public class PhoneInputPresenter extends FragmentPresenter<PhoneInputFragment, RetrofitRepoWrapper<UserAPI>> {
    public PhoneInputPresenter(PhoneInputFragment fragment) {
        super(fragment, MomosoApiService.createRepository(UserAPI.class, "PhoneInputPresenter"));
    }

    public void submitPhone() {
        if (display.isPhoneValid()) {
            display.getCallback().onPhoneSubmitted(display.getPhone());
        }
    }
}
