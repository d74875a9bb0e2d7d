package com.dalderio.android.widget.display;

/**
 * Shows the editing of the user name and avatar.
 */
public interface ModificationDisplay {
    void showNameDialog();

    String getInputName();

    void onNameTooLong();

    void onNameModified();

    void onAvatarModified();

    void onModifyFailed();
}
