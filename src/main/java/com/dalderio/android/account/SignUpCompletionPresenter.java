/*
 * Completes phone sign-up from the form in SignUpCompletionFragment. submit runs only if the
 * fragment's validation passes, then shows a progress dialog and starts sign-up through
 * AccountManager with the phone number, password and token. The result comes back as an
 * OnAccountChangedEvent on the default EventBus, which this presenter receives only while
 * registered between onStart and onStop.
 */
package com.dalderio.android.account;

import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.subscribe.ui.SubscribeWizardActivity;
import com.dalderio.android.widget.MomosoProgressDialogHelper;

import de.greenrobot.event.EventBus;

@Deprecated
public class SignUpCompletionPresenter extends FragmentPresenter<SignUpCompletionFragment, BaseRepository> {


    public SignUpCompletionPresenter(final SignUpCompletionFragment fragment) {
        super(fragment);
    }

    void submit() {
        if (display.validateInput()) {
            // The dialog stays up until onEventMainThread receives an account event.
            MomosoProgressDialogHelper.showProgress(fragment.getActivity());
            AccountManager.getInstance().signUpByPhone(display.getPhoneNumber(), display.getPassword(),
                    display.getToken());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop pair up, so events posted while the
        // presenter is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(OnAccountChangedEvent e) {
        // Dismisses the dialog for every account event, failed or not, before deciding whether to
        // navigate.
        MomosoProgressDialogHelper.dismissProgress();
        if (e.isSignUp() && e.isSucceeded() && isViewActive()) {
            // If launchIfUnsubscribed returns false, the main activity is opened instead; either
            // way the host activity then finishes.
            if (!SubscribeWizardActivity.launchIfUnsubscribed(fragment.getContext())) {
                MainActivity.startMainActivity(fragment.getContext());
            }
            fragment.getActivity().finish();
        }
    }


}
