/*
 * Opens the sign-in screen from the fragment's context, tagged with the source string login_hint,
 * when the login prompt is clicked.
 */
package com.dalderio.android.itemshow;

import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.base.FragmentPresenter;

public class LoginRequiredPresenter extends FragmentPresenter<LoginRequiredFragment, BaseRepository> {

    public LoginRequiredPresenter(LoginRequiredFragment display) {
        super(display);
    }

    void signIn() {
        SignInActivity.start(display.getContext(), "login_hint", null);
    }
}
