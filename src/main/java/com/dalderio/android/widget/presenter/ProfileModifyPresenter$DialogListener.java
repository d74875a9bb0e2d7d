/*
 * Handles the name dialog's buttons. On the positive button it reads the entered name from the
 * display and, if it is non-empty, asks the model to rename through the presenter's callback.
 */
package com.dalderio.android.widget.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

class ProfileModifyPresenter$DialogListener implements DialogInterface.OnClickListener {
    /**
     * Reads display, profileModel and callback directly from the presenter's package-private
     * fields.
     */
    final ProfileModifyPresenter presenter;

    ProfileModifyPresenter$DialogListener(ProfileModifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button shares this listener but matches no case, so cancelling does nothing
        // here.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // modify nickname
                String name = this.presenter.display.getInputName();
                if (!TextUtils.isEmpty(name)) {
                    this.presenter.profileModel.modifyName(name, this.presenter.callback);
                }
                break;
        }
    }
}
