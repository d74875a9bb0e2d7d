/*
 * Relays model outcomes back to the presenter, routing success to showResult and failure to
 * showError with the same action; the presenter creates one and passes it to every model call.
 */
package com.dalderio.android.widget.prensenter;

class ProfileModifyPresenter$1 implements ProfileModifyPresenter$Callback {
    final ProfileModifyPresenter presenter;

    ProfileModifyPresenter$1(ProfileModifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ProfileModifyPresenter$Callback$Action action) {
        this.presenter.showResult(action);
    }

    @Override
    public void onError(ProfileModifyPresenter$Callback$Action action, Throwable error) {
        this.presenter.showError(action, error);
    }
}
