/*
 * Callbacks from UploadIdCardView for upload progress, a new or cleared encrypted photo (null
 * photo on clear), and upload completion.
 */
package com.dalderio.android.widget;

public interface UploadIdCardView$OnIdCardPhotoProcessListener {
    void onProgress(UploadIdCardView view, UploadIdCardView$IdCard idCard, int progress);

    void onEncrypted(UploadIdCardView view, UploadIdCardView$IdCard idCard, UploadIdCardView$EncryptPhoto photo);

    void onUploaded(UploadIdCardView view, UploadIdCardView$IdCard idCard, Throwable error, boolean success, UploadIdCardView$EncryptPhoto photo);
}
