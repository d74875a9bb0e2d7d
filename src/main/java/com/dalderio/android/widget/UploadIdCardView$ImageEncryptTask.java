/*
 * Turns a photo file into two temp files off the UI thread: a half-resolution JPEG used for the
 * on-screen preview and a Base64 text file holding the same JPEG bytes encrypted with AES/CBC.
 * doInBackground hands the path to encryptInBackground and encryptFile; mid-way, publishProgress
 * carries the preview file to the UI thread, where showResizedPreview passes it to the owner's
 * showPreview. When the work ends, onPostExecute gives the EncryptPhoto, or null on any failure,
 * to the owner's onEncryptFinished. The returned key string is what ImageDecryptTask later needs
 * to rebuild the same key and IV.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import com.dalderio.android.R;

import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;

import javax.crypto.Cipher;

import timber.log.Timber;

/**
 * The progress type is File because the only progress published is the finished preview file.
 */
class UploadIdCardView$ImageEncryptTask extends AsyncTask<String, File, UploadIdCardView$EncryptPhoto> {
    private Context context;
    private UploadIdCardView owner;

    @Override
    protected UploadIdCardView$EncryptPhoto doInBackground(String... params) {
        return this.encryptInBackground(params);
    }

    @Override
    protected void onPostExecute(UploadIdCardView$EncryptPhoto result) {
        this.deliverResult(result);
    }

    @Override
    protected void onProgressUpdate(File... values) {
        this.showResizedPreview(values);
    }

    public UploadIdCardView$ImageEncryptTask(Context context, UploadIdCardView owner) {
        this.context = context;
        this.owner = owner;
    }

    protected UploadIdCardView$EncryptPhoto encryptInBackground(String... params) {
        UploadIdCardView$EncryptPhoto result = null;
        // Only params[0] is used; a null, empty or missing path yields a null result, which the
        // owner reports as a failed shot.
        if(params != null && params.length != 0 && !TextUtils.isEmpty(params[0])) {
            result = this.encryptFile(params[0]);
        } else {
            Timber.d("param length is null or 0");
        }

        return result;
    }

    // Writes a resized JPEG for preview and an AES-encrypted, Base64-encoded copy for upload.
    private UploadIdCardView$EncryptPhoto encryptFile(String path) {
        // A missing file returns null before any temp file is created.
        if(!(new File(path)).exists()) {
            Timber.e("%s is not exists", new Object[]{path});
            return null;
        } else {
            UploadIdCardView$EncryptPhoto encryptedPhoto = null;
            FileOutputStream fos = null;
            FileOutputStream fos2 = null;

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes the source at half width and height to keep memory and output size down,
                // e.g. 4000x3000 becomes 2000x1500.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                String tempPath = IOUtils.getTempDirectory().getAbsolutePath();
                // With no usable temp directory, nothing is written and the result stays null.
                if(!TextUtils.isEmpty(tempPath)) {
                    File resizedFile = new File(tempPath + "/IMG_" + System.currentTimeMillis() + "_resize.jpg");
                    File encryptedFile = new File(tempPath + "/IMG_" + System.currentTimeMillis() + "_dec");
                    fos = new FileOutputStream(resizedFile);
                    fos2 = new FileOutputStream(encryptedFile);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Both output files get the same JPEG bytes at quality 75: the preview as is,
                    // the upload copy after encryption.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                    // The bytes are already in the stream, so the bitmap can be freed before the
                    // slower encryption step.
                    if(!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    // A fresh random key per photo; it seeds both the AES key and the IV and is
                    // handed back as EncryptPhoto.key.
                    String plainText = CryptoUtil.generateRandomHexStr(16);
                    Key paramKey = CryptoUtil.generateStringKey("MD5", plainText);
                    byte[] array = bytes.toByteArray();
                    fos.write(array);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, paramKey, CryptoUtil.generateIVByKey(plainText, 16));
                    byte[] result = cipher.doFinal(array);
                    // The ciphertext is stored as Base64 text, which is the form ImageDecryptTask
                    // expects to download and decode.
                    result = Base64.encode(result, Base64.DEFAULT);
                    fos2.write(result);
                    // Sends the preview file to onProgressUpdate on the UI thread while this
                    // thread is still running.
                    this.publishProgress(new File[]{resizedFile});
                    encryptedPhoto = new UploadIdCardView$EncryptPhoto(plainText, encryptedFile);
                }
            } catch (Throwable e) {
                Timber.e(e, e.getMessage());
                ToastUtils.showLong(R.string.no_support_code);
            } finally {
                // Each stream is closed on its own so a failure closing one still lets the other
                // close.
                if(fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Timber.e(e, e.getMessage());
                    }
                }

                if(fos2 != null) {
                    try {
                        fos2.close();
                    } catch (IOException e) {
                        Timber.e(e, e.getMessage());
                    }
                }

            }

            return encryptedPhoto;
        }
    }

    protected void showResizedPreview(File... result) {
        if(result != null && result.length > 0) {
            // Only the first file is used; publishProgress here always sends one.
            this.owner.showPreview(result[0]);
        }

    }

    protected void deliverResult(UploadIdCardView$EncryptPhoto result) {
        // Runs on the UI thread; the owner stores the photo and key or shows a failure toast for
        // null.
        this.owner.onEncryptFinished(result);
    }
}
