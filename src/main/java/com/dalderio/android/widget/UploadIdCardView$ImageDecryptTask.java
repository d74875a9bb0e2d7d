/*
 * Fetches an encrypted photo by URL off the UI thread and shows it in the owning view.
 * onPreExecute shows the owner's spinner, decryptInBackground downloads and decrypts on a worker
 * thread, and applyBitmap, run from onPostExecute on the UI thread, hides the spinner and sets the
 * image. It reverses ImageEncryptTask: the same key string feeds CryptoUtil for both the AES key
 * and the IV, so the body must be Base64 text of AES/CBC ciphertext of an image.
 */
package com.dalderio.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;

import com.dalderio.android.helper.CryptoUtil;
import com.dalderio.android.helper.FileUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Key;

import javax.crypto.Cipher;

import timber.log.Timber;

class UploadIdCardView$ImageDecryptTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * The view whose spinner, photo and clear button this task updates; its package-private fields
     * are written directly.
     */
    private UploadIdCardView owner;

    @Override
    protected Bitmap doInBackground(String... params) {
        return this.decryptInBackground(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        this.applyBitmap(result);
    }

    public UploadIdCardView$ImageDecryptTask(UploadIdCardView owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        this.owner.showProgress();
    }

    // Downloads the Base64 text, then AES-decrypts it with a key derived from params[0].
    protected Bitmap decryptInBackground(String... params) {
        Bitmap result = null;
        // Exactly two params are expected, in the order {key, url}, as UploadIdCardView.loadImage
        // passes them; any other count skips the download and yields null.
        if(params != null && params.length == 2) {
            String key = params[0];
            String url = params[1];
            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection)(new URL(url)).openConnection();
                connection.connect();
                int scode = connection.getResponseCode();
                // Any status other than 200 falls through without reading the body, so the method
                // returns the still-null result.
                if(scode == 200) {
                    byte[] binaryData = FileUtil.readStream(connection.getInputStream());
                    Key paramKey = CryptoUtil.generateStringKey("MD5", key);
                    byte[] decodeBase64Data = Base64.decode(binaryData, Base64.DEFAULT);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    // The IV comes from the same key string as the AES key, so the key alone is
                    // enough to reproduce both.
                    cipher.init(Cipher.DECRYPT_MODE, paramKey, CryptoUtil.generateIVByKey(key, 16));
                    byte[] result2 = cipher.doFinal(decodeBase64Data);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at half width and height, e.g. a 2000x1500 image becomes 1000x500
                    // pixels, a quarter of the memory.
                    options.inSampleSize = 2;
                    result = BitmapFactory.decodeByteArray(result2, 0, result2.length, options);
                    return result;
                }
            } catch (Throwable e) {
                Timber.e(e, e.getMessage());
                return null;
            } finally {
                // Runs on every path, including the early returns, so the connection is released.
                if(connection != null) {
                    connection.disconnect();
                }

            }
        } else {
            Timber.i("decrypt params not correct.");
        }

        return result;
    }

    protected void applyBitmap(Bitmap result) {
        // The spinner is hidden even on failure; the photo and clear button change only when a
        // bitmap was decoded.
        this.owner.hideProgress();
        if(result != null) {
            this.owner.photoView.setImageBitmap(result);
            this.owner.clearButton.setVisibility(View.VISIBLE);
        }

    }
}
