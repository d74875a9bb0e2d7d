/*
 * Value pair returned by ImageEncryptTask: the random key string and the temp file holding the
 * encrypted, Base64-encoded photo.
 */
package com.dalderio.android.widget;

import java.io.File;

public class UploadIdCardView$EncryptPhoto {
    String key;
    File file;

    UploadIdCardView$EncryptPhoto(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return this.key;
    }

    public File getFile() {
        return this.file;
    }
}
