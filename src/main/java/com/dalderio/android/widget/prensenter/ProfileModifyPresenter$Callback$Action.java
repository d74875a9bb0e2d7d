/*
 * Tells callback receivers which profile edit finished: the rename or the avatar upload.
 */
package com.dalderio.android.widget.prensenter;

public enum ProfileModifyPresenter$Callback$Action {
    modifyName,
    modifyAvatar
}
