/*
 * Result of UploadIdCardView.getChangeStatus, comparing the loaded key with the current one.
 */
package com.dalderio.android.widget;

public enum UploadIdCardView$IdChangeStatus {
    Add,
    Mod,
    Del,
    Same
}
