/*
 * Declares the two profile edits, renaming and avatar upload, each reporting back through a
 * presenter callback.
 */
package com.dalderio.android.widget.model;

import android.content.Intent;

import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback;

public interface ProfileModel {

    void modifyName(String name, ProfileModifyPresenter$Callback callback);

    void uploadAvatar(Intent data, ProfileModifyPresenter$Callback callback);
}
