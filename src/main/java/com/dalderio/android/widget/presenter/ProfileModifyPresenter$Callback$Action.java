/*
 * Names the two profile edits whose outcome is reported back: renaming and changing the avatar.
 */
package com.dalderio.android.widget.presenter;

public enum ProfileModifyPresenter$Callback$Action {
    modifyName,
    modifyAvatar
}
