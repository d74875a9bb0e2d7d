/*
 * Handles both buttons of the rename dialog: the positive button reads the typed name from the
 * display and asks the model to rename, using the presenter's shared callback.
 */
package com.dalderio.android.widget.prensenter;

import android.content.DialogInterface;
import android.text.TextUtils;

// dialog的事件监听
class ProfileModifyPresenter$DialogListener implements DialogInterface.OnClickListener {
    final ProfileModifyPresenter presenter;

    ProfileModifyPresenter$DialogListener(ProfileModifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            // An empty name is ignored silently; the other
            // button just closes the dialog.
            case DialogInterface.BUTTON_POSITIVE:
                // Read from the display at click time, so it reflects the last edit made in the
                // dialog.
                String name = this.presenter.display.getInputName();
                if(!TextUtils.isEmpty(name)) {
                    this.presenter.model.modifyName(name, this.presenter.callback);
                }
                break;
            default:
                break;
        }
    }
}
