/*
 * Builds a QR-code poster on a background thread and sends it to WeChat as an image. onPreExecute
 * shows a progress dialog. doInBackground downloads the background image, which is cached on disk
 * per URL for up to a day. It draws a QR code for shareUrl, with an optional icon in its centre,
 * onto the background at QRPosition. It publishes a scaled copy as a preview and returns the full
 * poster as JPEG bytes. onPostExecute dismisses the dialog and sends the bytes to the friend or
 * Moments scene that platform selects; if anything fails in the background the result is null and
 * nothing is sent.
 */
package com.dalderio.android.share.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalderio.android.common.IOUtils;
import com.dalderio.android.helper.CryptoUtil;
import com.dalderio.android.helper.FileUtil;
import com.dalderio.android.helper.QRCodeUtils;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ShareQRCodeTask extends AsyncTask<Void, Bitmap, byte[]> {
    private WeakReference<Context> contextRef;
    private ShareInfoResp info;
    private ShareTarget target;
    private SharePlatform platform;
    private String source;
    /**
     * The qrcaches directory holds downloaded images. It is null when no base directory exists or
     * it cannot be created; loadImage then fetches directly and loadQrIcon returns null.
     */
    private File cacheDir;
    /**
     * Created in onPreExecute on the main thread and dismissed after the result or on
     * cancellation.
     */
    private MomosoProgressDialog progressDialog;
    /**
     * Set by onProgressUpdate on the main thread and used as the thumbnail in onPostExecute; it
     * stays null if the background work fails before publishing.
     */
    private Bitmap preview;

    public ShareQRCodeTask(SharePlatform platform, Context context, String source, ShareInfoResp info, ShareTarget target) {
        this.contextRef = new WeakReference<Context>(context);
        this.source = source;
        this.info = info;
        this.target = target;
        this.platform = platform;
        // This directory setup runs in the constructor, on the thread that creates the task.
        File dir = FileUtil.getCacheDirectory(context);
        if (null == dir) {
            dir = FileUtil.createImageFile(context);
        }
        if (dir != null) {
            cacheDir = new File(dir.getAbsolutePath() , "qrcaches");
            if (!cacheDir.exists()) {
                boolean success = cacheDir.mkdirs();
                if (!success) {
                    cacheDir = null;
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        Context context = contextRef.get();
        if (null != context) {
            progressDialog = MomosoProgressDialog.createAndShow(context);
        }
    }

    @Override
    protected void onProgressUpdate(Bitmap... values) {
        // Only the first published bitmap is kept as the preview.
        if (null != values && values.length > 0) {
            Bitmap bitmap = values[0];
            preview = bitmap;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask does not call onPostExecute after a cancel, so both cancel callbacks must
        // close the dialog themselves.
        contextRef.clear();
        dismissDialog();
    }

    @Override
    protected void onCancelled(byte[] bytes) {
        super.onCancelled(bytes);
        contextRef.clear();
        dismissDialog();
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        Context context = contextRef.get();
        byte[] array = null;
        // A null result makes onPostExecute send nothing.
        if (null == context) return array;

        // The do/while(false) block lets each break jump straight to the return while array is
        // still null.
        do {
            try {
                Bitmap background = loadImage(info.QRBackgroundUrl);
                // With no background image the share stops here.
                if (null == background) {
                    break;
                }

                Bitmap qrcode = QRCodeUtils.createQrCode(info.shareUrl, info.QRCodeSize, info.QRCodeSize);

                /**
                 * add qr icon
                 */
                int iconSize = info.QRCodeSize / 5;
                // The icon is one fifth of the QR size. For QRCodeSize 250, iconSize is 50 and the
                // icon is drawn at (100,100), covering 100 to 150, the centre of the code. A size
                // below 5 divides to 0, so 24 is used instead.
                if (0 >= iconSize) {
                    iconSize = 24;
                }
                if (!TextUtils.isEmpty(info.QRIconUrl)) {
                    Bitmap qrIcon = loadQrIcon(info.QRIconUrl, iconSize);
                    if (null != qrIcon) {
                        Canvas canvas = new Canvas(qrcode);
                        canvas.drawBitmap(qrIcon, iconSize * 2, iconSize * 2, null);
                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore();
                    }
                }

                int x = 0, y = 0;
                // QRPosition needs at least two entries; otherwise the code is drawn at the
                // top-left corner (0,0).
                if (null != info.QRPosition && info.QRPosition.size() >= 2) {
                    x = info.QRPosition.get(0);
                    y = info.QRPosition.get(1);
                }
                // Drawing into background relies on loadImage decoding it as mutable, because
                // Canvas rejects immutable bitmaps.
                Canvas canvas = new Canvas(background);
                canvas.drawBitmap(qrcode, x, y, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();

                // The preview is 80x80 unless QRBgSize has two entries, in which case scaleSize
                // sets it.
                int width = 80, height = 80;
                if (null != info.QRBgSize && info.QRBgSize.size() >= 2) {
                    int[] size = scaleSize(info.QRBgSize.get(0), info.QRBgSize.get(1));
                    width = size[0];
                    height = size[1];
                }
                try {
                    // The scaled copy becomes the thumbnail through publishProgress, while the
                    // full-size background is JPEG-encoded at quality 90 and returned.
                    Bitmap copy = Bitmap.createScaledBitmap(background, width, height, false);
                    publishProgress(copy);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    background.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    array = stream.toByteArray();
                    stream.close();
                    // Only the bytes are needed from here on, so the large bitmap is recycled.
                    if (!background.isRecycled()) {
                        background.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!background.isRecycled()) {
                        background.recycle();
                    }
                    array = null;
                    break;
                }
            } catch (Throwable e) {
                // Any Throwable, out-of-memory included, turns into a null result.
                array = null;
                break;
            }
        } while (false);
        return array;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        // The dialog is closed first, so it closes whether or not there are bytes to send.
        dismissDialog();
        if (null != bytes) {
            Context context = contextRef.get();
            if (null == context) return;
            IWXAPI api = ShareProvider.getInstance().getWechatApi(context);

            WXImageObject wxImageObject = new WXImageObject(bytes);
            WXMediaMessage msg = new WXMediaMessage(wxImageObject);
            msg.title = info.title;
            msg.description = info.content;
            if (null != preview) {
                msg.setThumbImage(preview);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            JSONObject extInfo = new JSONObject();
            if (null != target && !TextUtils.isEmpty(source)) {
                extInfo = WechatHelper.buildShareJson(target, source, platform);
            }

            // wechat_qr_code uses scene 0 with SHARE2FRIEND and wechat_moments_qr_code uses scene
            // 1 with SHARE2MOMENTS; any other platform is sent with scene and transaction left at
            // the request's defaults.
            if (SharePlatform.wechat_qr_code.equals(platform)) {
                // session scene
                req.scene = 0;
                req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, extInfo);
            } else if (SharePlatform.wechat_moments_qr_code.equals(platform)) {
                // moments scene
                req.scene = 1;
                req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2MOMENTS, extInfo);
            }
            req.message = msg;
            api.sendReq(req);
        }
    }

    private void dismissDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The size shrinks only when both sides exceed 500, and the aspect ratio is kept. For
     * 1000x2000, 1000/500=2 is at most 2000/500=4, so destWidth is 1000*500/1500=333 and the
     * height is 2000/1000*333=666, giving 333x666. A size such as 400x600 is returned unchanged.
     */
    private int[] scaleSize(int width, int height) {
        int[] array;
        if (width > 500 && height > 500) {
            if (width/500 <= height/500) {
                int destWidth = width * 500 / (width + 500);
                array = new int[2];
                array[0] = destWidth;
                array[1] = (int) (height * 1.0f / width * destWidth);
            } else {
                int destHeight = height * 500 / (height + 500);
                array = new int[2];
                array[0] = (int) (width * 1.0f / height * destHeight);
                array[1] = destHeight;
            }
        } else {
            array = new int[2];
            array[0] = width;
            array[1] = height;
        }
        return array;
    }

    /**
     * The icon is downloaded again each time, and any cached copy is deleted first. The file is
     * decoded with a sample size, then fitted into size by size. A failure, or a null cacheDir,
     * returns null and the QR code is drawn without an icon.
     */
    private Bitmap loadQrIcon(String url, int size) {
        Bitmap bitmap = null;
        try {
            if (null != cacheDir) {
                String key = CryptoUtil.MD5(url);
                File file = new File(cacheDir, key);
                if (file.exists()) {
                    file.delete();
                }
                String targetPath = file.getAbsolutePath();
                downloadFile(url, targetPath);
                BitmapFactory.Options options = decodeBounds(targetPath);
                computeSampleSize(size,size,options.outWidth, options.outHeight, options);
                bitmap = BitmapFactory.decodeFile(targetPath, options);
                bitmap = scaleBitmap(bitmap, size, size);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The smaller of the two ratios is used, so the result fits the box with its aspect ratio
     * kept: 100x60 into 24x24 gives min(0.24, 0.4)=0.24, about 24x14. When a new bitmap was made
     * the source is recycled, so callers must not reuse it.
     */
    static Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
        Bitmap result = null;
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        final float ac = (float) newWidth / w;
        final float bc = (float) newHeight / h;
        float scale = (ac < bc) ? ac : bc;
        matrix.preScale(scale, scale);
        result = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        if (result != source) {
            source.recycle();
            source = result;
        }
        return source;
    }

    /**
     * The sample size is the larger of the floored ratios. For a 100x60 source and 24x24
     * requested, floor(4.17)=4 and floor(2.5)=2, giving 4. A source already within both bounds
     * gets 1. inJustDecodeBounds is cleared so the next decode returns pixels.
     */
    static void computeSampleSize(int reqWidth, int reqHeight, int srcWidth, int srcHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;

        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            if (0 == reqHeight) {
                inSampleSize = (int) Math.floor((float) srcWidth / reqWidth);
            } else if (0 == reqWidth) {
                inSampleSize = (int) Math.floor((float) srcHeight / reqHeight);
            } else {
                final int widthRatio = (int) Math.floor((float) srcWidth / reqWidth);
                final int heightRatio = (int) Math.floor((float) srcHeight / reqHeight);
                inSampleSize = Math.max(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
    }

    /**
     * Reads only the image's dimensions into outWidth and outHeight, without allocating pixels.
     */
    private BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private Bitmap loadImage(String url) {
        Bitmap bitmap = null;
        try {
            if (null != cacheDir) {
                String key = CryptoUtil.MD5(url);
                File file = new File(cacheDir, key);
                // The file is downloaded again when it is missing or at least 86,400,000 ms (24
                // hours) old.
                if (!file.exists() || (System.currentTimeMillis() - file.lastModified() >= 86400000)) {
                    downloadFile(url, file.getAbsolutePath());
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The bitmap is made mutable so doInBackground can draw the QR code onto it.
                options.inMutable = true;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } else {
                bitmap = IOUtils.fetchBitmap(url);
            }
        } catch (Throwable t) {
            // If the download or the decode throws, bitmap is still null here.
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Writes the body of url to targetPath, replacing any existing file, with 15-second connect
     * and read timeouts.
     */
    private void downloadFile(String url, String targetPath) throws Exception {
        File targetFile = new File(targetPath);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        URL downloadURL = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) downloadURL.openConnection();
        connection.setConnectTimeout(15 * 1000);
        connection.setReadTimeout(15 * 1000);

        // Any status of 300 or above, redirects included, is treated as failure.
        if (connection.getResponseCode() >= 300) {
            connection.disconnect();
            throw new IOException("error when load this image");
        }
        InputStream inputStream = connection.getInputStream();

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[4096];
            int length = -1;
            while (-1 != (length = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        } catch (Exception e) {
            // On a write failure the partial file is deleted and the exception is rethrown; the
            // finally block still closes the stream and disconnects.
            IOUtils.closeQuietly(outputStream);
            targetFile.delete();
            throw e;
        } finally {
            IOUtils.closeQuietly(outputStream);
            connection.disconnect();
        }
    }
}
